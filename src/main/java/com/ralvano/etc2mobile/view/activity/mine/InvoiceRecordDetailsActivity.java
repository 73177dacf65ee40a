/*
 * Shows the recharge entries of one invoice application as a list with pull-to-refresh turned off.
 * initViews reads the application id from the "postId" extra. requestData encrypts that id and
 * posts it to the invoice query endpoint, and processData appends the returned recharge entries to
 * the adapter.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import app.adapter.InvoiceRecordAdapter;
import app.adapter.BaseListAdapter;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.session.ApiUrls;
import app.util.DesCipher;
import app.util.ToastUtil;

import com.ralvano.etc2mobile.data.entity.InvoiceAskRechargeInfo;
import com.ralvano.etc2mobile.data.entity.InvoicePostQueryInfo;
import com.ralvano.etc2mobile.data.entity.ResponseObjectData;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.view.activity.base.BaseRefreshActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixvedor.mobile.R;

import org.codehaus.jackson.type.TypeReference;

public class InvoiceRecordDetailsActivity extends BaseRefreshActivity<InvoiceAskRechargeInfo, ResponseObjectData<InvoicePostQueryInfo>> {
    /**
     * Set in initViews from the launching intent, and read by requestData for the query.
     */
    private String postId;

    @Override
    protected BaseListAdapter<InvoiceAskRechargeInfo> createAdapter() {
        return new InvoiceRecordAdapter();
    }

    @Override
    public TypeReference<ResponseObjectData<InvoicePostQueryInfo>> getTypeReference() {
        return new TypeReference<ResponseObjectData<InvoicePostQueryInfo>>() {
        };
    }

    @Override
    protected PullToRefreshBase.Mode getMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected void initViews() {
        setActionBarTitle(getString(R.string.invoice_record_details_title));
        postId = getIntent().getStringExtra("postId");
    }

    @Override
    protected void requestData(int startIndex, int pageSize) {
        RequestParams params = new RequestParams();
        // The id is encrypted with DesCipher using the key from NativeUtils and sent under the
        // name postID. A missing extra leaves postId null.
        params.put("postID", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), postId));
        HttpRequestDao.post(this, ApiUrls.URL_INVOICE_POST_QUERY, params, this);
    }

    @Override
    protected boolean processData(boolean isRefresh, ResponseObjectData<InvoicePostQueryInfo> responseObjectData) {
        // On error code 0 the entries are added to what the adapter already holds, not used to
        // replace it, and true is returned. On any other code, a refresh moves the screen to state
        // 5 and any other load shows a toast; both return false.
        if (responseObjectData.error.errorCode == 0) {
            adapter.addItems(responseObjectData.data.rechargeInfos);
            return true;
        } else if (isRefresh) {
            setState(5);
        } else {
            ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
        }
        return false;
    }
}
