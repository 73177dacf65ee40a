/*
 * Shows the plate, plate colour, OBU label number and card number taken from the launching intent,
 * and lets the user either go back to read again or start activation. A submit tap goes to the
 * presenter's readObuRandom only when the network is up and the order is in the delivered state.
 * After that, the view callbacks update the screen: onSubmit, showResult, showError and
 * showMessage. onSubmit opens a full-screen popup whose progress bar is fed by a Handler loop.
 * showResult or an error closes that popup, and its dismiss listener restores the window and stops
 * the loop. The progress counter is shared by the loop, showResult and onDestroy.
 */
package com.ralvano.etc2mobile.module.orderissue.reactive.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import app.obu.presenter.ObuActivatePresenter;
import app.session.AppSession;
import app.util.CardUtils;
import app.util.DialogUtils;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.ToastUtil;
import app.view.FeeViewCallback;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.FeeInquiriesInfo;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.ui.GradientProgressBar;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;
import com.ixvedor.mobile.R;

import app.contract.ObuActivateContract;

/**
 * Confirmation screen for the plate, plate colour, OBU label number and card number read earlier.
 * Submit starts activation through the presenter, and showResult reports the result in a dialog.
 */
@SuppressLint("NonConstantResourceId")
public class ApplyCardReadMessageConfirmActivity extends BaseMvpActivity<ObuActivateContract> implements FeeViewCallback {

    @BindView(R.id.tr_vehicle_no)
    TableRow mTrVehicleNo;
    @BindView(R.id.tr_vehicle_color)
    TableRow mTrVehicleColor;
    @BindView(R.id.tr_vehicle_rfid_no)
    TableRow mTrRfidNo;
    @BindView(R.id.tr_card_no)
    TableRow mTrCardNo;

    @BindView(R.id.tv_vehicle_no_content)
    TextView mTvVehicleNo;
    @BindView(R.id.tv_vehicle_color_content)
    TextView mTvVehicleColor;
    @BindView(R.id.tv_vehicle_rfid_no_content)
    TextView mTvRfidNo;
    @BindView(R.id.tv_card_no_content)
    TextView mTvCardNo;

    @BindView(R.id.btn_submit)
    Button mBtnNext;

    /**
     * Both come from intent extras; an empty colour hides the colour row instead of showing a
     * blank value.
     */
    private String carNo;
    private String colorOfPlate;
    /**
     * Both must be present in the intent, because showCardInfo reads their fields without a null
     * check.
     */
    private OBUBaseInfo obuInfo;
    private SuTongCardInfo cardInfo;

    /**
     * Submit reaches the presenter only when this is non-null and its orderStatus equals
     * APPLY_CARD_DELIVERYED.
     */
    private BatchApplyCardOrderInfo batchApplyCardOrderInfo;

    /**
     * The tick loop moves this from 0 up to 980. showResult sets it to 0 on failure and to 1000 on
     * success, and onDestroy sets it to 1000; any value of 980 or more stops the loop.
     */
    private int progress = 0;
    private GradientProgressBar progressBar;
    /**
     * Set by showError and cleared by dismissConfirmDialog, so each error builds a new dialog.
     */
    private CustomIconDialog confirmDialog;
    private PopupWindow popupWindow;

