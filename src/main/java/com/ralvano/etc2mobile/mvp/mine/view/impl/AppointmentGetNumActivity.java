/*
 * Lets the user pick a time slot at a service hall and book it. start passes the hall, order
 * number, date, URL type, caller tag and a today flag; initViews reads them, preselects the first
 * slot and keeps exactly one slot selected as the user taps rows. Pressing the button checks the
 * network, the blocked morning slot and the places left, then builds a BookResultInfoNew from the
 * hall and the slot. A caller tagged "InstallWay" gets that result back directly. Otherwise it is
 * posted to the API chosen by type, and a dialog shows the outcome; that dialog may close the
 * screen or open OrderActivity.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.ralvano.etc2mobile.data.entity.AppointmentBeen;
import com.ralvano.etc2mobile.data.entity.BookResultInfoNew;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OaBranchInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.order.list.AppointmentNumAdapter;
import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;
import app.util.DialogUtils;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class AppointmentGetNumActivity extends BaseActivity {

    /**
     * Sent as the orderNo header when the booking is posted.
     */
    private String orderNo2;
    private String bookTime;
    private BookResultInfoNew bookResult;
    private AppointmentBeen appointment;
    /**
     * Caller tag, compared with "InstallWay" and "order" to decide how the screen returns.
     */
    private String from;
    private MyActionBar titleBar;
    private MyListView listView;
    private List<OaBranchInfo.CanOrder> canOrders;
    /**
     * Always the slot whose isSelected flag is set; buildBookResult and submitBooking read it.
     */
    private OaBranchInfo.CanOrder selectedOrder;
    AppointmentNumAdapter adapter;
    /**
     * 0 or 1 selects the booking URL; -1 is used when the extra is absent.
     */
    private int type = -1;
    /**
     * True when booking for today and the selected slot's calltime is "am"; it blocks submission.
     */
    private boolean amSlotBlocked = false;
    private boolean isToday = false;
    private String orderType;

    public static void start(Context context, AppointmentBeen appointmentBeen, String orderNo, String bookTime, int type, String from, boolean isToday) {
        context.startActivity(new Intent(context, AppointmentGetNumActivity.class)
                .putExtra("appointmentBeen", appointmentBeen)
                .putExtra("orderNo", orderNo)
                .putExtra("bookTime", bookTime)
                .putExtra("type", type)
                .putExtra("from", from)
                .putExtra("isToday", isToday));
    }


    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_appointment_get_num);
        initViews();
    }

    /**
     * Hall id, name, address and coordinates come from appointment (x to lon, y to lat), calltime
     * and time come from the selected slot, and the phone comes from the session account. It needs
     * initViews to have set appointment and selectedOrder.
     */
    private void buildBookResult() {
        bookResult = new BookResultInfoNew();
        bookResult.bookHallId = appointment.id;
        bookResult.bookHallName = appointment.name;
        bookResult.date = bookTime;
        bookResult.calltime = selectedOrder.calltime;
        bookResult.phone = AppSession.accountInfo.mobile;
        bookResult.operationid = "1";
        bookResult.cityType = CityConfig.INSTANCE.getCityType();
        bookResult.lon = String.valueOf(appointment.x);
        bookResult.lat = String.valueOf(appointment.y);
        bookResult.timeSlot = selectedOrder.time;
        bookResult.address = appointment.address;
    }

    private void initViews() {
        appointment = (AppointmentBeen) getIntent().getSerializableExtra("appointmentBeen");
        orderNo2 = getIntent().getStringExtra("orderNo");
        from = getIntent().getStringExtra("from");
        bookTime = getIntent().getStringExtra("bookTime");
        type = getIntent().getIntExtra("type", -1);
        isToday = getIntent().getBooleanExtra("isToday", false);
        orderType = getIntent().getStringExtra("orderType");
        Button btn = findViewById(R.id.bt_appiont);
        btn.setOnClickListener(this);
        titleBar = findViewById(R.id.action_bar);
        titleBar.setTitleText(appointment.name);
        titleBar.setOnActionBarClickListener(this);
        listView = findViewById(R.id.lv_can_info);
        canOrders = appointment.canOrderInfoList;
        // The first slot is selected on open, so the hall's list must hold at least one entry;
        // get(0) throws on an empty list.
        selectedOrder = canOrders.get(0);
        selectedOrder.isSelected = true;
        // The same morning rule the click handler applies, here for the preselected slot.
        if (isToday) {
            if ("am".equals(selectedOrder.calltime)) {
                amSlotBlocked = true;
            }
        }
        adapter = new AppointmentNumAdapter(this, canOrders);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position 是当前选中条的索引
                for (int i = 0; i < canOrders.size(); i++) {
                    OaBranchInfo.CanOrder canOrder = canOrders.get(i);
                    if (i == position) {
                        selectedOrder = canOrders.get(i);
                        canOrder.isSelected = true;
                        if (isToday && ("am".equals(selectedOrder.calltime))) {
                            amSlotBlocked = true;
                        } else {
                            amSlotBlocked = false;
                        }
                    } else {
                        canOrder.isSelected = false;
                    }
                }
                // Redraws the rows so the new selection marks show.
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Shows a dialog with one confirm button. With finishActivity true, confirming returns
     * bookResult to an InstallWay caller, or opens OrderActivity for an order caller, and then
     * finishes. With false it only dismisses.
     */
    private void showDialog(String title, String main, String confirm, boolean finishActivity) {
        DialogUtils.createCustomDialog(AppointmentGetNumActivity.this, title, main, false, confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (finishActivity) {
                        if (from.equals("InstallWay")) {
                            setResult(RESULT_OK, new Intent().putExtra("bookResultNew", bookResult));
                        } else if (from.equals("order")) {
                            startActivity(new Intent(AppointmentGetNumActivity.this, OrderActivity.class));
                        }
                        finish();

                    }
                }
            }, null, null, null).show();
    }

    @Override
    public void onActionBarClick(View v, int type) {
        super.onActionBarClick(v, type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_appiont: {
                submitBooking();
            }
            break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: network first, then the blocked morning slot, then the places left.
     * The first check that fails shows a dialog and stops.
     */
    private void submitBooking() {
        //checking whether the network is available
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            showDialog("", "网络未连接，请检查网络", "确定", false);
            return;
        }

        if (amSlotBlocked) {
            showDialog("", "该时间段内不可预约", "确定", false);
            return;
        }
        // personNum arrives as a string; zero or less means no places remain in the slot.
        int personNum = Integer.parseInt(selectedOrder.personNum);
        if (personNum <= 0) {
            showDialog("", "该时间段内不可预约", "确定", false);
            return;
        }

        // The InstallWay path makes no request; the caller receives the booking in the
        // bookResultNew extra.
        if (from.equals("InstallWay")) {
            buildBookResult();
            setResult(RESULT_OK, new Intent().putExtra("bookResultNew", bookResult));
            finish();
        } else {
            RequestParams params = new RequestParams();
            params.putHeader("orderNo", orderNo2);
            buildBookResult();
            params.setJsonBody(bookResult, "application/json");
            showProgress("正在加载，请稍候", false);
            // url stays empty when type is neither 0 nor 1.
            String url = "";
            if (type == 0) {
                url = ApiUrls.APPOINTMENT_URL_TYPE0;
            } else if (1 == type) {
                url = ApiUrls.APPOINTMENT_URL_TYPE1;
            }
            HttpRequestDao.post(this, url, params, new ResponseObjectCallback<HashMap>(HashMap.class) {

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap obj) {
                    dismissProgress();
                    if (error != null) {
                        // An errorCode of 0 means success; the dialog's confirm then finishes the
                        // screen.
                        if (error.errorCode == 0) {
                            showDialog("预约成功", "请在预约时间段到营业厅排号机输入手机号获取排号信息", "好的", true);
                        } else {
                            showToast(error.errorInfo);
                            // An "already booked" reply (code 5008 with that exact message) is
                            // treated as done: after the toast it opens OrderActivity for an order
                            // caller and closes in either case.
                            if (error.errorCode == 5008 && error.errorInfo.equals("预约失败：该订单号已经预约")) {
                                if (from.equals("order")) {
                                    startActivity(new Intent(AppointmentGetNumActivity.this, OrderActivity.class));
                                }
                                finish();
                            }
                        }
                    } else {
                        // With no error object, only a generic toast is shown and the screen stays
                        // open.
                        showToast("系统内部错误，请您重试");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawData, Throwable e) {
                    // On a transport failure the progress is hidden, a toast is shown and the user
                    // can retry.
                    dismissProgress();
                    showToast("获取数据失败，请稍后重试！");
                }
            });
        }
    }
}
