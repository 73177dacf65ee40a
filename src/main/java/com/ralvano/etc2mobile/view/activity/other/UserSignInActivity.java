/*
 * Shows the user's sign-in calendar of up to ten days, plus a dialog whose kind depends on the
 * sign-in result passed in by the caller. initLayout reads the result data and error code from the
 * intent and collects the ten check boxes and ten date labels into two parallel lists, with index
 * 0 for the first slot. initData then fills those slots from the result, opens one dialog and
 * requests the ranking and remaining gift count from the server. The dialog field is shared by all
 * three dialogs. The success dialog is closed after one second by a Timer task that posts to
 * timeoutHandler on the main thread.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.UserSignCarWashBean;
import com.ralvano.etc2mobile.data.entity.UserSignInBean;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.mine.MessageListActivity;
import com.ixvedor.mobile.R;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class UserSignInActivity extends BaseActivity {
    /**
     * Sign-in result as passed by the caller; it is null when the extra is absent.
     */
    private UserSignInBean.DataBean signInData;
    /**
     * Defaults to -1 when the extra is missing. That value matches none of the codes handled in
     * initData, so only the ranking request runs.
     */
    private int signInErrorCode;
    private Dialog dialog;
    private LinearLayout backLayout;
    private TextView rankingView;
    private TextView giftView;
    private CheckBox checkBoxOne;
    private CheckBox checkBoxTwo;
    private CheckBox checkBoxThree;
    private CheckBox checkBoxFour;
    private CheckBox checkBoxFive;
    private CheckBox checkBoxSix;
    private CheckBox checkBoxSeven;
    private CheckBox checkBoxEight;
    private CheckBox checkBoxNine;
    private CheckBox checkBoxTen;
    private TextView dateTextOne;
    private TextView dateTextTwo;
    private TextView dateTextThree;
    private TextView dateTextFour;
    private TextView dateTextFive;
    private TextView dateTextSix;
    private TextView dateTextSeven;
    private TextView dateTextEight;
    private TextView dateTextNine;
    private TextView dateTextTen;
    /**
     * Parallel to dateTexts: the same index is the same day slot, in layout order from one to ten.
     */
    List<CheckBox> checkBoxes = new ArrayList<>();
    List<TextView> dateTexts = new ArrayList<>();
    private TimerTask timerTask;
    /**
     * A single Timer, used at most once; after cancel it cannot schedule again.
     * showSignInSuccessDialog is the only place that schedules on it.
     */
    private final Timer timer = new Timer();
    /**
     * Built with the activity on the main thread, so handleMessage runs on the UI thread even
     * though the TimerTask posts from the Timer's own thread. It ignores msg.what, dismisses
     * whatever dialog the field holds, then stops the Timer.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialog.dismiss();
            timer.cancel();
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Code 0 with data: isVoucher "true" opens the dialog that leads to the message list, and
        // any other value opens the self-closing success dialog.
        if (signInErrorCode == 0 && signInData != null) {
            if (signInData.getIsVoucher().equals("true")) {
                if (signInData.getResultListDate() != null && signInData.getResultListDate().size() > 0) {
                    // Each returned date fills the slot at its index, so the list is read against
                    // the ten slots and must hold at most ten entries. Example: an entry at index
                    // 2 with isSignIn "true" and a date equal to lastSignInTime checks
                    // checkBoxThree, recolours dateTextThree and shows the today label instead of
                    // the MM.dd date.
                    for (int i = 0; i < signInData.getResultListDate().size(); i++) {
                        dateTexts.get(i).setText(DateUtil.formatMillisString(signInData.getResultListDate().get(i).getDate(), "MM.dd"));
                        if (signInData.getResultListDate().get(i).getIsSignIn().equals("true")) {
                            checkBoxes.get(i).setChecked(true);
                            dateTexts.get(i).setTextColor(getResources().getColor(R.color.new_car_num_bg_color_bj));
                        }
                        // lastSignInTime and each entry's date are compared as strings, so only an
                        // exact match replaces the label.
                        if (signInData.getSignInRecord().getLastSignInTime().equals(signInData.getResultListDate().get(i).getDate())) {
                            dateTexts.get(i).setText("今天");
                        }
                    }
                }
                showSignInDialog();
            } else {
                if (signInData.getResultListDate() != null && signInData.getResultListDate().size() > 0) {
                    for (int i = 0; i < signInData.getResultListDate().size(); i++) {
                        dateTexts.get(i).setText(DateUtil.formatMillisString(signInData.getResultListDate().get(i).getDate(), "MM.dd"));
                        if (signInData.getResultListDate().get(i).getIsSignIn().equals("true")) {
                            checkBoxes.get(i).setChecked(true);
                            dateTexts.get(i).setTextColor(getResources().getColor(R.color.new_car_num_bg_color_bj));
                        }
                        if (signInData.getSignInRecord().getLastSignInTime().equals(signInData.getResultListDate().get(i).getDate())) {
                            dateTexts.get(i).setText("今天");
                        }
                    }
                }
                showSignInSuccessDialog();
            }
        } else if (signInErrorCode == 1) {
            if (signInData.getResultListDate() != null && signInData.getResultListDate().size() > 0) {
                for (int i = 0; i < signInData.getResultListDate().size(); i++) {
                    dateTexts.get(i).setText(DateUtil.formatMillisString(signInData.getResultListDate().get(i).getDate(), "MM.dd"));
                    if (signInData.getResultListDate().get(i).getIsSignIn().equals("true")) {
                        checkBoxes.get(i).setChecked(true);
                        dateTexts.get(i).setTextColor(getResources().getColor(R.color.new_car_num_bg_color_bj));
                    }
                    if (signInData.getSignInRecord().getLastSignInTime().equals(signInData.getResultListDate().get(i).getDate())) {
                        dateTexts.get(i).setText("今天");
                    }
                }
            }
            showNoGiftDialog();
        } else if (signInErrorCode == 6003) {
            if (signInData != null && signInData.getResultListDate() != null && signInData.getResultListDate().size() > 0) {
                for (int i = 0; i < signInData.getResultListDate().size(); i++) {
                    dateTexts.get(i).setText(DateUtil.formatMillisString(signInData.getResultListDate().get(i).getDate(), "MM.dd"));
                    if (signInData.getResultListDate().get(i).getIsSignIn().equals("true")) {
                        checkBoxes.get(i).setChecked(true);
                        dateTexts.get(i).setTextColor(getResources().getColor(R.color.new_car_num_bg_color_bj));
                    }
                    if (signInData.getSignInRecord().getLastSignInTime().equals(signInData.getResultListDate().get(i).getDate())) {
                        dateTexts.get(i).setText("今天");
                    }
                }
            }
        }
        // Runs for every error code, including the default -1, after any dialog has been opened.
        loadSignInInfo();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_sign_in);
        // initData reads these two fields, so this method must run before it.
        signInData = (UserSignInBean.DataBean) getIntent().getSerializableExtra("UserSignInBean");
        signInErrorCode = getIntent().getIntExtra("errorCode", -1);
        backLayout = findViewById(R.id.img_sign_back_LinearLayout);
        // The activity itself is the listener, and onClick below handles only this view's id.
        backLayout.setOnClickListener(this);
        rankingView = findViewById(R.id.tv_show_ranking);
        giftView = findViewById(R.id.tv_show_gift);
        checkBoxOne = findViewById(R.id.cb_sign_in_one);
        checkBoxTwo = findViewById(R.id.cb_sign_in_two);
        checkBoxThree = findViewById(R.id.cb_sign_in_three);
        checkBoxFour = findViewById(R.id.cb_sign_in_four);
        checkBoxFive = findViewById(R.id.cb_sign_in_five);
        checkBoxSix = findViewById(R.id.cb_sign_in_six);
        checkBoxSeven = findViewById(R.id.cb_sign_in_seven);
        checkBoxEight = findViewById(R.id.cb_sign_in_eight);
        checkBoxNine = findViewById(R.id.cb_sign_in_nine);
        checkBoxTen = findViewById(R.id.cb_sign_in_ten);
        // The add order fixes the slot index used in initData: checkBoxOne is index 0 and
        // checkBoxTen is index 9, and dateTexts follows the same order.
        checkBoxes.add(checkBoxOne);
        checkBoxes.add(checkBoxTwo);
        checkBoxes.add(checkBoxThree);
        checkBoxes.add(checkBoxFour);
        checkBoxes.add(checkBoxFive);
        checkBoxes.add(checkBoxSix);
        checkBoxes.add(checkBoxSeven);
        checkBoxes.add(checkBoxEight);
        checkBoxes.add(checkBoxNine);
        checkBoxes.add(checkBoxTen);

        dateTextOne = findViewById(R.id.tv_sign_in_one);
        dateTextTwo = findViewById(R.id.tv_sign_in_two);
        dateTextThree = findViewById(R.id.tv_sign_in_three);
        dateTextFour = findViewById(R.id.tv_sign_in_four);
        dateTextFive = findViewById(R.id.tv_sign_in_five);
        dateTextSix = findViewById(R.id.tv_sign_in_six);
        dateTextSeven = findViewById(R.id.tv_sign_in_seven);
        dateTextEight = findViewById(R.id.tv_sign_in_eight);
        dateTextNine = findViewById(R.id.tv_sign_in_nine);
        dateTextTen = findViewById(R.id.tv_sign_in_ten);
        dateTexts.add(dateTextOne);
        dateTexts.add(dateTextTwo);
        dateTexts.add(dateTextThree);
        dateTexts.add(dateTextFour);
        dateTexts.add(dateTextFive);
        dateTexts.add(dateTextSix);
        dateTexts.add(dateTextSeven);
        dateTexts.add(dateTextEight);
        dateTexts.add(dateTextNine);
        dateTexts.add(dateTextTen);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_sign_back_LinearLayout) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops a pending success-dialog task from posting to the handler
        // after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    private void showNoGiftDialog() {
        // Each dialog replaces the shared dialog field, which the timeout handler and the button
        // listeners dismiss.
        dialog = new Dialog(this, R.style.SignInDialog);
        View contentView = LayoutInflater.from(UserSignInActivity.this).inflate(R.layout.dialog_sign_in_no_gift_layout, null);
        contentView.findViewById(R.id.tv_know_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();
    }

    private void showSignInDialog() {
        dialog = new Dialog(this, R.style.SignInDialog);
        View contentView = LayoutInflater.from(UserSignInActivity.this).inflate(R.layout.dialog_sign_in_layout, null);
        TextView btn_cancel = contentView.findViewById(R.id.tv_login_cancel);
        TextView btn_confirm = contentView.findViewById(R.id.tv_login_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clears the held sign-in result before the message list opens.
                signInData =null;
                startActivity(new Intent(UserSignInActivity.this, MessageListActivity.class));
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();
    }

    private void showSignInSuccessDialog() {
        dialog = new Dialog(this, R.style.SignInDialog);
        View contentView = LayoutInflater.from(UserSignInActivity.this).inflate(R.layout.dialog_sign_in_success_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();
        // run() executes on the Timer thread, so it only sends a message, and the dismiss happens
        // in timeoutHandler. The what value 1 is not read by the handler.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeoutHandler.sendMessage(message);
            }
        };
        // Fires once, 1000 ms after the dialog is shown.
        timer.schedule(timerTask, 1000);
    }

    /**
     * Fetches the ranking and remaining coupon count for the gid held in AppSession.accountInfo,
     * which must be set before this runs.
     */
    public void loadSignInInfo() {
        showProgress("正在加载，请稍候！", false);
        RequestParams params = new RequestParams();
        params.put("gid", AppSession.accountInfo.gid);
        HttpRequestDao.get2(UserSignInActivity.this, ApiUrls.USER_SIGN_CAR_WASH_URL, params, new ResponseObjectCallback<UserSignCarWashBean>(UserSignCarWashBean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //签到数据加载失败
                dismissProgress();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, UserSignCarWashBean userSignCarWashBean) {
                dismissProgress();
                // Labels are filled only when the server reports error code 0 and sends a body;
                // otherwise its error text is shown as a toast. Example: rankings 12 and couponNum
                // 3 show the ranking label followed by 12 and the remaining-gift label followed by
                // 3.
                if (errorInfo.errorCode == 0 && userSignCarWashBean != null) {
                    rankingView.setText("排名：" + String.valueOf(userSignCarWashBean.getSignRankings()));
                    giftView.setText("礼品剩余：" + String.valueOf(userSignCarWashBean.getCouponNum()));
                } else {
                    showToast(errorInfo.errorInfo);
                }
            }
        });
    }
}
