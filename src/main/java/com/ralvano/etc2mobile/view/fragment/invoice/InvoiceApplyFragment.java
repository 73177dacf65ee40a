/*
 * Loads the recharge records that can go on an invoice and shows their total. The next button
 * works only when that total reaches 100000 in fen. requestData sends the page query with this
 * fragment as the callback, and getTypeReference tells the parser the response shape. onDataLoaded
 * fills the list and stores sumMoney. The next button opens the title and address screen under
 * request 101. Its result starts the bill screen under request 100, carrying sumMoney, and an OK
 * result from the bill screen reloads the list.
 */
package com.ralvano.etc2mobile.view.fragment.invoice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.adapter.InvoiceDetailAdapter;
import app.adapter.BaseListAdapter;
import app.session.ApiUrls;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.util.CardUtils;
import app.util.ToastUtil;

import com.ralvano.etc2mobile.data.entity.CommonJson4Object;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceAskInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceAskRechargeInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ApplyInvoiceBillActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.ApplyInvoiceActivity;
import com.ralvano.etc2mobile.view.fragment.BaseRefreshFragment;
import com.ixvedor.mobile.R;

import org.codehaus.jackson.type.TypeReference;

/**
 * 发票申请
 */
public class InvoiceApplyFragment extends BaseRefreshFragment<InvoiceAskRechargeInfo, CommonJson4Object<InvoiceAskInfo>>
        implements View.OnClickListener {

    private TextView balanceText;
    private Button nextButton;
    /**
     * Total in fen (it is shown through formatLongFenToYuan), taken from the last successful load
     * and passed to the bill screen.
     */
    private long sumMoney;


    @Override
    public TypeReference<CommonJson4Object<InvoiceAskInfo>> getTypeReference() {
        // The anonymous subclass keeps the nested generic type at runtime, so Jackson can build
        // CommonJson4Object<InvoiceAskInfo> and not a raw map.
        return new TypeReference<CommonJson4Object<InvoiceAskInfo>>() {
        };
    }

    @Override
    protected BaseListAdapter<InvoiceAskRechargeInfo> createAdapter() {
        return new InvoiceDetailAdapter();
    }

    @Override
    protected void bindViews(View contentView) {
        // The base views are bound first, then this layout's balance text and next button.
        super.bindViews(contentView);
        balanceText = contentView.findViewById(R.id.text_balance);
        nextButton = contentView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void requestData(int pageIndex, int pageSize) {
        // Both paging values are sent as decimal strings.
        RequestParams params = new RequestParams();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        HttpRequestDao.get2(hostActivity, ApiUrls.INVOICE_ASK_LIST, params, this);
    }

    @Override
    protected boolean onDataLoaded(boolean refresh, CommonJson4Object<InvoiceAskInfo> data) {
        boolean isSuccess = true;
        ErrorInfo error = data.error;
        boolean isNetError = false;
        // Code 0 is success and 6002 logs out. 6005 is a network error and falls through to
        // default to show state 7. Any other code shows the server message. Every non-zero code
        // returns false.
        switch (error.errorCode) {
            case 0:
                adapter.addItems(data.data.data);
                // sum_money must be a whole-number string, or parseLong throws
                // NumberFormatException.
                sumMoney = Long.parseLong(data.data.sum_money);
                balanceText.setText("合计 " + CardUtils.formatLongFenToYuan(sumMoney) + "元");
                // For example, "99999" fen keeps the button grey and unclickable, while "100000"
                // turns it green and clickable.
                if(sumMoney >= 100000){
                    nextButton.setClickable(true);
                    nextButton.setBackgroundColor(getResources().getColor(R.color.green01));
                }else{
                    nextButton.setClickable(false);
                    nextButton.setBackgroundColor(getResources().getColor(R.color.black20));
                }
                break;
            case 6002:
                logout(true);
                isSuccess = false;
                break;
            // There is no break here on purpose: isNetError is set and control falls into default,
            // which then takes the setViewState(7) branch.
            case 6005:
                isSuccess = false;
                isNetError = true;
            default:
                isSuccess = false;
                if (isNetError) {
                    setViewState(7);
                } else {
                    // A failed refresh replaces the page with error state 5 and the message. A
                    // failed next-page load only shows a toast, so the rows already loaded stay
                    // visible.
                    if (refresh) {
                        setViewStateWithMessage(5, error.errorInfo);
                    } else {
                        ToastUtil.showLong(hostActivity, error.errorInfo);
                    }
                }
        }
        return isSuccess;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the bill screen; when it returns OK, the list and total are reloaded.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            refresh();
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The title and address come back from the screen started in onClick. The bill screen
            // then opens with the current sumMoney and reports back under 100.
            String invoiceTitle = data.getStringExtra("invoiceTitle");
            PostAddressInfo addressInfo = (PostAddressInfo) data.getSerializableExtra("addressInfo");
            startActivityForResult(ApplyInvoiceBillActivity.createIntent(hostActivity, invoiceTitle, addressInfo, sumMoney),
                    100);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                // Its result comes back to onActivityResult under request code 101.
                startActivityForResult(
                        ApplyInvoiceActivity.newIntent(hostActivity, "索要发票", true, false),
                        101);
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoice_apply;
    }
}
