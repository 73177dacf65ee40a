/*
 * Shows one order's header fields and audit status, and offers appointment, delete, edit, submit
 * and detail actions for it. initLayout binds the views and click listeners, then initData reads
 * the order from the launching intent, fills the screen and disables edit and submit for approved
 * or in-review orders. Each click arrives through onClick and is dispatched by myClick. Delete and
 * submit each go through a confirmation dialog and then a server call that shows progress while it
 * runs. Back and a successful delete start the order list again, with extras that describe what
 * happened.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfoOld;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.service.OnlineTransactFormActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;

import java.util.Date;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.ToastUtil;
import app.util.LxLog;
import app.util.TimeUtil;
import app.util.ChineseTextUtils;

public class OrderSummaryActivity extends BaseActivity {

    private TextView agentView;
    private TextView orderNumberView;
    private TextView timeView;
    private TextView statusTextView;
    private TextView reasonView;
    private ImageView statusImage;
    private ImageView appointmentButton;
    private ImageView deleteButton;
    private ImageView updateButton;
    private ImageView submitButton;
    private LinearLayout detailLayout;
    private int flag = 0;

    /**
     * True when launched with the "isAdd" extra; returnToList then asks the list to refresh
     * instead of passing this order back.
     */
    private boolean addMode;
    /**
     * Position of this order in the launching list, -1 when the "index" extra is absent;
     * returnToList passes it back.
     */
    private int listIndex;

    /**
     * The order on screen. It is read from the intent in initData and replaced by any order that
     * an opened screen returns.
     */
    private OrderInfoOld orderInfo;


    private void returnToList() {
        //从添加订单界面进入的，要通知刷新列表
        Intent intent = new Intent(this, OrderListActivity.class);
        if (addMode) {
            intent.putExtra("isRefresh", true);
        } else {
            intent.putExtra("orderInfo", orderInfo);
            intent.putExtra("index", listIndex);
        }
        startActivity(intent);
    }

    private void openOnlineForm() {

        // Started without a request code, so edits made in the form do not come back through
        // onActivityResult.
        Intent intent = new Intent(this, OnlineTransactFormActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        startActivity(intent);
    }

    protected void deleteOrder() {

        // Deletes the current order, sending the session channel value as tokenId. Every path
        // through both callbacks dismisses the progress dialog before acting.
        RequestParams p = new RequestParams();
        p.putHeader("tokenId", AppSession.appChannel);
        p.put("orderNo", orderInfo.order_no);
        showProgress("正在加载，请稍候", false);

        HttpRequestDao.post(app, ApiUrls.DELETE_ORDER, p, new ResponseObjectCallback<Object>(Object.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                ToastUtil.showLong(getApplicationContext(), "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo ei, Object data) {

                dismissProgress();

                if (ei.errorCode == 0) {
                    returnToList();
                } else if (ei.errorCode == 6002) {
                    // Code 6002 shows that the login has expired, clears the cached account,
                    // broadcasts the login-status-change action and opens the login screen.
                    Toast.makeText(OrderSummaryActivity.this, "登录状态失效，请重新登录！", Toast.LENGTH_LONG).show();
                    AppSession.accountInfo = null;
                    Intent i = new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE");
                    sendBroadcast(i);

                    Intent intent = new Intent(OrderSummaryActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 0);

                } else {
                    Toast.makeText(OrderSummaryActivity.this, "获取数据失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    protected void submitOrder() {

        // Reached only from the confirmation dialog in myClick, after the photo checks there have
        // passed.
        showProgress("正在加载，请稍候", false);
        RequestParams p = new RequestParams();
        p.putHeader("tokenId", AppSession.appChannel);
        p.put("orderNo", orderInfo.order_no);
        LxLog.info("orderNo: " + orderInfo.order_no);
        int time = 60000;
        // A timeout value of 60000 is passed to postWithTimeout instead of the plain post used for
        // delete.
        HttpRequestDao.postWithTimeout(app, ApiUrls.SUBMIT_ORDER, p, time, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                ToastUtil.showLong(getApplicationContext(), "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo ei, Object data) {

                dismissProgress();

                // Success opens the order list without extras; a failure shows the server's own
                // message.
                if (ei.errorCode == 0) {
                    Intent intent = new Intent(OrderSummaryActivity.this, OrderListActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(OrderSummaryActivity.this, ei.errorInfo, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void myClick(View v) {

        switch (v.getId()) {
            case R.id.iv_appointment:
                // initData attaches a listener to the appointment button only for approved orders,
                // so this case runs only for them. An order returned under request 1111 is taken
                // up in onActivityResult.
                Intent intent = new Intent(getApplicationContext(), OrderAppointmentActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                startActivityForResult(intent, 1111);
                break;

            case R.id.iv_delete:
                // Deletion needs confirmation; the cancel button only closes the dialog.
                new AlertDialog.Builder(this).setTitle("确定删除？").setMessage("您确定删除该订单吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteOrder();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();

                break;

            case R.id.iv_update:
                openOnlineForm();
                break;

            case R.id.iv_submit:

                // Photo checks run before the confirmation dialog, and each failure stops with the
                // same toast. Car type 2 also needs the letter and license photos, every order
                // needs both identity photos, and every vehicle in carNumber needs a driving
                // photo. For example, car type 1 with both identity photos and two vehicles, the
                // second with a blank driving photo, stops at i = 1. An empty carNumber list
                // passes.
                if (orderInfo.car_type == 2) {
                    if (ChineseTextUtils.isBlank(orderInfo.letter_photo) || ChineseTextUtils.isBlank(orderInfo.license_photo)) {
                        Toast.makeText(this, "图片资料不完整，请补全后提交！", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                if (ChineseTextUtils.isBlank(orderInfo.identity_photo) || ChineseTextUtils.isBlank(orderInfo.identity_photo_b)) {
                    Toast.makeText(this, "图片资料不完整，请补全后提交！", Toast.LENGTH_LONG).show();
                    return;
                }

                for (int i = 0; i < orderInfo.carNumber.size(); i++) {
                    if (ChineseTextUtils.isBlank(orderInfo.carNumber.get(i).driving_photo)) {
                        Toast.makeText(this, "图片资料不完整，请补全后提交！", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // The dialog warns that submitted information can no longer be changed.
                new AlertDialog.Builder(this).setTitle("确定提交订单么？").setMessage("订单提交后，上传的信息将不能修改。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitOrder();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();

                break;

            case R.id.ll_order_detail:
                // Opens the details screen for the current order; nothing comes back from it.
                Intent detailsIntent = new Intent(this, OrderDetailsActivity.class);
                detailsIntent.putExtra("orderInfo", orderInfo);
                startActivity(detailsIntent);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Writes to the views bound in initLayout, so those must already exist. A missing
        // "orderInfo" extra leaves orderInfo null, and the first setText then throws.
        Intent caller = getIntent();
        listIndex = caller.getIntExtra("index", -1);
        addMode = caller.getBooleanExtra("isAdd", false);

        orderInfo = (OrderInfoOld) caller.getSerializableExtra("orderInfo");

        agentView.setText(orderInfo.transactor);
        orderNumberView.setText(orderInfo.order_no);
        // The Date constructor takes create_time as milliseconds since the epoch.
        timeView.setText(TimeUtil.formatTime(new Date(orderInfo.create_time)));

        String status = "";
        // Statuses without their own icon, 3 and any unknown value, keep this running icon.
        int statusImageResource = R.drawable.icon_order_running;
        switch (orderInfo.audit_info_status) {

            case 0:
                status = "未提交";
                statusImageResource = R.drawable.icon_order_unsubmit;
                break;

            case 1:
                status = "审核成功";
                statusImageResource = R.drawable.icon_order_passed;
                // Approved orders can no longer be edited or submitted. Clearing clickable after
                // initLayout registered the listener stops taps from reaching myClick, and the
                // images are swapped to show this.
                updateButton.setClickable(false);
                updateButton.setImageResource(R.drawable.wd_h);
                submitButton.setClickable(false);
                submitButton.setImageResource(R.drawable.wd_h);
                // Only approved orders get an active appointment button.
                appointmentButton.setImageResource(R.drawable.zxyy_yy);
                appointmentButton.setOnClickListener(this);
                break;

            case 2:
                status = "审核失败";
                statusImageResource = R.drawable.icon_order_failed;
                break;

            case 3:
                status = "审核中";
                // Orders under review are locked the same way, but keep the running icon and get
                // no appointment.
                updateButton.setClickable(false);
                updateButton.setImageResource(R.drawable.wd_h);
                submitButton.setClickable(false);
                submitButton.setImageResource(R.drawable.wd_h);
                break;

            default:
                status = "\ufffd\ufffd\ufffd\ufffd\ufffd";
                break;
        }

        statusTextView.setText(status);
        statusImage.setImageResource(statusImageResource);
        reasonView.setText(orderInfo.note);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            // Any returning screen may hand back an updated order. Only the agent name is redrawn,
            // but the new object is kept for later delete, submit and detail actions.
            OrderInfoOld info = (OrderInfoOld) data.getSerializableExtra("orderInfo");
            if (info != null) {
                orderInfo = info;
                agentView.setText(orderInfo.transactor);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Every registered click, including the detail row, goes through myClick.
        myClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is consumed, so the default finish does not happen; returnToList starts the
            // list instead.
            returnToList();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_order_summary);

        agentView = findViewById(R.id.tv_agent);
        orderNumberView = findViewById(R.id.tv_order_number);
        timeView = findViewById(R.id.tv_time);
        statusTextView = findViewById(R.id.tv_stat_text);
        reasonView = findViewById(R.id.tv_why);
        statusImage = findViewById(R.id.iv_stat_image);

        appointmentButton = findViewById(R.id.iv_appointment);
        deleteButton = findViewById(R.id.iv_delete);
        updateButton = findViewById(R.id.iv_update);
        submitButton = findViewById(R.id.iv_submit);

        detailLayout = findViewById(R.id.ll_order_detail);
        // The appointment button gets no listener here; initData attaches one only for approved
        // orders.
        detailLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        MyActionBar actionBar = findViewById(R.id.action_bar);
        // The activity handles its own action bar clicks.
        actionBar.setOnActionBarClickListener(this);
    }
}
