/*
 * Shows a list of banks for an RFID application. It requests bank info through ApplyRfidApi, keeps
 * only entries whose businessMode is "A", and gives them to an ApplyCardAdapter with this activity
 * as its apply listener. Network failures, error codes and an empty filtered list are shown on the
 * AbnormalView. Tapping that view hides it and loads the list again.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ApplyCardBankInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.http.ResponseListCallback;
import app.list.ApplyCardAdapter;
import app.ui.base.BaseView;
import app.base.BasePresenter2;
import com.ralvano.etc2mobile.util.StringUtil;

import org.apache.http.Header;

public class ApplyRfidActivity extends BaseMvpActivity<BasePresenter2> implements ApplyCardAdapter.ApplyListener {

    @BindView(R.id.apply_card_lv)
    ListView mListView;
    @BindView(R.id.abnormal_view)
    AbnormalView mAbnormalView;

    private void loadBankList() {
        // Every callback path below calls dismissProgress, so the loading indicator closes on both
        // success and failure.
        showLoading();
        ApplyRfidApi.getBankInfo(this, new ResponseListCallback<ApplyCardBankInfo>(ApplyCardBankInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                mAbnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                showToast("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                       List<ApplyCardBankInfo> responseModel) {
                dismissProgress();
                // Success needs errorCode 0 and a non-null list. Code -1 also sets the no-network
                // state, and any other code only shows the server's message.
                if (0 == errorInfo.errorCode && null != responseModel) {
                    showBankList(responseModel);
                } else if (-1 == errorInfo.errorCode) {
                    mAbnormalView.setErrorType(AbnormalView.NO_NETWORK);
                    showToast(errorInfo.errorInfo);
                } else {
                    showToast(errorInfo.errorInfo);
                }
            }
        });
    }

    private void showBankList(List<ApplyCardBankInfo> responseModel) {
        // Entries are filtered by businessMode. For example, responses with modes A, B and A give
        // a two-item list, and a mode of null is dropped.
        List<ApplyCardBankInfo> bankList = new ArrayList<ApplyCardBankInfo>();
        for (ApplyCardBankInfo applyCardBankInfo : responseModel) {
            if ("A".equals(applyCardBankInfo.businessMode)) {
                bankList.add(applyCardBankInfo);
            }
        }

        // An empty result after filtering is treated as no data, even though the request
        // succeeded.
        if (bankList.size() > 0) {
            ApplyCardAdapter adapter = new ApplyCardAdapter();
            adapter.setItems(bankList);
            adapter.setApplyListener(ApplyRfidActivity.this);
            mListView.setAdapter(adapter);
        } else {
            mAbnormalView.setErrorType(AbnormalView.NO_DATA);
        }
    }

    @OnClick({R.id.abnormal_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abnormal_view:
                // The view is hidden before reloading. A failed retry makes it visible again by
                // setting an error type.
                mAbnormalView.setVisibility(View.GONE);
                loadBankList();
                break;
        }
    }

    @Override
    public void onApply(ApplyCardBankInfo bankInfo) {

    }

    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_rfid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title extra is optional, and a blank one keeps the default action bar title.
        String title = getIntent().getStringExtra("title");
        if (StringUtil.isNotBlank(title)) {
            myActionBar.setTitleText(title);
        }
        loadBankList();
    }

}
