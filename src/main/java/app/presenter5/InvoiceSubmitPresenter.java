/*
 * Submits an invoice request that merges two sources. The payer name and postal address come in
 * through setPayerInfo, and the taxpayer details are stored as JSON under "taxpayerInfo" in shared
 * preferences. setPayerInfo must run before submit, because submit reads postAddressInfo without a
 * check. Success shows a toast and navigates back; any other code shows the server's message.
 */
package app.presenter5;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.UserInvoiceInfo;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import util.JsonUtils;
import app.util.SharedPrefsUtils;
import presenter2.InvoiceSubmitBase;

public class InvoiceSubmitPresenter extends InvoiceSubmitBase {
    private String payerName;
    private PostAddressInfo postAddressInfo;

    @Override
    public void setPayerInfo(String payerName, PostAddressInfo postAddressInfo) {
        this.payerName = payerName;
        this.postAddressInfo = postAddressInfo;
    }

    @Override
    public void submit() {
        getView().showLoading();
        RequestParams params = new RequestParams();
        // The taxpayer record is read and parsed again on every submit rather than cached in a
        // field.
        String userJson = SharedPrefsUtils.getString2(LeSuTongApplication.getContext(),
                "taxpayerInfo");
        UserInvoiceInfo userInvoiceInfo = JsonUtils.readObject(userJson, UserInvoiceInfo.class);
        params.put("paryerName", payerName);
        // The postal address is sent as the single string built by getDetailsDetails, with phone
        // and contact name as separate parameters.
        params.put("postAddress", postAddressInfo.getDetailsDetails());
        params.put("phoneNo", postAddressInfo.telephoneNo);
        params.put("linkMan", postAddressInfo.linkman);
        params.put("payerTaxCode", userInvoiceInfo.payerTaxCode);
        params.put("payerAddress", userInvoiceInfo.payerAddress);
        params.put("payerPhone", userInvoiceInfo.payerPhone);
        params.put("payerBankName", userInvoiceInfo.payerBankName);
        params.put("payerBankAccount", userInvoiceInfo.payerBankAccount);

        HttpRequestDao.post(context, ApiUrls.INVOICE_SUBMIT, params, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] byteResponse, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object editSuccess) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    getView().showToast("发票申请成功！");
                    getView().navigateBack();
                } else {
                    getView().showToast(errorInfo.errorInfo);
                }
            }
        });
    }
}
