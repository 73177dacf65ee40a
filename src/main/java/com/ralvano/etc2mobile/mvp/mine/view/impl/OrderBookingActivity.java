/*
 * Lets the user pick a booking time, then fetches the appointment entries available at that time
 * and lists them so one can be chosen. onCreate reads the intent extras, registers the list and
 * retry listeners, and loads the saved coordinates. A tap on the time row opens a picker, and
 * checkSelectedTime checks the choice against a 30-day limit and a 10-minute lead.
 * applySelectedTime then stores bookTime and calls loadAppointments, whose response fills
 * appointments and the adapter. A list tap forwards the chosen entry with orderNo, bookTime, type,
 * fromPage and isToday to AppointmentGetNumActivity, and a 1003 result from that screen is passed
 * back to this screen's caller.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.AppointmentBeen;
import com.ralvano.etc2mobile.data.entity.BookRuleInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.activity.other.ServiceBranchActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.pickerview.TimePopupWindow;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.CityConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.HttpRequestDao;

import org.apache.http.Header;

import app.util.ByteUtils;
import util.DialogHelper;
import app.util.NetworkUtils;
import app.util.SharedPrefsUtils;
import app.util.ToastUtil;

import app.order.list.AppointmentBranchAdapter;

import presenter2.PlaceholderContract;

import app.presenter5.PlaceholderPresenter;

/**
 * 预约办理选择时间界面
 */
public class OrderBookingActivity extends BaseMvpActivity<PlaceholderContract> {

    @BindView(R.id.group)
    View mViewGroup;
    @BindView(R.id.tv_appoint_hall)
    TextView mTvHall;
    @BindView(R.id.tv_appoint_time)
    TextView mTvTime;
    @BindView(R.id.next)
    View mNext;
    @BindView(R.id.iv_appoint_time)
    ImageView iv_appoint_time;
    @BindView(R.id.abnormal_view)
    AbnormalView mAbnormalView;
    @BindView(R.id.lv_info)
    ListView listView;
    @BindView(R.id.ll_warn)
    LinearLayout linearLayout;
    @BindView(R.id.textView10)
    TextView mDeclare;

    private String orderNo;//订单编号
    private String fromPage;//进入方式
    private boolean isToday;//是否是今天
    private String orderType;
    List<AppointmentBeen> appointments;
    AppointmentBranchAdapter adapter;
    private ArrayList<BookRuleInfo.BookRuleDetail> bookRuleDetails=new ArrayList<BookRuleInfo.BookRuleDetail>();
    /**
     * bookTime stays empty until a time is accepted, so a retry from the abnormal view before any
     * pick sends an empty time.
     */
    private String hallId = "";
    private String hallName = "";
    private String hallAddress = "";
    private String bookTime = "";
    private String remark = "";
    /**
     * Holds -1 when the "type" extra is missing; only 0 or 1 lets a list tap continue to the next
     * screen.
     */
    private int type =-1;
    /**
     * Replaced in onCreate by the values stored under the preference keys "lan" and "lat".
     */
    private String longitude="";
    private String latitude="";

