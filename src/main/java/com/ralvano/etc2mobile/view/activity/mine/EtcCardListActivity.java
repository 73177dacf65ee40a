/*
 * Shows the signed-in user's ETC cards in a refreshable list, and lets the user add a card, choose
 * a default card or unbind a card. A list request goes out from initViews, and the base class
 * hands the parsed reply to processData. processData fills the adapter and then asks for the
 * balance of the first card. Adding a card and setting the default each open another screen for a
 * result, and each reloads the list when that screen returns RESULT_OK. Unbinding runs from a long
 * press through an action sheet. The right action-bar text is black only when more than one card
 * is listed, which is the same condition under which that action opens the default-card screen.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.EtcCardListAdapter;
import app.adapter.BaseListAdapter;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.CardUtils;
import app.util.DesCipher;
import app.util.SharedPrefsUtils;
import app.util.ToastUtil;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ResponseListData;
import com.ralvano.etc2mobile.data.entity.SubsidiaryAccountBalance;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardAddActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardSetDefaultActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseRefreshActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ixvedor.mobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public class EtcCardListActivity extends BaseRefreshActivity<ETCCardInfo, ResponseListData<ETCCardInfo>>
        implements AdapterView.OnItemLongClickListener {
    /**
     * The same adapter instance as the base class's adapter, kept under its concrete type so the
     * balance callbacks can call logInfo on it.
     */
    private EtcCardListAdapter cardAdapter;

    @Override
    protected BaseListAdapter<ETCCardInfo> createAdapter() {
        cardAdapter = new EtcCardListAdapter(this);
        return cardAdapter;
    }

    @Override
    public TypeReference<ResponseListData<ETCCardInfo>> getTypeReference() {
        return new TypeReference<ResponseListData<ETCCardInfo>>() {
        };
    }

    @Override
    protected void initViews() {
        setActionBarTitle("我的ETC卡");
        myActionBar.setRightText("设置默认");
        myActionBar.setRightVisibility(View.VISIBLE);
        getListView().getRefreshableView().setOnItemLongClickListener(this);
        getListView().getRefreshableView().setDividerHeight(0);
        // Both arguments are ignored by requestData here, because the card list is fetched in one
        // call without paging.
        requestData(0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's loading row is its first header, so the add row sits at the item count + 1.
        if (position - 1 == adapter.getItems().size()) {
            // With three cards, the cards sit at positions 1 to 3 and a tap at position 4 opens
            // the add screen. Request code 102 is matched again in onActivityResult.
            startActivityForResult(new Intent(app, ETCCardAddActivity.class), 102);
        }
    }

    @Override
    protected void requestData(int page, int pageSize) {
        HttpRequestDao.getWithoutParams(this, ApiUrls.URL_ETC_CARD_LIST, this);
    }

    @Override
    public void onActionBarClick(View view, int index) {
        // 设置默认
        if (index == 4 && adapter.getItems().size() > 1) {
            // The default-card screen gets a new ArrayList built from the current items rather
            // than the adapter's own list. With one card or none, the click falls through to the
            // base class.
            startActivityForResult(
                    ETCCardSetDefaultActivity.createIntent(app, new ArrayList<>(adapter.getItems())),
                    101);
        } else {
            super.onActionBarClick(view, index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 101 and 102 are reloaded only on RESULT_OK, so a cancelled add or default screen
        // leaves the list as it is.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {// 设置默认卡片
            reload();
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {// 添加ETC卡
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before its reference is cleared, so a request that is still
        // showing progress does not outlive the activity with a visible dialog.
        dismissProgress();
        progressDialog = null;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so positions 1 to the item count map to cards at index
        // position - 1. The add row and users of type 2 get no unbind menu, and false is returned
        // then so the long press is not consumed.
        if (position >= 1 && position <= adapter.getItems().size()
                && AppSession.accountInfo.userType != 2) {// 长按解绑卡片
            final ETCCardInfo info = adapter.getItems().get(position - 1);
            ActionSheet mActionSheet = new ActionSheet(this);
            mActionSheet.setCancelButtonTitle("取消");
            mActionSheet.setItemClickListener(which -> unbindCard(info, which));
            mActionSheet.addItems("解绑");
            mActionSheet.setCancelableOnTouchMenuOutside(true);
            mActionSheet.showMenu();
            return true;
        }
        return false;
    }

    /**
     * 解绑卡
     */
    private void unbindCard(final ETCCardInfo info,int which) {
        // The progress dialog is dismissed in both the success path and the failure path of the
        // callback below.
        showProgress("正在加载，请稍候", false);
        RequestParams params = new RequestParams();
        // The server gets a single card identifier made by joining the network number and the card
        // number.
        params.put("etcCardNo", info.cardNetNo + info.cardNo);
        params.put("versionFlag", "1");
        HttpRequestDao.get2(app, ApiUrls.URL_UNBIND_ETC_CARD, params, new ResponseObjectCallback<Object>(
                Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                  Throwable error) {
                dismissProgress();
                ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers,
                                          ErrorInfo errorInfo, Object responseArray) {
                dismissProgress();
                // A reply with error code 0 counts as success. Any other code shows the server's
                // own message instead of the generic failure text.
                if (errorInfo.errorCode == 0) {
                    reload();
                    ToastUtil.showLong(app, "解绑成功！");
                    // The check reads the adapter's current items at this moment, not the result
                    // of the reload just started. When it finds no cards, the stored cardNetNo and
                    // carNo preferences are cleared.
                    if (adapter.getItems().isEmpty()) {
                        SharedPrefsUtils.putString(LeSuTongApplication.d(), "cardNetNo", "");
                        SharedPrefsUtils.putString(LeSuTongApplication.d(), "carNo", "");
                    }
                    onCardUnbound();
                } else {
                    ToastUtil.showLong(app, errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean processData(boolean isRefresh, ResponseListData<ETCCardInfo> responseListData) {
        // A null data list means the request failed. In that case the reply's error object decides
        // what happens next.
        ArrayList<ETCCardInfo> infos = responseListData.data;
        if (infos != null) {
            adapter.setItems(infos);
            if (adapter.getItems().size() > 1) {
                myActionBar.setRightTextColor(getResources().getColor(R.color.black));
            } else {
                myActionBar.setRightTextColor(getResources().getColor(R.color.order_item_title_bg_color));
            }

            //拿到返回成功的列表后，加载副账户余额
            loadSubsidiaryBalance(responseListData, isRefresh);
            return true;
        } else {
            ErrorInfo errorInfo = responseListData.error;
            // Code 6002 logs the user out. Otherwise a pull-to-refresh moves the screen to state 5
            // and any other load shows a toast.
            if (errorInfo.errorCode == 6002) {
                logout(true);
            } else if (isRefresh) {
                setState(5);
            } else {
                ToastUtil.showLong(app, errorInfo.errorInfo);
            }
        }
        return false;
    }

    /**
     * 获取圈存余额
     */
    private void loadSubsidiaryBalance(final ResponseListData<ETCCardInfo> response, final boolean isRefresh) {

        // Only called from processData after data has been checked for null. An empty list skips
        // the request, and the action-bar text is set to the single-card colour.
        if (!response.data.isEmpty()) {
            RequestParams params = new RequestParams();
            // Only the first card's balance is requested. Its network and card numbers are joined
            // and then encrypted with DesCipher using the key from NativeUtils.
            params.put("cardNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), response.data.get(0).cardNetNo + response.data.get(0).cardNo));
            HttpRequestDao.get2(this, ApiUrls.URL_SUBSIDIARY_BALANCE, params, new ResponseObjectCallback<SubsidiaryAccountBalance>(SubsidiaryAccountBalance.class) {

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                      Throwable error) {
                    cardAdapter.logInfo("副账户余额:请求失败");
                    adapter.setItems(response.data);

                    if (adapter.getItems().size() > 1) {
                        myActionBar.setRightTextColor(getResources().getColor(R.color.black));
                    } else {
                        myActionBar.setRightTextColor(getResources().getColor(R.color.order_item_title_bg_color));
                    }
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers,
                                              ErrorInfo errorInfo, SubsidiaryAccountBalance responseArray) {
                    if (responseArray != null && responseArray.subsidiary_balance != null) {
                        // The balance string is formatted by CardUtils and then rounded half-up to
                        // two places, so a formatted 1.005 is logged as 1.01元.
                        cardAdapter.logInfo("副账户余额:" + new BigDecimal(CardUtils.formatFenStringToYuan(responseArray.subsidiary_balance)).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
                        adapter.setItems(response.data);

                        if (adapter.getItems().size() > 1) {
                            myActionBar.setRightTextColor(getResources().getColor(R.color.black));
                        } else {
                            myActionBar.setRightTextColor(getResources().getColor(R.color.order_item_title_bg_color));
                        }
                    } else {
                        // A reply without a balance is logged the same way as a network failure.
                        cardAdapter.logInfo("副账户余额:请求失败");
                        adapter.setItems(response.data);

                        if (adapter.getItems().size() > 1) {
                            myActionBar.setRightTextColor(getResources().getColor(R.color.black));
                        } else {
                            myActionBar.setRightTextColor(getResources().getColor(R.color.order_item_title_bg_color));
                        }
                    }
                }

            });
        } else {
            adapter.setItems(response.data);
            myActionBar.setRightTextColor(getResources().getColor(R.color.order_item_title_bg_color));
        }

    }

    /**
     * Called after each successful unbind, once the reload has started and the preferences check
     * has run. It does nothing in this class.
     */
    public void onCardUnbound() {

    }
}
