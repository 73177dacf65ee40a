/*
 * Drives an invoice title and delivery screen. loadData fetches saved titles and an address from
 * the server. applyTitleList puts a built-in type 1 title first and picks a delivery option. The
 * view's callbacks then update the chosen title, address and delivery type held in this
 * presenter's fields. submit checks those fields, returns them to the caller in an Intent and,
 * when allowed, posts a newly typed type 2 title to the server. applyTitleList reads
 * selectedTitle, so loadData's callbacks fill a default title before calling it.
 */
package app.presenter2;

import android.app.Activity;
import android.content.Intent;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.InputValidator;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceAndPostInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceTitleInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.UserInvoiceInfo;

import presenter.InvoiceBasePresenter;

import java.util.ArrayList;

import org.apache.http.Header;


public class InvoiceTitlePresenter extends InvoiceBasePresenter {

    private InvoiceTitleInfo selectedTitle;
    private PostAddressInfo selectedAddress;
    private boolean invoiceMethodRequired;
    /**
     * Set once setPostAddress receives null and never cleared here; onBack then finishes with
     * result code 100 instead of 0.
     */
    private boolean postAddressEmpty;
    /**
     * Holds the server's titles with the built-in type 1 title at index 0, so positions coming
     * from the view index this list directly.
     */
    private ArrayList<InvoiceTitleInfo> titleList;

    private boolean allowSaveTitle;
    /**
     * Delivery choice as an index into deliveryModes: 0 for self pickup, 1 for post. -1 means
     * nothing is chosen yet, which submit rejects when invoiceMethodRequired is set.
     */
    private int deliveryType = -1;
    private String[] deliveryModes = new String[]{
            "自取", "邮寄（运费到付）"};