    private void initView(){
        iv_appoint_time.setVisibility(View.VISIBLE);
        orderNo = getIntent().getStringExtra("orderNo");
        fromPage = getIntent().getStringExtra("from");
        type=getIntent().getIntExtra("type",-1);
        orderType=getIntent().getStringExtra("orderType");
        //预约,跳入领取预约号界面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry whose canOrderPerson is "0" counts as full: a dialog is shown and no
                // screen opens.
                if ("0".equals(appointments.get(position).canOrderPerson)) {
                    showDialog("", "该营业厅预约人数已满", "好的");
                } else {
                    if(type==0||type==1) {
                        // The "InstallWay" route starts with request code 1003 so onActivityResult
                        // can relay the outcome; the "order" route uses the static start, gets no
                        // result back and does not pass orderType.
                        if (fromPage.equals("InstallWay")) {
                            Intent intent=new Intent(OrderBookingActivity.this, AppointmentGetNumActivity.class)
                                    .putExtra("appointmentBeen", appointments.get(position))
                                    .putExtra("orderNo", orderNo)
                                    .putExtra("bookTime", bookTime).putExtra("type",type)
                                    .putExtra("from",fromPage)
                                    .putExtra("orderType",orderType)
                                    .putExtra("isToday",isToday);
                            startActivityForResult(intent, 1003);

                        }else if(fromPage.equals("order")){
                            AppointmentGetNumActivity.start(OrderBookingActivity.this,appointments.get(position),orderNo
                            ,bookTime,type,fromPage,isToday);
                        }
                    }else{
                        showMessage("系统异常，请退出预约界面重新预约");
                    }

                }
            }
        });
        // On NO_NETWORK the load is retried only if NetworkUtils.b reports true for app; on
        // NETWORK_ERROR it is retried at once, in both cases with the last bookTime and
        // coordinates.
        mAbnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            @Override
            public void onAbnormalViewClick(View view, int errorType) {
                switch (errorType) {

                    case AbnormalView.NO_NETWORK:
                        if (NetworkUtils.b(app)) {
                            loadAppointments(bookTime,longitude,latitude);
                        }
                        break;

                    case AbnormalView.NETWORK_ERROR:
                        loadAppointments(bookTime,longitude,latitude);
                        break;
                }
            }
        });

    }

    /**
     * Formats the picked instant with the picker's "yyyy-MM-dd HH:mm" format, so the text shown
     * and the time sent to the server are the same string. It also hides the warning row before
     * reloading.
     */
    private void applySelectedTime(Date date, SimpleDateFormat format, TimePopupWindow timePopupWindow) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        bookTime = format.format(calendar.getTime());
        mTvTime.setText(bookTime);
        timePopupWindow.dismiss();
        linearLayout.setVisibility(View.GONE);
        if (longitude!=null&&latitude!=null){
            loadAppointments(bookTime,longitude,latitude);
        }
    }

    /**
     * Shows a dialog with a single button, which only closes it.
     */
    private void showDialog(String title, String msg, String okText) {
        DialogHelper.createCustomDialog(this, title, msg, false,
                okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, null, null, null).show();

    }

    /**
     * The time shown is the current moment moved one calendar day ahead plus 10 × 60 × 1000 + 60 ×
     * 1000 = 660,000 ms (11 minutes).
     */
    private void showAdvanceNotice(SimpleDateFormat format) {
        final int gapMinutes = 10;
        final int gapSeconds = 60;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        showDialog("温馨提示", "请提前" + gapMinutes + "分钟进行预约\n(" + format.format(calendar.getTime().getTime()
                        + gapMinutes * gapSeconds * 1000 + gapSeconds * 1000)
                + ")", "确定");
    }

    private void showTimePicker() {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final TimePopupWindow timePopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
        //当前时间往后11分钟
        final int gapMinutes = 10;
        final int gapSeconds = 60;
        // The preselected time is now plus 660,000 ms, one minute beyond the 10-minute lead that
        // checkSelectedTime requires, so the default choice passes that check.
        Date date = new Date(System.currentTimeMillis() + gapMinutes * gapSeconds * 1000 + gapSeconds * 1000);
        // 时间选择器 ，自定义时间范围
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // For a preselected year Y, the wheel spans Y − 11 to Y + 11.
        final int yearRelative = 11;
        int middleInt = calendar.get(Calendar.YEAR) - yearRelative;

        int curertRange = 22;
        timePopupWindow.setRange(middleInt, middleInt + curertRange);

        timePopupWindow.showAtLocation(this.mViewGroup, Gravity.BOTTOM, 0, 0, date);
        timePopupWindow.setCyclic(true);
        // 设置选择监听
        timePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Network is checked before the time is validated, so with no connection nothing
                // is stored or loaded.
                if (!NetworkUtils.b(OrderBookingActivity.this)) {
                    showDialog("", "网络未连接，请检查网络", "确定");
                } else {
                    checkSelectedTime(date, format, timePopupWindow);
                }
            }
        });
    }

    /**
     * First rejects dates later than now plus 30 calendar days. Then gap = (picked − now) −
     * 600,000 ms: a pick 15 minutes ahead gives 900,000 − 600,000 = 300,000 and is accepted, while
     * a pick 5 minutes ahead gives −300,000 and shows the advance notice. Zero and positive gaps
     * are handled the same way.
     */
    public void checkSelectedTime(Date date, SimpleDateFormat format, TimePopupWindow timePopupWindow) {

        final int maxRange = 30;//最多可以选口一个月的时间

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, maxRange);
        if (date.compareTo(calendar.getTime()) > 0) {
            showDialog("温馨提示", "最多查询" + maxRange + "天之内的预约信息", "确定");
            return;
        }

        final int gapMinutes = 10;
        final int gapSeconds = 60;
        long nowData = date.getTime() - System.currentTimeMillis();
        //提前时间
        long gap = nowData - gapMinutes * gapSeconds * 1000;
        if (gap > 0) {
            //可预约
            applySelectedTime(date, format, timePopupWindow);
            // isToday is set after the request has started, but it is only read on a later list
            // tap, so the forwarded value matches the chosen time.
            isToday=isSameDay(date);
        } else if (gap == 0) {
            //可预约
            applySelectedTime(date, format, timePopupWindow);
            isToday=isSameDay(date);
        } else {
            showAdvanceNotice(format);
        }
    }


    /**
     * Compares the calendar year and day of year in the default time zone, so 23:59 and 00:01 of
     * the next day count as different days.
     */
    private boolean isSameDay(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar picked = Calendar.getInstance();
        picked.setTime(date);
        return now.get(Calendar.YEAR) == picked.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == picked.get(Calendar.DAY_OF_YEAR);
    }

    @OnClick({R.id.layout_appoint_hall, R.id.layout_appoint_time, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_appoint_hall:

                break;
            case R.id.layout_appoint_time:
                // Opens the time picker, which starts the whole selection and loading flow.
                showTimePicker();
                break;
            case R.id.next:

                break;
        }
    }

    @Override
    protected PlaceholderContract createPresenter() {
        return new PlaceholderPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView only reads extras and registers listeners without loading anything, so the
        // coordinates can be read after it.
        initView();
        longitude = SharedPrefsUtils.getString2(this, "lan");
        latitude = SharedPrefsUtils.getString2(this, "lat");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderbooking;
    }

    public void loadAppointments(String time, String lon, String lat) {

        // Puts the abnormal view into its loading state until one of the callbacks below replaces
        // it.
        mAbnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
        String timeStamp = ByteUtils.currentTimestamp();

        RequestParams params = new RequestParams();
        params.put("city_type", CityConfig.INSTANCE.getCityType());
        params.put("time", time);
        params.put("operationid","1");
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("timeStamp", timeStamp);

        HttpRequestDao.get2(this, ApiUrls.appointmentUrl, params, new ResponseListCallback<AppointmentBeen>(AppointmentBeen.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mAbnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<AppointmentBeen> continuousNodeInfos) {
                // An errorCode of 0 means success. A "declare" response header is Base64-decoded,
                // each literal backslash-n pair is turned into a newline, and the result is shown
                // in mDeclare; an empty decoded value leaves the previous text in place.
                if (errorInfo != null && errorInfo.errorCode == 0) {
                    for (Header header : headers) {
                        if ("Last-Modified".equals(header.getName())) {
                            new Date(header.getValue()).getTime();
                        } else if ("declare".equals(header.getName())) {
                            String value = new String(Base64.decode(header.getValue(), Base64.DEFAULT));
                            if (!TextUtils.isEmpty(value)) {
                                value = value.replaceAll("\\\\n", "\n");
                                mDeclare.setText(value);
                            }
                        }
                    }

                    mAbnormalView.setErrorType(AbnormalView.HIDE_LAYOUT);
                    // Each successful load replaces both the list and its adapter, so list-tap
                    // positions index into the latest response.
                    appointments = continuousNodeInfos;
                    adapter=new AppointmentBranchAdapter(OrderBookingActivity.this,appointments);
                    listView.setAdapter(adapter );
                } else {
                    // An errorCode of 1 shows the server's message in a dialog. Any other code, or
                    // a missing errorInfo, shows a generic toast. Both cases show the warning row.
                    if (errorInfo != null && errorInfo.errorCode == 1) {
                        mAbnormalView.setErrorType(AbnormalView.HIDE_LAYOUT);
                        linearLayout.setVisibility(View.VISIBLE);
                        showDialog("", errorInfo.errorInfo, "确定");
                    } else {
                        mAbnormalView.setErrorType(AbnormalView.HIDE_LAYOUT);
                        linearLayout.setVisibility(View.VISIBLE);
                        ToastUtil.showShort(OrderBookingActivity.this, "获取数据失败，请稍后重试！");
                    }
                }
            }
        });

    }

    @Override
    public void onActionBarClick(View view, int id) {
        super.onActionBarClick(view, id);
        // Action-bar id 4 opens ServiceBranchActivity.
        if (id == 4) {
            startActivity(new Intent(OrderBookingActivity.this, ServiceBranchActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the next screen reports RESULT_OK for request 1003, its data is passed to this
        // screen's caller with result code 1005 and this screen closes.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            setResult(1005, data);
            finish();
        }
    }
}
