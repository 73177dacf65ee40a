/*
 * Second step of issuing: shows the OBU label number, the card number and the vehicle details that
 * WriteUpConnectActivity passed in, then lets the user submit the write-up through
 * EtcDeviceWriteUpViewModel. Submitting needs a network connection and calls viewModel.start.
 * progressLiveData then drives a full-screen progress popup, and stateLiveData delivers the
 * outcome, which may refresh the vehicle rows and always ends in a result dialog the user cannot
 * cancel. The backOnly flag is set once a completion state (type 2) arrives, and from then on the
 * submit button only goes back. Finishing disconnects the card reader.
 */
package com.ralvano.etc2mobile.module.writeup;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.etc2mobile.core.BizViewModel;
import com.ralvano.etc2mobile.core.MultiActivity;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.module.writeup.vm.EtcDeviceWriteUpViewModel;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.ui.GradientProgressBar;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;
import com.ixvedor.mobile.R;

import app.util.CardUtils;
import app.util.DialogUtils;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.ToastUtil;

/**
 * Resource ids are used as switch case labels in onClick, and this suppression covers that lint
 * check.
 */
@SuppressLint("NonConstantResourceId")
public class WriteUpObuAndCardActivity extends MultiActivity {

    @BindView(R.id.tr_vehicle_no)
    TableRow mTrVehicleNo;

    @BindView(R.id.tr_vehicle_color)
    TableRow mTrVehicleColor;

    @BindView(R.id.tr_vehicle_take)
    TableRow mTrVehicleTake;

    @BindView(R.id.tr_vehicle_rfid_no)
    TableRow mTrRfidNo;

    @BindView(R.id.tr_card_no)
    TableRow mTrCardNo;

    @BindView(R.id.tv_vehicle_no_content)
    TextView mTvVehicleNo;

    @BindView(R.id.tv_vehicle_color_content)
    TextView mTvVehicleColor;

    @BindView(R.id.tv_vehicle_take_content)
    TextView mTvVehicleTake;

    @BindView(R.id.tv_vehicle_rfid_no_content)
    TextView mTvRfidNo;

    @BindView(R.id.tv_card_no_content)
    TextView mTvCardNo;

    @BindView(R.id.btn_submit)
    Button mBtnNext;

    @BindView(R.id.action_bar)
    MyActionBar myActionBar;

    /** 发行完成后为 true，此后 btn_submit 只返回上一页。 */
    private boolean backOnly;

    // --- 进度弹窗 ---
    private PopupWindow progressPopup;
    /**
     * progressBar and progressTips are looked up inside the popup layout when progressPopup is
     * first created, and are null before that.
     */
    private GradientProgressBar progressBar;
    private TextView progressTips;

    /**
     * Receives the shared smartCard in onCreate, before any submit can call start.
     */
    private EtcDeviceWriteUpViewModel viewModel;

    /**
     * Reads the extras that WriteUpConnectActivity.onReadCardResult writes, under the same keys.
     */
    private void showCardInfo(Intent intent) {
        SuTongCardInfo cardInfo = (SuTongCardInfo) intent.getSerializableExtra("cardInfo");
        OBUBaseInfo obuBaseInfo = (OBUBaseInfo) intent.getSerializableExtra("obuInfo");
        String carNo = intent.getStringExtra("carNo");
        String colorOfPlate = intent.getStringExtra("colorOfPlate");
        String carTake = intent.getStringExtra("carTake");

        // These rows are made visible even when extras are missing; their content is filled only
        // when both the card info and the OBU info are present.
        mBtnNext.setText("确认");
        mTrRfidNo.setVisibility(View.VISIBLE);
        mTrCardNo.setVisibility(View.VISIBLE);
        mTrVehicleTake.setVisibility(View.VISIBLE);

        if (cardInfo != null && obuBaseInfo != null) {
            mTvRfidNo.setText(CardUtils.formatCardNumberWithSpaces(obuBaseInfo.labelNo));
            // The network number and the card number are joined before spacing, so the view shows
            // one combined number.
            mTvCardNo.setText(CardUtils.formatCardNumberWithSpaces(cardInfo.file0015Content.file0015Friendly.cardNetNo + cardInfo.file0015Content.file0015Friendly.cardNo));
            // Each vehicle row is hidden when its value is null or empty, and the text falls back
            // to an empty string for null.
            mTrVehicleNo.setVisibility(TextUtils.isEmpty(carNo) ? View.GONE : View.VISIBLE);
            mTvVehicleNo.setText(carNo == null ? "" : carNo);
            mTrVehicleColor.setVisibility(TextUtils.isEmpty(colorOfPlate) ? View.GONE : View.VISIBLE);
            mTvVehicleColor.setText(colorOfPlate == null ? "" : colorOfPlate);
            mTrVehicleTake.setVisibility(TextUtils.isEmpty(carTake) ? View.GONE : View.VISIBLE);
            mTvVehicleTake.setText(carTake == null ? "" : carTake);

            Button mBtnReadAgain = findViewById(R.id.btn_read_again);
            mBtnReadAgain.setText("重新连接");
            // Reset so that a newly shown screen submits instead of only going back.
            backOnly = false;
            MyActionBar myActionBar = findViewById(R.id.action_bar);
            // Replaces any earlier action bar listener; only position 1 is acted on.
            myActionBar.setOnActionBarClickListener(this::onActionBarItemClick);
        }
    }

