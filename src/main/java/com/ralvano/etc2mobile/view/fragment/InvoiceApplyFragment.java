/*
 * Shows a paged list of recharge records from the invoice-ask-recharge endpoint, along with the
 * server's total sum_money, and lets the user request an invoice for that total. The next button
 * is enabled only when the total reaches 100000 units. Clicking it opens ApplyInvoiceActivity with
 * request 101. Its result, an invoice title and a postal address, then opens
 * ApplyInvoiceBillActivity with request 100, passing the stored total. When that activity
 * succeeds, the list is refreshed.
 */
package com.ralvano.etc2mobile.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.adapter.InvoiceDetailAdapter;

import com.ralvano.etc2mobile.data.entity.CommonJson4Object;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceAskInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceAskRechargeInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ApplyInvoiceBillActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.ApplyInvoiceActivity;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;

import app.session.ApiUrls;

import org.codehaus.jackson.type.TypeReference;

import app.util.CardUtils;
import app.util.ToastUtil;
import app.http.RequestParams;
import app.http.HttpRequestDao;

public class InvoiceApplyFragment extends BaseRefreshFragment<InvoiceAskRechargeInfo, CommonJson4Object<InvoiceAskInfo>>
    implements View.OnClickListener {

    private TextView balanceText;
    private Button nextButton;

    /**
     * Total from the most recent successful load, kept so onActivityResult can pass it to the bill
     * activity after the intermediate screen returns.
     */
    private long sumMoney;

    @Override
    protected BaseListAdapter<InvoiceAskRechargeInfo> createAdapter() {
        return new InvoiceDetailAdapter();
    }

    @Override
    public TypeReference<CommonJson4Object<InvoiceAskInfo>> getTypeReference() {
        return new TypeReference<CommonJson4Object<InvoiceAskInfo>>() {
        };
    }

    @Override
    protected void requestData(int pageIndex, int pageSize) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        // The fragment is passed as the callback, so the parsed response, typed by
        // getTypeReference, comes back through onDataLoaded.
        HttpRequestDao.get2(hostActivity, ApiUrls.INVOICE_ASK_RECHARGE, params, this);
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);

        balanceText = contentView.findViewById(R.id.text_balance);
        nextButton = contentView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected boolean onDataLoaded(boolean isRefresh, CommonJson4Object<InvoiceAskInfo> data) {
        final ErrorInfo error = data.error;
        switch (error.errorCode) {
        case 0:
            adapter.addItems(data.data.data);
            // Each page appends items but overwrites the total with the server's value.
            // Long.parseLong throws NumberFormatException if sum_money is null or not numeric.
            sumMoney = Long.parseLong(data.data.sum_money);
            balanceText.setText("合计 " + CardUtils.formatLongFenToYuan(sumMoney) + "元");

            // For example, a total of 99999 leaves the button unclickable and grey, while 100000
            // makes it clickable and green.
            if (sumMoney >= 100000L) {
                nextButton.setClickable(true);
                nextButton.setBackgroundColor(getResources().getColor(R.color.green01));
            } else {
                nextButton.setClickable(false);
                nextButton.setBackgroundColor(getResources().getColor(R.color.black20));
            }
            return true;

        case 6002:
            logout(true);
            return false;

        case 6005:
            setViewState(7);
            return false;

        // A failed refresh replaces the view with state 5 and the server message. A failed
        // load-more only shows a toast, so the items already loaded stay visible.
        default:
            if (isRefresh) {
                setViewStateWithMessage(5, error.errorInfo);
            } else {
                ToastUtil.showLong(hostActivity, error.errorInfo);
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 申请发票成功后刷新充值列表
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            refresh();
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The returned Intent is read without a null check, so ApplyInvoiceActivity must
            // supply one whenever it reports RESULT_OK.
            String invoiceTitle = data.getStringExtra("invoiceTitle");
            PostAddressInfo addressInfo = (PostAddressInfo) data.getSerializableExtra("addressInfo");
            // Request code 100 routes this activity's success back to the first branch above,
            // which reloads the list.
            startActivityForResult(
                    ApplyInvoiceBillActivity.createIntent(hostActivity,
                            invoiceTitle, addressInfo, sumMoney),
                    100);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next:
            // Request code 101 sends the returned title and address into the second branch of
            // onActivityResult.
            startActivityForResult(ApplyInvoiceActivity.newIntent(hostActivity, "索要发票",
                    true, false), 101);
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoice_apply_old;
    }

}
