/*
 * Builds the flat lists of trade items shown for transaction records and sends the record list and
 * record detail requests. getTransactionRecordData turns month clusters from the server into one
 * list in which a kind-0 item carrying a month and its total comes before that month's entries;
 * getSelDateNoTransactionRecordData builds the list for a month with no records. Both request
 * methods fill RequestParams, add a yyyyMMdd startTime/endTime header pair worked out from the
 * optional selected date, and pass the caller's callback to HttpRequestDao.get2. The class keeps
 * no state and every method is static.
 */
package trade;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.TradeCluster;
import com.ralvano.etc2mobile.data.entity.TradeItem;
import com.ralvano.etc2mobile.data.entity.TradeItemPass;

import app.session.ApiUrls;

import permission.DateFormatUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;

/**
 * 描述：交易记录帮助类
 */
public class TradeRecordHelper implements Serializable {

    public static final String TransactionRecordBindCard = "TransactionRecordBindCard";

    /**
     * Type selectors for getTransactionRecordData: one adds a month item for every cluster, two
     * merges clusters that share a month; any other value, three included, yields null.
     */
    public static final int CountTimeOne = 1;
    public static final int CountTimeTwo = 2;
    public static final int CountTimeThree = 3;

    public static List<TradeItem> getSelDateNoTransactionRecordData(Date selectedDate){
        List<TradeItem> tradeItems = new ArrayList<>();
        // Without a date only the kind-2 item is returned; with one, a kind-0 item labelled in
        // "yyyy/MM" form with a zero total comes first.
        if (selectedDate !=null) {
            String dateStr = DateFormatUtils.formatDate(selectedDate, "yyyy/MM");
            tradeItems.add(new TradeItem(0, dateStr, 0f));
        }
        tradeItems.add(new TradeItem(2, "", 0f));
        return tradeItems;
    }

    public static List<TradeItem> getTransactionRecordData(int type, String currentDate, List<TradeCluster> list){
        List<TradeItem> tradeItems = new ArrayList<>();
        // Every cluster gets its own month item here, even when the previous cluster had the same
        // month.
        if (type == CountTimeOne) {
            for (int i = 0; i < list.size(); i++) {
                TradeCluster cluster = list.get(i);
                tradeItems.add(new TradeItem(0, cluster.month, cluster.totalMoney));
                for(int j = 0; j<cluster.customerTransInfos.size(); j++){
                    // Stamps each entry with its cluster's month, which changes the caller's
                    // TradeCluster entries in place.
                    cluster.customerTransInfos.get(j).month = cluster.month;
                }
                tradeItems.addAll(cluster.customerTransInfos);
            }
            return tradeItems;
        }else if (type == CountTimeTwo) {
            for (int i = 0; i < list.size(); i++) {
                TradeCluster cluster = list.get(i);
                // currentDate holds the month of the last month item already shown, so clusters
                // continuing that month add no second item; with currentDate X and clusters X, X,
                // Y only Y gets an item, and X's entries join the existing one. A merged month's
                // item carries the first such cluster's total, and currentDate must not be null.
                if (!currentDate.equals(cluster.month)) {// 过滤掉重复的
                    currentDate = cluster.month;
                    tradeItems.add(new TradeItem(0, currentDate, cluster.totalMoney));
                }
                for(int j = 0; j<cluster.customerTransInfos.size(); j++){
                    cluster.customerTransInfos.get(j).month = cluster.month;
                }
                tradeItems.addAll(cluster.customerTransInfos);
            }
            return tradeItems;
        }
        // Any type other than the two selectors gives null rather than an empty list.
        return null;
    }


    public static void getTransactionRecordDetailInfo(Context context, String passId, String cardNo , String imageType, Date selectedDate, boolean isTransDate, ResponseListCallback<TradeItemPass> callback){
        RequestParams params = new RequestParams();
        params.put("passId", passId);
        params.put("cardNo", cardNo);
        params.put("accountNo", imageType);
        params.put("isTransDateStr", isTransDate);
        params.put("isTransDate", "1");

        Calendar mCalendar = Calendar.getInstance();

        SimpleDateFormat sf=new SimpleDateFormat("yyyyMMdd");

        // With a selected date the range runs from that date to one month later minus a day;
        // picking the 1st of a month gives its 1st through its last day, because adding a month
        // lands on the next 1st.
        if(selectedDate !=null) {
            mCalendar.setTime(selectedDate);
            Date startDate = mCalendar.getTime();
            mCalendar.add(Calendar.MONTH, 1);
            mCalendar.add(Calendar.DAY_OF_MONTH, -1);
            Date endDate=mCalendar.getTime();
            String startTime=sf.format(startDate);
            String endTime=sf.format(endDate);
            params.putHeader("startTime", startTime);
            params.putHeader("endTime", endTime);
        }else{
            // Without a date the range ends today and starts on the 1st of the month two months
            // back, so a day in month M covers M-2, M-1 and M up to today; today is read before
            // the calendar is moved back.
            Date curdate=mCalendar.getTime();
             mCalendar.add(Calendar.MONTH, -2);
              mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            Date otherDate=mCalendar.getTime();
            String startTime=sf.format(otherDate);
            String endTime=sf.format(curdate);
            params.putHeader("startTime", startTime);
            params.putHeader("endTime", endTime);
        }

        HttpRequestDao.get2(context, ApiUrls.TRANSACTION_RECORD_DETAIL, params, callback);
    }

    public static void getTransactionRecordListInfo(Context context, String cardNo, String accountNo, String bTypeCode, String imageType, String isTransDate, final int isOneTime, final int isTwoTime, Date selectedDate, final ResponseListCallback<TradeCluster> pullResutCallback){
        RequestParams params = new RequestParams();
        params.put("cardNetNo", bTypeCode);
        params.put("cardNo", cardNo);
        params.put("accountNo", accountNo);
        params.put("isTransDate", isTransDate);
        // The two ints are sent as paging headers: isOneTime as pageIndex and isTwoTime as
        // pageSize.
        params.putHeader("pageIndex", isOneTime+"");
        params.putHeader("pageSize", isTwoTime+"");

        Calendar mCalendar = Calendar.getInstance();

        SimpleDateFormat sf=new SimpleDateFormat("yyyyMMdd");

        // Same date-range rule as getTransactionRecordDetailInfo.
        if(selectedDate !=null) {
            mCalendar.setTime(selectedDate);
            Date startDate = mCalendar.getTime();
            mCalendar.add(Calendar.MONTH, 1);
            mCalendar.add(Calendar.DAY_OF_MONTH, -1);
            Date endDate=mCalendar.getTime();
            String startTime=sf.format(startDate);
            String endTime=sf.format(endDate);
            params.putHeader("startTime", startTime);
            params.putHeader("endTime", endTime);
        }else{
            Date curdate=mCalendar.getTime();
            mCalendar.add(Calendar.MONTH, -2);
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            Date otherDate=mCalendar.getTime();
            String startTime=sf.format(otherDate);
            String endTime=sf.format(curdate);
            params.putHeader("startTime", startTime);
            params.putHeader("endTime", endTime);
        }

        HttpRequestDao.get2(context, ApiUrls.TRANSACTION_RECORD_LIST, params, pullResutCallback);
    }

}