    /**
     * Position 1 closes the screen, and finish also disconnects the device; other positions are
     * ignored.
     */
    private void onActionBarItemClick(View view, int position) {
        switch (position) {
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick({R.id.btn_read_again, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_read_again:
                // Returns to the previous screen so the device can be connected and read again.
                onBackPressed();
                break;
            case R.id.btn_submit:
                // The network check runs before both branches, so even the back-only case needs a
                // connection.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showLong(WriteUpObuAndCardActivity.this, "网络未连接，请检查网络");
                    return;
                }
                // 发行完成后只做返回，否则提交发行。
                if (backOnly) {
                    onBackPressed();
                } else {
                    // Starts the write-up; progress and the outcome come back through the LiveData
                    // observers set up in onCreate.
                    viewModel.start();
                }
                break;
        }
    }

    /**
     * 发行完成弹窗的按钮：关闭弹窗，车辆信息未更新时回到首页。
     */
    private void onCompleteDialogConfirm(EtcDeviceWriteUpViewModel.WriteUpState state, DialogInterface dialog, int which) {
        // When the vehicle info was updated the user stays on this screen; otherwise the home
        // screen opens and this activity finishes, which disconnects the device.
        dialog.dismiss();
        if (!state.changed) {
            startActivity(MainActivity.homePageIntent(this));
            finish();
        }
    }

    /**
     * Only closes the dialog; used for every state that is not a completion.
     */
    private static void onDialogDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 发行进度弹窗消失时的回调：恢复整屏蒙层。
     */
    private void restoreWindowAlpha() {
        // Set as the progress popup's dismiss listener, so each dismissal brings the window back
        // to full opacity.
        DialogUtils.setWindowAlpha(this, 1f);
    }

    // ---------- 响应式状态 ----------

    /**
     * 处理发行结果：车辆信息有更新时刷新界面，并弹出结果对话框。
     */
    public void onVehicleInfoChanged(EtcDeviceWriteUpViewModel.WriteUpState state) {
        LxLog.error("=====================> changed = " + state.changed);
        // The rows are refreshed only for a changed state; the dialog below is shown either way.
        if (state.changed) {
            LxLog.error("------------更新车辆信息----------------");
            mTrVehicleNo.setVisibility(TextUtils.isEmpty(state.plateNumber) ? View.GONE : View.VISIBLE);
            mTvVehicleNo.setText(state.plateNumber == null ? "" : state.plateNumber);

            String colorOfPlate = state.getPlateColorName();
            mTrVehicleColor.setVisibility(TextUtils.isEmpty(colorOfPlate) ? View.GONE : View.VISIBLE);
            mTvVehicleColor.setText(colorOfPlate == null ? "" : colorOfPlate);

            mTrVehicleTake.setVisibility(TextUtils.isEmpty(state.weightOrSeats) ? View.GONE : View.VISIBLE);
            mTvVehicleTake.setText(state.weightOrSeats == null ? "" : state.weightOrSeats);
        }

        CustomIconDialog.Builder builder = new CustomIconDialog.Builder(this);
        builder.setMessage(state.message);
        builder.setTitle(state.title);
        builder.setCancelable(false);

        // Type 2 is the completion state; any other type gets a plain 返回 button that only closes
        // the dialog.
        if (state.type == 2) {
            // 发行完成：此后提交按钮只做返回。
            backOnly = true;
            // Example: a completion with changed true shows 确定 and stays on this screen; with
            // changed false it shows 返回首页 and goes home.
            String negativeText = (state.changed) ? "确定" : "返回首页";

            builder.setNegativeButton(negativeText, R.color.textColorTheme,
                    (dialog, which) -> onCompleteDialogConfirm(state, dialog, which));

        } else {
            builder.setNegativeButton("返回", R.color.textColorTheme,
                    (dialog, which) -> onDialogDismiss(dialog, which));
        }
        // Because of setCancelable(false), only the button closes this dialog.
        builder.create().show();
    }

    // ---------- 响应式状态 ----------

    /**
     * 处理发行进度弹窗的显示、提示文字与进度。
     */
    public void onProgressChanged(BizViewModel.LoadingState progress) {
        // Built on the first progress update; the window is dimmed to 0.4 only at that moment, and
        // each later dismissal resets it to 1 through restoreWindowAlpha.
        if (progressPopup == null) {
            DialogUtils.setWindowAlpha(this, 0.4f);
            View progressView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
            // The true flag makes the popup focusable, and with outside touches turned off it
            // takes all input while shown.
            progressPopup = new PopupWindow(progressView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            progressPopup.setContentView(progressView);
            progressPopup.setOutsideTouchable(false);
            progressPopup.setBackgroundDrawable(new BitmapDrawable());
            progressBar = progressView.findViewById(R.id.gradientProgressBar);
            progressTips = progressView.findViewById(R.id.gradientProgressTips);
            progressPopup.setOnDismissListener(this::restoreWindowAlpha);
        }
        progressTips.setText(progress.message);
        // value is scaled by 1000 and truncated: 0.5 gives 500, and 0.0004 gives 0.
        progressBar.setPercent((int) (progress.value * 1000.0));
        // succeeded works as the show flag: true shows the popup centered over contentLayout,
        // false dismisses it.
        if (progress.succeeded) {
            progressPopup.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
        } else {
            progressPopup.dismiss();
        }
    }

    @Override
    public void finish() {
        // Every finish path, including back and going home, disconnects the card reader first.
        smartCard.disconnectDevice();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to onBackPressed and consumed; other keys return false without reaching the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_volvo_read_message_confirm);
        // Binding must happen before showCardInfo, which uses the bound rows and text views.
        ButterKnife.bind(this);

        viewModel = BizViewModel.obtain(this, EtcDeviceWriteUpViewModel.class);
        // The view model needs smartCard before start can run on submit.
        viewModel.setSmartCard(smartCard);

        viewModel.progressLiveData.observe(this, this::onProgressChanged);
        viewModel.stateLiveData.observe(this, this::onVehicleInfoChanged);

        // Fills the screen from the launching intent only once, when the activity is created.
        showCardInfo(getIntent());
    }

}
