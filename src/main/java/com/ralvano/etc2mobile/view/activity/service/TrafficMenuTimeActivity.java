/*
 * Lets the user pick a time type and a start and end date for the traffic list filter, and returns
 * them to the caller. initData fills the fields from the caller's extras. Each date field opens a
 * DatePickerDialog whose DateSetHandler writes into whichever date selectingStart names. The
 * confirm button validates the range before returning timeType, startDate and endDate with
 * RESULT_OK; a failed check shows a toast and keeps the screen open.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.DensityUtil2;
import app.util.ToastUtil;

/**
 * 明细筛选--时间选择
 */
public class TrafficMenuTimeActivity extends BaseActivity {
    /**
     * Formats dates with dashes for the two date fields.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private EditText startDateEdit;
    private EditText endDateEdit;
    private Date endDate;
    private Date startDate;
    private String timeType;
    private TextView tradeDateView;      //交易时间
    private TextView chargeDateView;     //记账时间
    private Button confirmButton;
    /**
     * Records which date field opened the picker, so the shared callback knows where to store the
     * date.
     */
    private boolean selectingStart = false;
    private long maxSpanMillis = 172800000L;
    /**
     * 15724800000 ms is 182 days; confirm rejects start dates earlier than that before now.
     */
    private long maxRangeMillis = 15724800000L;

    @Override
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                // Checks run in order and stop at the first failure: missing start, missing end,
                // start too old, start after end, span too long.
                if (startDate == null) {
                    ToastUtil.showLong(app, "起始时间不能为空！");
                } else if (endDate == null) {
                    ToastUtil.showLong(app, "结束时间不能为空！");
                } else {
                    Date now = new Date();
                    Date sixMonthAgo = new Date(now.getTime() - maxRangeMillis);
                    if (startDate.before(sixMonthAgo)) {
                        ToastUtil.showLong(app, "请选择近6个月内的任意日期！");
                    } else if (startDate.after(endDate)) {
                        ToastUtil.showLong(app, "开始时间不能大于结束时间！");
                    } else if (endDate.getTime() - startDate.getTime() >= 7776000000L) {
                        ToastUtil.showLong(app, "开始时间与结束时间跨度不能大于90天！");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("timeType", timeType);
                        intent.putExtra("startDate", startDate);
                        intent.putExtra("endDate", endDate);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case R.id.et_start_date:
                selectingStart = true;
                showDatePicker(startDate);
                break;
            case R.id.et_stop_date:
                selectingStart = false;
                showDatePicker(endDate);
                break;

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_charge_date:
                updateTimeType("charge");
                break;
            case R.id.tv_trade_date:
                updateTimeType("trans");
                break;
        }
    }

    /**
     * Any value other than "trans" highlights the charge view, though the stored type keeps the
     * value given.
     */
    private void updateTimeType(String type) {
        timeType = type;
        if ("trans".equals(timeType)) {
            tradeDateView.setTextColor(getResources().getColor(R.color.green01));
            tradeDateView.setBackgroundResource(R.drawable.bg_slide);
            chargeDateView.setTextColor(getResources().getColor(R.color.white44));
            chargeDateView.setBackgroundDrawable(null);
        } else {
            tradeDateView.setTextColor(getResources().getColor(R.color.white44));
            tradeDateView.setBackgroundDrawable(null);
            chargeDateView.setBackgroundResource(R.drawable.bg_slide);
            chargeDateView.setTextColor(getResources().getColor(R.color.green01));
        }
    }

    private void showDatePicker(Date date) {
        Calendar today = Calendar.getInstance();
        // With no date set yet, the picker opens on today.
        today.setTime(date == null ? new Date(System.currentTimeMillis()) : date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DateSetHandler(),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)) {
            @Override
            protected void onStop() {
            }
        };
        // The maximum date is now, so no future date can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    public class DateSetHandler implements android.app.DatePickerDialog.OnDateSetListener {

        /**
         * A new handler is made for each dialog, so the count restarts at 0 every time: call 0 is
         * handled, call 1 is skipped and call 2 is handled.
         */
        public int eventCount = 0;

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // 每隔一次回调忽略一次
            if (eventCount++ % 2 == 1) {
                return;
            }
            // The Date constructor takes the year minus 1900 and a zero-based month, which is the
            // form DatePicker's month already has; the result is local midnight of the chosen day.
            Date date = new Date(year - 1900, month, day);
            if (selectingStart) {
                startDate = date;
                startDateEdit.setText(dateFormat.format(startDate));
            } else {
                endDate = date;
                endDateEdit.setText(dateFormat.format(endDate));
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        startDate = (Date) getIntent().getSerializableExtra("startDate");
        endDate = (Date) getIntent().getSerializableExtra("endDate");
        timeType = getIntent().getStringExtra("timeType");
        // An empty or missing type defaults to trade time, so confirm never returns an empty type.
        if (TextUtils.isEmpty(timeType)) {
            timeType = "trans";
        }
        updateTimeType(timeType);
        if (endDate != null) {
            endDateEdit.setText(dateFormat.format(endDate));
        }
        if (startDate != null) {
            startDateEdit.setText(dateFormat.format(startDate));
        }
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_traffic_menu_time);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout actionBar = findViewById(R.id.action_bar);
            // Adds the status bar height as a top margin so the action bar sits below the status
            // bar; the cast requires the action bar's parent to be a LinearLayout.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
            llp.setMargins(0, DensityUtil2.getStatusBarHeight(app), 0, 0);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        tradeDateView = findViewById(R.id.tv_trade_date);
        // The trade view starts highlighted; initData then sets the real highlight through
        // updateTimeType.
        tradeDateView.setBackgroundResource(R.drawable.bg_slide);
        tradeDateView.setOnClickListener(this);
        chargeDateView = findViewById(R.id.tv_charge_date);
        chargeDateView.setOnClickListener(this);
        startDateEdit = findViewById(R.id.et_start_date);
        startDateEdit.setOnClickListener(this);
        endDateEdit = findViewById(R.id.et_stop_date);
        endDateEdit.setOnClickListener(this);
        confirmButton = findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
    }
}
