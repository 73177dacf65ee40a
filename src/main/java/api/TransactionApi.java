/*
 * Requests a card's monthly statement. The card number and month go as params through
 * HttpRequestDao.get2 to ApiUrls.MONTHLY_STATEMENT_LIST, and the callback receives the result as a
 * MonthlyStatementListBean.
 */
package api;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.MonthlyStatementListBean;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;

/**
 * 月度账单：一张卡某月的充值与通行记录。
 */
public class TransactionApi {

    /**
     * @param month 查询的月份 (yyyy-MM)
     */
    public static void getTransactionRecordListInfo(Context context, String cardNo, String month,
                                                    ResponseObjectCallback<MonthlyStatementListBean> callback) {
        RequestParams params = new RequestParams();
        params.put("cardNo", cardNo);
        params.put("month", month);
        HttpRequestDao.get2(context, ApiUrls.MONTHLY_STATEMENT_LIST, params, callback);
    }
}
