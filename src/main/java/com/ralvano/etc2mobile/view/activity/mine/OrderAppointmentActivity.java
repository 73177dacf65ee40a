/*
 * Lists the cars of an order passed in through the intent, one row per car showing its plate and,
 * once booked, the hall, date and time slot. Tapping a row opens OrderAppointmentSelectActivity
 * with the car, its index, the order number and the token. The request code is 1111 for an
 * unbooked car and 1112 for a booked one. Results change orderInfo in place and rebuild the list,
 * and on back the order is returned with returnCode.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.BookResultInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfoOld;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 预约订单
 */
public class OrderAppointmentActivity extends BaseActivity {
    private LinearLayout listContainer;
    private OrderInfoOld orderInfo;
    private String tokenId;
    /**
     * Starts at 0 (RESULT_CANCELED) and becomes RESULT_OK after any accepted result.
     */
    private int returnCode;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");

    /**
     * Rebuilds every row; index i is the position sent to the selector and used on return to find
     * the car again.
     */
    private void refreshCarList() {
        listContainer.removeAllViews();
        for (int i = 0; i < orderInfo.carNumber.size(); i++) {
            addCarView(i, orderInfo.carNumber.get(i));
        }
    }

    private void addCarView(final int position, final OrderInfoOld.CarNumber carNumber) {
        final View view = View.inflate(getApplicationContext(), R.layout.item_order_appointment, null);
        final TextView tvCardNumber = view.findViewById(R.id.text_card_number);
        final TextView tvStatus = view.findViewById(R.id.tv_status);
        tvCardNumber.setText(carNumber.car_NO);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), OrderAppointmentSelectActivity.class);
                intent.putExtra("carNumber", carNumber);
                // The key "postion" must match the one read back in onActivityResult.
                intent.putExtra("postion", position);
                intent.putExtra("orderNo", orderInfo.order_no);
                intent.putExtra("tokenId", tokenId);
                // The request code follows the booking state, so the result handler knows whether
                // to store or clear a booking.
                if (carNumber.bookResult == null) {
                    startActivityForResult(intent, 1111);
                } else {
                    startActivityForResult(intent, 1112);
                }
            }
        });
        if (carNumber.bookResult != null) {
            // Status text is the hall name, a newline, then bookTime (milliseconds) formatted as
            // month and day, a space, and the time slot.
            tvStatus.setText(carNumber.bookResult.bookHallName + "\n" + dateFormat.format(new Date(carNumber.bookResult.bookTime)) + " " +
                    carNumber.bookResult.timeSlot);
        }
        listContainer.addView(view);
    }

    @Override
    protected void myClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned booking is stored at the returned position; -1 means the position is
        // missing and leaves the list unchanged, but the code still becomes RESULT_OK.
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {
                int postion = data.getIntExtra("postion", -1);
                BookResultInfo bookResult = (BookResultInfo) data.getSerializableExtra("bookResult");
                if (postion != -1) {
                    orderInfo.carNumber.get(postion).bookResult = bookResult;
                }
                returnCode = RESULT_OK;
                refreshCarList();
            }
        } else if (requestCode == 1112) {
            // The booking at that position is cleared.
            if (resultCode == RESULT_OK) {
                int postion = data.getIntExtra("postion", -1);
                if (postion != -1) {
                    orderInfo.carNumber.get(postion).bookResult = null;
                }
                returnCode = RESULT_OK;
                refreshCarList();
            }
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_appointment);
        listContainer = findViewById(R.id.ll_content);
        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tokenId = getIntent().getStringExtra("tokenId");
        orderInfo = (OrderInfoOld) getIntent().getSerializableExtra("orderInfo");
        // Without orderInfo no rows are drawn.
        if (orderInfo == null) {
            return;
        }
        refreshCarList();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            // A view id of 0 returns the result; other ids go to the base handler.
            case 0:
                returnResult();
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the order and code instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The order, changed or not, is always returned together with the current returnCode.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putExtra("orderInfo", orderInfo);
        setResult(returnCode, data);
        finish();
    }
}
