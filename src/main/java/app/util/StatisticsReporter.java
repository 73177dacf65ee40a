/*
 * Reports usage events (a new card order, a monthly statement query and a transaction details
 * query) to the statistics endpoint. Each report method fills an event object with the event type,
 * the account's user name and mobile number, the device model, the OS version and the app version,
 * plus fields of its own. It wraps that object as a JSON body and hands it to sendStatistics.
 * sendStatistics posts the body and mostly just logs the outcome, except that error code 6002
 * clears the account and opens the login screen. Every report method reads AppSession.accountInfo
 * fields directly, so that field must be non-null when any of them is called.
 */
package app.util;

import android.content.Intent;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.MonthlyStatementStatisticsInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.StatisticsParamsEntity;
import com.ralvano.etc2mobile.data.entity.StatisticsType;
import com.ralvano.etc2mobile.data.entity.TransactionDetailsStatisticsInfo;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;

public class StatisticsReporter {

    /**
     * Uses StatisticsParamsEntity, whose setter is setUserName, unlike setUsername on the other
     * two info types. It also sends the account gid and the order number taken from result.
     */
    public static void reportApplyCard(OrderInfo result) {
        LxLog.debugWithTag("MyTag", "新办埋点统计");
        RequestParams requestParams = new RequestParams();
        StatisticsParamsEntity params = new StatisticsParamsEntity();
        params.setStatisticsType(StatisticsType.APPLY_CARD_STATISTICS.toString());
        params.setUserName(AppSession.accountInfo.userName);
        params.setPhoneNo(AppSession.accountInfo.mobile);
        params.setModelType(DeviceUtils.getDeviceInfo(LeSuTongApplication.getInstance()).device);
        params.setSysVersion(DeviceUtils.getDeviceInfo(LeSuTongApplication.getInstance()).oSVersion);
        params.setSoftVersion(AppSession.versionName);
        params.setOrderNo(result.orderNo);
        params.setGid(AppSession.accountInfo.gid);
        // Sent with content type application/json. How the object is turned into the body is left
        // to RequestParams.setJsonBody.
        requestParams.setJsonBody(params, "application/json");
        sendStatistics(requestParams);
    }

    public static void reportMonthlyStatement(boolean queryResult) {
        LxLog.debugWithTag("MyTag", "月结单埋点统计");
        MonthlyStatementStatisticsInfo params = new MonthlyStatementStatisticsInfo();
        params.setStatisticsType(StatisticsType.MONTHLY_STATEMENT_STATISTICS.toString());
        params.setUsername(AppSession.accountInfo.userName);
        params.setPhoneNo(AppSession.accountInfo.mobile);
        params.setModelType(DeviceUtils.getDeviceInfo(LeSuTongApplication.getInstance()).device);
        params.setSysVersion(DeviceUtils.getDeviceInfo(LeSuTongApplication.getInstance()).oSVersion);
        params.setSoftVersion(AppSession.versionName);
        params.setQueryResult(queryResult);

        RequestParams requestParams = new RequestParams();
        requestParams.setJsonBody(params, "application/json");

        sendStatistics(requestParams);

    }

    /**
     * Returns without any result to the caller. The outcome shows up only in the log and, for code
     * 6002, in the account reset inside the callback.
     */
    public static void sendStatistics(RequestParams params) {
        HttpRequestDao.post(LeSuTongApplication.getInstance(),
                ApiUrls.STATISTICS_URL, params, new ResponseObjectCallback<Object>(Object.class) {
                    @Override
                    public void onFailure(int httpCode, Header[] headers, byte[] result,
                                          Throwable error) {
                        // Transport failures only log the throwable's message, with no retry and
                        // no user notice.
                        LxLog.error("statistic failure:" + error.getMessage());
                    }

                    @Override
                    public void handleResponse(int code,
                                               org.apache.http.Header[] header,
                                               ErrorInfo errInfo,
                                               Object result) {
                        // A response without error info is logged and dropped here, so it also
                        // skips the final result log below.
                        if (errInfo == null) {
                            LxLog.error("statistic errorInfo is null");
                            return;
                        }
                        switch (errInfo.errorCode) {
                            case 0:
                                // Code 0 counts as success, but the success line is logged only
                                // when the decoded result is non-null.
                                if (result != null) {
                                    LxLog.error("statistic success:" + errInfo.errorInfo);
                                }
                                break;
                            case 6002: // login expired: clear the account and go back to login
                                ToastUtil.showLong(LeSuTongApplication.getInstance(), "登录状态失效，请重新登录！");
                                // The account is cleared before the broadcast and the login
                                // screen, so anything reacting to either already sees
                                // AppSession.accountInfo as null.
                                AppSession.accountInfo = null;
                                LeSuTongApplication.getInstance().sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from the application context, not from an activity.
                                LeSuTongApplication.getInstance().startActivity(new Intent(LeSuTongApplication.getInstance(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                            default:
                                LxLog.error("statistic error:" + errInfo.errorInfo);
                        }

                        // Runs after every case, including success, so each response with error
                        // info is logged once more in full.
                        LxLog.error("statistic result:" + errInfo.toString());
                    }
                });
    }

    /**
     * Builds the same fields as reportMonthlyStatement under a different statistics type, plus the
     * card number passed in.
     */
    public static void reportTransactionDetails(String cardNo, boolean queryResult) {
        LxLog.debugWithTag("MyTag", "交易明细埋点统计");
        TransactionDetailsStatisticsInfo params = new TransactionDetailsStatisticsInfo();
        params.setStatisticsType(StatisticsType.TRANSACTION_DETAILS_STATISTICS.toString());
        params.setUsername(AppSession.accountInfo.userName);
        params.setPhoneNo(AppSession.accountInfo.mobile);
        params.setModelType(DeviceUtils.getDeviceInfo(LeSuTongApplication.getInstance()).device);
        params.setSysVersion(DeviceUtils.getDeviceInfo(LeSuTongApplication.getInstance()).oSVersion);
        params.setSoftVersion(AppSession.versionName);
        params.setQueryResult(queryResult);
        params.setCardNo(cardNo);

        RequestParams requestParams = new RequestParams();
        requestParams.setJsonBody(params, "application/json");

        sendStatistics(requestParams);
    }
}