    private void saveTitle(InvoiceTitleInfo title) {
        // Marks the title as default before it is serialized as the JSON body, so the caller's
        // object is changed too.
        title.is_default = true;
        final RequestParams requestParams = new RequestParams();
        requestParams.setJsonBody(title, "application/json");
        String url = ApiUrls.SAVE_INVOICE_TITLE;
        // Both callbacks are empty, so the result of the save never reaches the view; submit has
        // already finished the screen by then.
        HttpRequestDao.post(LeSuTongApplication.getInstance(), url, requestParams, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo info, Object data) {

            }
        });
    }


    private void applyTitleList(ArrayList<InvoiceTitleInfo> list, boolean postInfoSet, boolean addressSet) {
        // A null list from a failed request becomes empty, so the built-in title is still offered.
        if (list == null)
            list = new ArrayList<>();
        titleList = list;
        // Inserting at index 0 shifts every server title up by one: three returned titles become a
        // list of four with the built-in entry first. The passed list itself is modified.
        titleList.add(0, InvoiceTitleInfo.getNewInstance("个人", (short) 1));
        // Needs selectedTitle to be non-null; loadData's callbacks set it before calling here.
        getView().showMessage(selectedTitle.title);
        getView().showInvoiceTitles(false, titleList);
        // When a delivery method is required and no address was passed in, a caller-supplied title
        // (received as postInfoSet) selects self pickup, option 0. With neither, the address area
        // is hidden and deliveryType is left unchanged. In every other case post delivery, option
        // 1, is chosen.
        if (invoiceMethodRequired && !addressSet) {
            if (postInfoSet) {
                onOptionSelected(1, 0);
            } else {
                getView().showAddressResult(false, null);
            }
        } else
            onOptionSelected(1, 1);
    }

    @Override
    public void onInputChanged(int drawableId, String message) {
        // Quotes are stripped before the base class sees the text.
        super.onInputChanged(drawableId, CardUtils.removeQuotes(message));
        // drawableId 0 drops the chosen title and reopens the title list, so submit will match or
        // build a title from the typed text instead.
        if (drawableId == 0) {
            selectedTitle = null;
            getView().showInvoiceTitles(true, null);
        }
    }

    @Override
    public void onOptionSelected(int idx, int selectId) {
        super.onOptionSelected(idx, selectId);
        // Only option group 1, the delivery mode, is handled here; other groups go only to the
        // base class.
        if (idx == 1) {
            // Post info
            deliveryType = selectId;
            if (selectId == 0) {
                // Pick by self
                getView().showAddressResult(false, null);
            } else {
                // Post delivery without an address shows the empty state instead of an address.
                if (selectedAddress == null) {
                    getView().showEmpty();
                } else
                    getView().showAddressResult(true, selectedAddress);
            }
        }
    }

    @Override
    public void setPostAddress(PostAddressInfo address) {
        selectedAddress = address;
        // A null address is still passed to the view; the flag only changes onBack's result code.
        if (address == null)
            postAddressEmpty = true;
        getView().showAddressResult(true, address);
    }

    @Override
    public boolean validateInvoiceInfo(UserInvoiceInfo userInfo) {
        // All five checks run first. Their messages are then tested in a fixed order (bank
        // account, taxpayer ID, address, phone, bank branch), and only the first non-blank one is
        // shown.
        String taxpayerIdError = InputValidator.validateTaxpayerId(userInfo.payerTaxCode);
        String addressError = InputValidator.validateAddress(userInfo.payerAddress);
        String phoneError = InputValidator.validatePhone(userInfo.payerPhone);
        String bankBranchError = InputValidator.validateBankBranch(userInfo.payerBankName);
        String bankAccountError = InputValidator.validateTaxAccount(userInfo.payerBankAccount);

        if (ChineseTextUtils.isNotBlank(bankAccountError)) {
            getView().showError(bankAccountError);
            return false;
        }
        if (ChineseTextUtils.isNotBlank(taxpayerIdError)) {
            getView().showError(taxpayerIdError);
            return false;
        }
        if (ChineseTextUtils.isNotBlank(addressError)) {
            getView().showError(addressError);
            return false;
        }

        if (ChineseTextUtils.isNotBlank(phoneError)) {
            getView().showError(phoneError);
            return false;
        }
        if (ChineseTextUtils.isNotBlank(bankBranchError)) {
            getView().showError(bankBranchError);
            return false;
        }

        return true;
    }

    @Override
    public void removeTitle(int position) {
        // Index 0 is the built-in title, so removing position 0 drops that entry from the list.
        titleList.remove(position);
        getView().showInvoiceTitles(true, titleList);
    }

    @Override
    public void loadData(boolean allowSaveTitle, boolean invoiceMethodRequired, InvoiceTitleInfo title, PostAddressInfo addressInfo) {
        selectedTitle = title;
        selectedAddress = addressInfo;
        this.invoiceMethodRequired = invoiceMethodRequired;
        this.allowSaveTitle = allowSaveTitle;
        // Captured before the request because the callbacks replace selectedTitle and
        // selectedAddress, while applyTitleList needs to know what the caller supplied.
        final boolean titleSet = title != null, addressSet = addressInfo != null;
        getView().showLoading();
        // First page, ten records
        HttpRequestDao.getWithoutParams(context, ApiUrls.INVOICE_AND_ADDRESS + "/1/10", new ResponseObjectCallback<InvoiceAndPostInfo>(InvoiceAndPostInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The view may have been detached while the request was in flight.
                if (getView() == null)
                    return;
                getView().dismissProgress();
                // Keeps a caller-supplied title; otherwise falls back to a fresh type 1 title so
                // applyTitleList can read its text.
                selectedTitle = selectedTitle != null ? selectedTitle : InvoiceTitleInfo.getNewInstance("个人", (short) 1);
                applyTitleList(null, titleSet, addressSet);
                getView().showError("获取发票及地址信息失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo err, InvoiceAndPostInfo data) {
                if (getView() == null)
                    return;
                getView().dismissProgress();
                if (err.errorCode == 0) {
                    // An address passed to loadData wins over the one returned by the server.
                    selectedAddress = selectedAddress != null ? selectedAddress : data.address;
                    selectedTitle = selectedTitle != null ? selectedTitle : InvoiceTitleInfo.getNewInstance("个人", (short) 1);
                    applyTitleList(data.invoiceList.records, titleSet, addressSet);
                } else {
                    selectedTitle = selectedTitle != null ? selectedTitle : InvoiceTitleInfo.getNewInstance("个人", (short) 1);
                    applyTitleList(null, titleSet, addressSet);
                    getView().showError(err.errorInfo);
                }
            }
        });
    }

    @Override
    public void onChangeAddress() {
        getView().updateAddress(selectedAddress);
    }

    @Override
    public void onAddAddress() {
        if (selectedAddress != null)
            getView().addAddress(selectedAddress);
    }

    @Override
    public void selectTitle(int id) {
        // id is an index into titleList, where 0 is the built-in title; the list is hidden once a
        // title is chosen.
        selectedTitle = titleList.get(id);
        getView().showMessage(selectedTitle.title);
        getView().showInvoiceTitles(false, null);
        selectedTitle = titleList.get(id);
    }

    @Override
    public void onBack() {
        // Returns result code 100 once setPostAddress(null) has been seen, otherwise 0.
        if (postAddressEmpty)
            (getView()).finishWithResult(100);
        else
            (getView()).finishWithResult(0);
    }

    @Override
    public void submit() {
        // When no title is chosen, an existing title matching the first input is reused.
        // Otherwise a new type 2 title is built from that input.
        if (selectedTitle == null) {
            // Null entries are skipped; matching is exact string equality with the first input
            // field.
            for (InvoiceTitleInfo title : titleList) {
                if (title == null)
                    continue;
                if (title.title != null && title.title.equals(inputTexts.get(0))) {
                    selectedTitle = title;
                    break;
                }
            }
            if (selectedTitle == null) {
                selectedTitle = new InvoiceTitleInfo();
                selectedTitle.type = 2;
                selectedTitle.title = inputTexts.get(0);
            }
        }
        // These checks run after a title is resolved, so a rejected submit keeps the matched or
        // built title in selectedTitle.
        if (invoiceMethodRequired && deliveryType == -1) {
            getView().showError("请选择发票索取方式！");
            return;
        }
        if (deliveryType == 1 && selectedAddress == null) {
            getView().showError("请选择邮寄地址！");
            return;
        }
        // The caller receives the title object, its text, the delivery index and the address,
        // which may be null for self pickup.
        Intent intent = new Intent();
        intent.putExtra("titleInfo", selectedTitle);
        intent.putExtra("invoiceTitle", selectedTitle.title);
        intent.putExtra("invoiceType", deliveryType);
        intent.putExtra("addressInfo", selectedAddress);
        getView().setResultAndFinish(Activity.RESULT_OK, intent);
        // Only titles built in this method (type 2 with no server id) are saved, and only when
        // loadData allowed it. The save starts after the result is set, so the screen does not
        // wait for it.
        if (allowSaveTitle && selectedTitle.id == null && selectedTitle.type == 2) {
            saveTitle(selectedTitle);
        }
    }

    @Override
    protected String[] getOptions(int idx) {
        // Index 1 maps to the two delivery modes, whose positions match deliveryType; any other
        // group gets an empty array.
        if (idx == 1) {
            return deliveryModes;
        } else
            return new String[]{};
    }
}
