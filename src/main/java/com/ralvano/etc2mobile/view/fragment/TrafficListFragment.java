/*
 * Shows a paged list of transaction details filtered by time type, date range, card number and
 * search type. Callers set these filters through setQueryParams, which refreshes only when one of
 * them changes. Each requestData also starts a separate card account request whose result feeds
 * the same adapter. The page values and filters are sent as headers, with card number and search
 * type encrypted by DesCipher using NativeUtils.getSecretKey. Load outcomes are reported to
 * StatisticsReporter and, on success, to an optional RefreshListener.
 */
package com.ralvano.etc2mobile.view.fragment;

import android.text.TextUtils;
import android.view.View;

import app.adapter.TrafficDetailAdapter;

import com.ralvano.etc2mobile.data.entity.CardAccountInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ResponseListData;
import com.ralvano.etc2mobile.data.entity.TrafficDetailInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;

import app.session.ApiUrls;

import java.util.List;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

import app.util.ToastUtil;
import app.util.StatisticsReporter;
import app.util.DesCipher;
import permission.AppLog;

public class TrafficListFragment
    extends BaseRefreshFragment<TrafficDetailInfo, ResponseListData<TrafficDetailInfo>> {

    /**
     * Called after a successful load with true for code 0 and false for code 1.
     */
    public interface RefreshListener {
        public void onRefresh(boolean isLoadSuccess);
    }

    /**
     * The five filters are replaced together by setQueryParams, and requestData may rewrite cardNo
     * in place.
     */
    private String timeType;
    private String startDate;
    private String endDate;
    private String cardNo;
    private String searchType;
    /**
     * Assigned through setOnRefreshListener and may stay null, which onDataLoaded checks.
     */
    RefreshListener refreshListener;

    @Override
    protected BaseListAdapter<TrafficDetailInfo> createAdapter() {
        return new TrafficDetailAdapter();
    }

    @Override
    public TypeReference<ResponseListData<TrafficDetailInfo>> getTypeReference() {
        return new TypeReference<ResponseListData<TrafficDetailInfo>>() {
        };
    }

    @Override
    protected void onRequestFinished() {
        StatisticsReporter.reportTransactionDetails(cardNo, false);
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);
        // Sets the text shown when the query returns nothing, before any data loads.
        getAbnormalView().setNoDataDesc("您的查询结果为空或系统数据仍未更新");
        getListView().getRefreshableView().setDividerHeight(
                (int) getResources().getDimension(R.dimen.space_px_40));
    }

    @Override
    protected void requestData(int pageIndex, int pageSize) {
        // The card account request runs alongside the detail request, so either may finish first.
        // Its callback triggers a separate notifyDataSetChanged.
        loadCardAccounts();

        RequestParams params = new RequestParams();
        params.putHeader("pageIndex", String.valueOf(pageIndex));
        params.putHeader("pageSize", String.valueOf(pageSize));

        // The empty check guards the calls below. "全部" becomes the empty string, and a
        // 20-character number keeps its last 16 characters. Because the field itself is changed, a
        // later setQueryParams with "全部", or with the same 20-character number, differs from the
        // stored value and triggers a refresh.
        if (!TextUtils.isEmpty(cardNo)) {
            if ("全部".equals(cardNo)) {
                cardNo = "";
            }
            if (cardNo.length() == 20) {
                cardNo = cardNo.substring(4);
            }
        }

        AppLog.print("test",
                "timeType==" + timeType + ",startDate=" + startDate + ",endDate=" + endDate
                        + ",searchType=" + searchType);

        params.putHeader("cardNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), cardNo));
        params.putHeader("timeType", timeType);

        params.putHeader("startTime", startDate);
        params.putHeader("endTime", endDate);

        params.putHeader("searchType", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), searchType));

        // 12 * 1000 gives a 12000 ms timeout for this request.
        HttpRequestDao.getWithTimeout(hostActivity, ApiUrls.TRAFFIC_DETAIL,
                params, 12 * 1000, this);
    }

    /**
     * 查询卡号信息
     */
    private void loadCardAccounts() {
        HttpRequestDao.getWithoutParams(hostActivity, ApiUrls.CARD_ACCOUNT,
                new ResponseListCallback<CardAccountInfo>(CardAccountInfo.class) {

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                            ErrorInfo error, List<CardAccountInfo> data) {
                        // Codes -1 and 0 both accept the accounts. Other codes and network
                        // failures are ignored, so the list still shows without card data.
                        if (error.errorCode == -1 || error.errorCode == 0) {
                            ((TrafficDetailAdapter) adapter).setCardAccounts(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                            Throwable error) {
                    }
                });
    }

    @Override
    protected boolean onDataLoaded(boolean isRefresh, ResponseListData<TrafficDetailInfo> info) {
        ErrorInfo error = info.error;
        // A missing error object is handled as view state 1, and nothing is added to the list.
        if (error == null) {
            setViewState(1);
            StatisticsReporter.reportTransactionDetails(cardNo, true);
            return false;
        }
        switch (info.error.errorCode) {
        case 0:
        // Codes 0 and 1 both append items. The code sets the adapter's label mode and decides the
        // flag passed to the listener.
        case 1:
            ((TrafficDetailAdapter) adapter).setLabelMode(info.error.errorCode);
            adapter.addItems(info.data);
            if (refreshListener != null) {
                refreshListener.onRefresh(info.error.errorCode == 0 ? true : false);
            }
            StatisticsReporter.reportTransactionDetails(cardNo, true);
            return true;

        case 6002:
            logout(true);
            return false;
        case 6005:
            // A fixed text is used here rather than the server's errorInfo.
            getAbnormalView().setNoBindCardErrorDesc("还没有绑定低碳畅行卡");
            setViewState(7);
            StatisticsReporter.reportTransactionDetails(cardNo, true);
            return false;
        default:
            // A failed refresh shows state 5 and reports nothing. A failed load-more toasts and
            // reports true.
            if (isRefresh) {
                setViewState(5);
            } else {
                ToastUtil.showLong(hostActivity, error.errorInfo);
                StatisticsReporter.reportTransactionDetails(cardNo, true);
            }
        }
        return false;
    }

    public void setQueryParams(String timeType, String startDate, String endDate, String cardNo,
            String searchType) {
        // All five fields are replaced together if any one differs. Identical values cause no
        // reload.
        if (isValueChanged(timeType, this.timeType) || isValueChanged(startDate, this.startDate)
                || isValueChanged(endDate, this.endDate) || isValueChanged(cardNo, this.cardNo)
                || isValueChanged(searchType, this.searchType)) {
            this.timeType = timeType;
            this.startDate = startDate;
            this.endDate = endDate;
            this.cardNo = cardNo;
            this.searchType = searchType;
            refresh();
        }
    }

    /**
     * Null and the empty string count as equal. For example, (null, "") gives false, ("", "a")
     * gives true because only s1 is empty, and ("a", null) gives true through equals.
     */
    private boolean isValueChanged(String s1, String s2) {
        boolean changed = true;
        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
            changed = false;
        } else {
            if (TextUtils.isEmpty(s1)) {
                changed = true;
            } else {
                changed = !s1.equals(s2);
            }
        }
        return changed;
    }

    public void setOnRefreshListener(RefreshListener rf) {
        this.refreshListener = rf;
    }
}