    // Advances the progress bar by one step every 20 ms until it reaches 980
    private final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled. Each handled message reposts the ticker, which sends the
            // next message, so the loop keeps itself going. From 0 it takes 980 steps of at least
            // 20 ms each, about 19.6 s, to stop at 980.
            if (msg.what == 0) {
                if (progress < 980) {
                    progress++;
                    progressBar.setPercent(progress);
                    postDelayed(progressTicker, 20);//重复
                }
            }
        }
    };
    /**
     * One shared instance is posted and removed everywhere, so removeCallbacks can match it; a new
     * lambda at each call would not be removed.
     */
    private final Runnable progressTicker = () -> advanceProgress();

    private void scheduleProgressTick() {
        // The first step waits 50 ms; later steps are re-posted by handleMessage every 20 ms.
        progressHandler.postDelayed(progressTicker, 50);
    }

    private void advanceProgress() {
        progressHandler.sendEmptyMessage(0);
    }

    private void onReturnClicked(DialogInterface dialog, int which) {
        // Handler for the "返回" button of showError: it closes the error dialog and leaves this
        // screen open.
        dismissConfirmDialog();
    }

    private static void dismissDialogAndClose(DialogInterface dialog, int which) {
        // Closes only the alert from showMessage; the activity stays where it is.
        dialog.dismiss();
    }

    private void onPopupDismissed() {
        // Runs however the popup closes, showResult included. It undoes the 0.4 dimming from
        // onSubmit and stops the ticker.
        DialogUtils.setWindowAlpha(this, 1.0f);
        progressHandler.removeCallbacks(progressTicker);
    }

    private void goHomeAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Opens the main home page and then finishes, so this screen is not left on the back
        // stack.
        startActivity(MainActivity.homePageIntent(this));
        finish();
    }

    private void closeAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volvo_read_message_confirm;
    }

    /**
     * All four rows are made visible first, so the colour row shows again unless this call hides
     * it.
     */
    private void showCardInfo() {
        mTrVehicleNo.setVisibility(View.VISIBLE);
        mTrVehicleColor.setVisibility(View.VISIBLE);
        mTrRfidNo.setVisibility(View.VISIBLE);
        mTrCardNo.setVisibility(View.VISIBLE);
        mBtnNext.setText("立即激活");
        if (TextUtils.isEmpty(colorOfPlate)) {
            mTrVehicleColor.setVisibility(View.GONE);
        } else {
            mTvVehicleColor.setText(colorOfPlate);
        }
        mTvVehicleNo.setText(carNo);
        mTvRfidNo.setText(CardUtils.formatCardNumberWithSpaces(obuInfo.labelNo));
        // The displayed card number is cardNetNo followed directly by cardNo, then spaced by
        // CardUtils.
        mTvCardNo.setText(CardUtils.formatCardNumberWithSpaces(cardInfo.file0015Content.file0015Friendly.cardNetNo + cardInfo.file0015Content.file0015Friendly.cardNo));
    }

    @Override
    protected ObuActivateContract createPresenter() {
        // smartCard is an inherited field, and showResult uses it to disconnect the device on
        // success.
        return new ObuActivatePresenter(smartCard);
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the next showError starts from
            // null.
            confirmDialog = null;
        }
    }

    @Override
    public void showMessage(String message) {
        // Closes the progress popup first so the alert is not left behind it; closing it also runs
        // onPopupDismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        DialogUtils.createAlertDialog(this, "", message, false, "确定", (dialog, which) -> dismissDialogAndClose(dialog, which));
    }

    @Override
    public void showError(String message) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Kept in confirmDialog so the "返回" handler can dismiss it through dismissConfirmDialog.
        confirmDialog = DialogUtils.createCustomIconDialog(this, "", message, R.drawable.icon_fmtishi, false, "返回", R.color.green07, (dialog, which) -> onReturnClicked(dialog, which));
        confirmDialog.show();
    }

    /**
     * This screen has no buttons, separate progress or input tied to these callbacks, so they do
     * nothing.
     */
    @Override
    public void setButtonsEnabled(boolean previous, boolean next) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void clearInput() {

    }

    /**
     * Levels 1 to 5 pick the title and message. Success (level 1) stops the ticker and disconnects
     * the device. Levels 2 to 5 reset the bar to 0. Any other level leaves the title and text
     * empty. For example, level 4 resets progress to 0 and shows the device-error text with a "返回"
     * button that finishes only this screen.
     */
    @Override
    public void showResult(int level) {
        String title = "";
        String content = "";
        switch (level) {
            case 1:
                // 1000 is past the 980 limit, so a tick message already queued does nothing.
                progress = 1000;
                progressHandler.removeCallbacks(progressTicker);
                smartCard.disconnectDevice();
                title = "激活成功！";
                content = "您的电子标签已经可以正常使用！";
                break;
            case 2:
                title = getResources().getString(R.string.volvo_re_active_fail);
                content = getResources().getString(R.string.volvo_dialog_input_info_abnormal_content);
                progress = 0;
                if (progressBar != null) {
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressTicker);
                break;
            case 3:
                title = getResources().getString(R.string.volvo_re_active_fail);
                content = getResources().getString(R.string.volvo_re_active_fail_content);
                progress = 0;
                if (progressBar != null) {
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressTicker);
                break;
            case 4:
                title = getResources().getString(R.string.volvo_re_active_fail);
                content = getResources().getString(R.string.volvo_obu_device_error);
                progress = 0;
                if (progressBar != null) {
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressTicker);
                break;
            case 5:
                // Level 5 sets no title, so its dialog shows only the interface-error text.
                content = getResources().getString(R.string.volvo_obu_interface_error);
                progress = 0;
                if (progressBar != null) {
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressTicker);
                break;
        }
        // Dismissing the popup runs onPopupDismissed, which restores full window alpha and removes
        // the ticker.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Levels 1, 2 and 5 return to the home page. Levels 3 and 4, and any other value, only
        // finish this screen.
        if (level == 1 || level == 2 || level == 5) {
            DialogUtils.showCustomAlert(activity, title, content, "返回首页", (dialog, which) -> goHomeAndFinish(dialog, which));
        } else {
            DialogUtils.showCustomAlert(activity, title, content, "返回", (dialog, which) -> closeAndFinish(dialog, which));
        }
    }

    @Override
    public void showFeeInfo(FeeInquiriesInfo feeInquiryCount) {

    }


    @Override
    public void showDetails() {
        // Reports the activation result to the presenter with false.
        LxLog.error("---------------------标签二发成功！-----------------------------");
        presenter.submitActivateResult(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The values passed are the shown texts, which carry CardUtils spacing; trim removes only
        // the leading and trailing blanks.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            presenter.onOrderSelected(AppSession.accountInfo.mobile, mTvCardNo.getText().toString().trim(), mTvRfidNo.getText().toString());
        }
    }

    @OnClick({R.id.btn_read_again, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_read_again://重新读取
                onBackPressed();
                break;
            case R.id.btn_submit:
                // The network is checked first. With no connection the order state is never
                // checked, and only the network toast appears.
                if (NetworkUtils.isNetworkConnected(this)) {
                    if (null != batchApplyCardOrderInfo && OrderStatus.APPLY_CARD_DELIVERYED == batchApplyCardOrderInfo.orderStatus) {
                        presenter.readObuRandom(batchApplyCardOrderInfo, carNo, obuInfo.labelNo);
                    } else {
                        Toast.makeText(app, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtil.showLong(app, "网络未连接，请检查网络");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Extras are read before showCardInfo, which needs cardInfo and obuInfo to be set.
        cardInfo = (SuTongCardInfo) intent.getSerializableExtra("cardInfo");
        obuInfo = (OBUBaseInfo) intent.getSerializableExtra("obuInfo");
        batchApplyCardOrderInfo = (BatchApplyCardOrderInfo) intent.getSerializableExtra("batchApplyCardOrderInfo");
        carNo = intent.getStringExtra("carNo");
        colorOfPlate = intent.getStringExtra("colorOfPlate");
        showCardInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set to 1000 along with removing the ticker, so a message 0 still queued cannot move the
        // bar once the screen is gone.
        progress = 1000;
        progressHandler.removeCallbacks(progressTicker);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to onBackPressed and consumed. Other keys return false and are not
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onSubmit() {
        // The 0.4 dimming stays until the popup is dismissed and onPopupDismissed sets alpha back
        // to 1.0.
        DialogUtils.setWindowAlpha(this, 0.4f);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        progressBar = contentView.findViewById(R.id.gradientProgressBar);
        // Removing any earlier ticker before resetting to 0 keeps a repeated submit from running
        // two loops at once.
        progressHandler.removeCallbacks(progressTicker);
        progress = 0;
        progressBar.setPercent(progress);
        scheduleProgressTick();
        View rootView = getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The listener is attached after showing, and it covers every way the popup closes:
        // showResult, showError, showMessage or the user.
        popupWindow.setOnDismissListener(() -> onPopupDismissed());
    }
}
