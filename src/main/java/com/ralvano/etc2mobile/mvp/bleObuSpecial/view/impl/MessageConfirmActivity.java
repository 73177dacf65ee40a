/*
 * Confirms the tag, card and plate details passed in, then runs either a second-release submission
 * or a reactivation through the presenter. onCreate reads the extras and picks exactly one mode:
 * reactivation only when an order arrives with the audit-pass status. It then inflates the stub
 * and fills the rows. The submit button sends the request for that mode. onSubmit opens a dimmed
 * full-screen popup whose bar is stepped by a main-thread handler until showResult, showFeeInfo or
 * dismissProgress closes it. showResult then shows an alert whose button either goes home or just
 * finishes.
 */
package com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl;

import android.annotation.SuppressLint;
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
import android.view.ViewStub;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import app.etc.card.VolvoReActivatePresenter;

import com.ralvano.etc2mobile.data.entity.EventBusInfo;
import com.ralvano.etc2mobile.data.entity.FeeInquiriesInfo;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.GiftFeeResultActivity;
import com.ralvano.etc2mobile.view.ui.GradientProgressBar;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;
import com.ixvedor.mobile.R;

import ui.order.OrderView;

import app.view.FeeViewCallback;

import app.session.AppSession;

import app.util.CardUtils;
import app.util.ToastUtil;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.ChineseTextUtils;
import util.DialogHelper;

/**
 * Both modes share the same stub layout; only the submit label and the request sent differ.
 */
@SuppressLint("NonConstantResourceId")
public class MessageConfirmActivity extends BaseMvpActivity<OrderView> implements FeeViewCallback, View.OnClickListener {
    @BindView(R.id.action_bar)
    MyActionBar actionBar;
    /**
     * These rows, texts and btnSubmit stay null until reActiveVs is inflated and bindInflatedViews
     * fills them, so nothing may use them before initViews runs.
     */
    TableRow rowVehicleNo;
    TableRow rowVehicleColor;
    TableRow rowVehicleRfidNo;
    TableRow rowCardNo;

    TextView tvVehicleNo;
    TextView tvVehicleColor;
    TextView tvVehicleRfidNo;
    TextView tvCardNo;
    Button btnSubmit;
    @BindView(R.id.re_active_vs)
    ViewStub reActiveVs;

    private SuTongCardInfo cardInfo;
    private OBUBaseInfo obuInfo;
    private String carNo;
    private String plateColor;
    private CustomIconDialog iconDialog;
    private PopupWindow popupWindow;
    private GradientProgressBar progressBar;
    /**
     * Counter shared by the handler, onSubmit and showResult. The handler only advances it while
     * it is below 980, so setting it to 1000 halts further steps. Failures reset it to 0 so the
     * next popup starts empty.
     */
    private int progressValue = 0;
    private VolvoReActivateOrderInfo reActivateOrderInfo;//重激活订单信息

    /**
     * isReActivate and isSecondRelease are set together in onCreate and are always opposites.
     */
    private boolean isReActivate;//是否是重激活

    private boolean isSecondRelease;//true为二发流程 false 为重激活流程
    /**
     * Stays null until onSubmit runs in reactivation mode and sets it to false; showDetails treats
     * null and false alike.
     */
    private Boolean submitted;

    /**
     * Button action for plain message dialogs: it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * The first tick waits 50 ms; the handler reschedules each later tick at 20 ms.
     */
    private void scheduleProgress() {
        progressHandler.postDelayed(progressRunnable, 50);
    }

    // 每20ms推进一次进度，直到980
    private final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled. Each one raises the bar by one step and posts the
            // runnable again, so starting from 0 it takes 980 steps, about 19.6 s, to reach 980,
            // where it waits for a result. progressBar must already exist; onSubmit creates it
            // before scheduling.
            if (msg.what == 0) {
                if (progressValue < 980) {
                    progressValue++;
                    progressBar.setPercent(progressValue);
                    postDelayed(progressRunnable, 20);
                }
            }
        }
    };

    /**
     * Keeping one Runnable instance lets removeCallbacks cancel a pending tick by identity; the
     * tick itself reaches the handler as message 0.
     */
    private final Runnable progressRunnable = this::advanceProgress;

    /**
     * Inflate listener for the stub: sets the title and looks up the rows, texts and both buttons
     * in the inflated layout. The read-again button is kept only as a local because it just needs
     * its click listener.
     */
    private void bindInflatedViews(ViewStub stub, View inflated) {
        actionBar.setTitleText("信息确认");
        rowVehicleNo = findViewById(R.id.tr_vehicle_no);
        rowVehicleColor = findViewById(R.id.tr_vehicle_color);
        rowVehicleRfidNo = findViewById(R.id.tr_vehicle_rfid_no);
        rowCardNo = findViewById(R.id.tr_card_no);

        tvVehicleNo = findViewById(R.id.tv_vehicle_no_content);
        tvVehicleColor = findViewById(R.id.tv_vehicle_color_content);
        tvVehicleRfidNo = findViewById(R.id.tv_vehicle_rfid_no_content);
        tvCardNo = findViewById(R.id.tv_card_no_content);
        btnSubmit = findViewById(R.id.btn_submit);
        Button btnReadAgain = findViewById(R.id.btn_read_again);
        btnSubmit.setOnClickListener(this);

        btnReadAgain.setOnClickListener(this);
    }

    private void advanceProgress() {
        progressHandler.sendEmptyMessage(0);
    }

    /**
     * Button action of the error dialog; it closes the dialog and reloads nothing.
     */
    private void retryLoad(DialogInterface dialog, int whichButton) {
        dismissIconDialog();
    }

    /**
     * Runs whenever the popup closes, by any path. It restores the full window alpha dimmed in
     * onSubmit and cancels the next scheduled tick.
     */
    private void onPopupDismiss() {
        DialogHelper.setWindowAlpha(this, 1.0f);
        progressHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Opens the home page and finishes this screen.
     */
    private void onGoHomeClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        startActivity(MainActivity.homePageIntent(this));
        finish();
    }

    private void onBackClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        finish();
    }

    /**
     * Only screens opened with isFromH5 true post the event, with event type 3 and the given
     * outcome.
     */
    private void notifyH5Result(boolean status) {
        boolean isFromH5 = getIntent().getBooleanExtra("isFromH5", false);
        if (isFromH5) {
            EventBusInfo eventBusInfo = new EventBusInfo();
            eventBusInfo.setEventType(3);
            eventBusInfo.setSecondReleaseResult(status);//二发结果
            com.ralvano.etc2mobile.util.EventBus.getDefault().post(eventBusInfo);
        }
    }

    /**
     * 绑定控件
     */

    private void initViews() {
        // One of the flags is always true, so the stub is always inflated here. The listener must
        // be set before inflate(), or the row fields used below would stay null.
        if (isSecondRelease || isReActivate) {
            reActiveVs.setOnInflateListener(this::bindInflatedViews);
            reActiveVs.inflate();
        }
        rowVehicleNo.setVisibility(View.VISIBLE);
        rowVehicleColor.setVisibility(View.VISIBLE);
        rowVehicleRfidNo.setVisibility(View.VISIBLE);
        rowCardNo.setVisibility(View.VISIBLE);

        // Both modes fill identical fields, and a missing plate colour hides its row. The card
        // text joins cardNetNo and cardNo, then CardUtils groups the result with spaces.
        if (isSecondRelease) {
            if (TextUtils.isEmpty(plateColor)) {
                rowVehicleColor.setVisibility(View.GONE);
            } else {
                tvVehicleColor.setText(plateColor);
            }
            tvVehicleNo.setText(carNo);
            tvVehicleRfidNo.setText(CardUtils.formatCardNumberWithSpaces(obuInfo.labelNo));
            tvCardNo.setText(CardUtils.formatCardNumberWithSpaces(cardInfo.file0015Content.file0015Friendly.cardNetNo + cardInfo.file0015Content.file0015Friendly.cardNo));
            btnSubmit.setText("确认");
        } else if (isReActivate) {
            btnSubmit.setText("立即激活");

            if (TextUtils.isEmpty(plateColor)) {
                rowVehicleColor.setVisibility(View.GONE);
            } else {
                tvVehicleColor.setText(plateColor);
            }
            tvVehicleNo.setText(carNo);
            tvVehicleRfidNo.setText(CardUtils.formatCardNumberWithSpaces(obuInfo.labelNo));
            tvCardNo.setText(CardUtils.formatCardNumberWithSpaces(cardInfo.file0015Content.file0015Friendly.cardNetNo + cardInfo.file0015Content.file0015Friendly.cardNo));
        }
    }

    @Override
    protected OrderView createPresenter() {
        // smartCard is an inherited field; showResult and showFeeInfo disconnect it when a flow
        // ends.
        return new VolvoReActivatePresenter(smartCard);
    }

    /**
     * 关闭底图dialog
     */
    public void dismissIconDialog() {
        // Safe to call repeatedly: it dismisses only a showing dialog and clears the reference so
        // showError can build a fresh one.
        if (iconDialog != null) {
            if (iconDialog.isShowing()) {
                iconDialog.dismiss();
            }
            iconDialog = null;
        }
    }

    @Override
    public void showFeeInfo(FeeInquiriesInfo feeInquiriesInfo) {
        // isQuater is computed before the null check, so cardInfo must be set even when no fee
        // info arrives.
        boolean isQuater = CardUtils.isTypeCode22Card(cardInfo.file0015Content.file0015Friendly.cardNumber);
        // A null result takes the same route as any non-zero charge or fee status: disconnect,
        // close the popup, toast, and open the fee result screen with what was received, null
        // included. Only both statuses at 0 count as direct success.
        if (feeInquiriesInfo == null) {
            smartCard.disconnectDevice();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            ToastUtil.showShortResId(this, R.string.volvo_input_info_success);
            GiftFeeResultActivity.launch(MessageConfirmActivity.this, feeInquiriesInfo, isQuater);
        } else {
            if (feeInquiriesInfo.chargeStatus == 0 && feeInquiriesInfo.feeStatus == 0) {
                showResult(1);
            } else {
                smartCard.disconnectDevice();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ToastUtil.showShortResId(this, R.string.volvo_input_info_success);
                GiftFeeResultActivity.launch(MessageConfirmActivity.this, feeInquiriesInfo, isQuater);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Non-cancelable alert with an empty title.
        DialogHelper.createAlertDialog(this, "", message, false, "确定", MessageConfirmActivity::dismissDialog);

    }

    @Override
    public void dismissProgress() {
        // Also closes the progress popup, which through onPopupDismiss restores the alpha and
        // stops the ticker.
        super.dismissProgress();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        // Any earlier error dialog is closed first, so only one is on screen and iconDialog points
        // at the shown one.
        dismissIconDialog();
        iconDialog = DialogHelper.createCustomIconDialog(this, "", message, R.drawable.icon_fmtishi, false, "返回",
                R.color.green07, (dialog, whichButton) -> retryLoad(dialog, whichButton));
        iconDialog.show();
    }

    @Override
    public void showResult(int type) {
        String title = "";
        String content = "";
        // Type 1 is success. Types 2, 3 and 4 are failures that differ in message. Type 5 has
        // content but no title. Type 6 only reports false to the H5 caller and keeps title and
        // content empty, as does any unknown type.
        switch (type) {
            case 1:
                if (isReActivate) {
                    title = getResources().getString(R.string.volvo_re_active_success);
                    content = getResources().getString(R.string.volvo_re_active_success_content);
                } else {
                    title = getResources().getString(R.string.volvo_dialog_input_info_success_title);
                    content = getResources().getString(R.string.volvo_dialog_input_info_success_content);
                }
                // 1000 is above the 980 limit, so a tick still queued no longer advances the bar;
                // the device link is closed because the flow is over.
                progressValue = 1000;
                progressHandler.removeCallbacks(progressRunnable);
                smartCard.disconnectDevice();
                break;
            case 2:
                if (isReActivate) {
                    title = getResources().getString(R.string.volvo_re_active_fail);
                } else {
                    title = getResources().getString(R.string.volvo_dialog_input_info_failure_title);
                }
                content = getResources().getString(R.string.volvo_dialog_input_info_abnormal_content);
                progressValue = 0;
                // progressBar is null when no popup was opened yet, hence the check.
                if (progressBar != null) {
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressRunnable);
                break;
            case 3:
                if (isReActivate) {
                    title = getResources().getString(R.string.volvo_re_active_fail);
                    content = getResources().getString(R.string.volvo_re_active_fail_content);
                } else {
                    title = getResources().getString(R.string.volvo_dialog_input_info_failure_title);
                    content = getResources().getString(R.string.volvo_dialog_input_info_failure_content);
                }
                progressValue = 0;
                if (progressBar != null) {
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressRunnable);
                break;
            case 4:
                if (isReActivate) {
                    title = getResources().getString(R.string.volvo_re_active_fail);
                } else {
                    title = getResources().getString(R.string.volvo_dialog_input_info_failure_title);
                }
                content = getResources().getString(R.string.volvo_obu_device_error);
                progressValue = 0;
                if (progressBar != null) {
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressRunnable);
                break;
            case 5:
                content = getResources().getString(R.string.volvo_obu_interface_error);
                progressValue = 0;
                if (progressBar != null) {
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressRunnable);
                break;
            case 6:
                notifyH5Result(false);
                break;
            default:
                break;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Types 1, 2 and 5 offer the way home; 3, 4, 6 and unknown types only finish this screen.
        if (type == 1 || type == 2 || type == 5) { //返回首页
            DialogHelper.showCustomAlert(this, title, content, "返回首页", this::onGoHomeClick);
        } else {
            DialogHelper.showCustomAlert(this, title, content, "返回", this::onBackClick);
        }

    }


    @Override
    public void setButtonsEnabled(boolean isClick, boolean clickType) {
        // Only a true isClick has an effect; clickType is ignored.
        if (isClick) {
            LxLog.error("---------------------卡片二发成功！-----------------------------");
            presenter.setSubmitEnabled(false);
        }
    }

    @Override
    public void hideProgress() {
        // Runs only in second-release mode once a card number is shown. It needs
        // AppSession.accountInfo set, since mobile is read from it.
        if (isSecondRelease && ChineseTextUtils.isNotBlank(tvCardNo.getText().toString().trim())) {
            presenter.showOrderItem(AppSession.accountInfo.mobile, cardInfo.file0015Content.file0015Friendly.cardNumber,
                    obuInfo.labelNo, carNo, plateColor, "");
        }
    }


    @Override
    public void showDetails() {
        LxLog.error("---------------------标签二发成功！-----------------------------");
        // Boolean.TRUE.equals covers the null state: submit is disabled unless submitted is
        // exactly TRUE.
        if (!Boolean.TRUE.equals(submitted))
            presenter.setSubmitEnabled(false);
    }


    @Override
    public void clearInput() {
        // Handled as full success, showing the same alert as showResult type 1.
        showResult(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_read_again) {
            onBackPressed();
        } else if (id == R.id.btn_submit) {
            // The network check comes before either request; without a connection nothing is sent.
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showLong(context, "网络未连接，请检查网络");
                return;
            }
            if (isSecondRelease) {
                // An empty plate number blocks the second-release request and shows a toast
                // instead.
                if (TextUtils.isEmpty(carNo)) {
                    ToastUtil.showLong(context, "车牌号为空，详询00000查询标签状态是否异常");
                } else {
                    presenter.showOrderTypeDetail(cardInfo.file0015Content.file0015Friendly.cardNumber,
                            obuInfo.labelNo, OrderType.VOLVO_TWORELEASE);
                }
            } else {
                // Repeats the audit-pass test from onCreate; when it fails, the tap does nothing.
                if (reActivateOrderInfo != null && OrderStatus.VOLOV_OBUTWORELEASE_AUDITPASS == reActivateOrderInfo.orderStatus) {
                    presenter.showOrderInfo(reActivateOrderInfo, cardInfo.file0015Content.file0015Friendly.cardNumber, obuInfo.labelNo, 2);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_obu_read_msg_confirm;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // initViews dereferences cardInfo and obuInfo without checks, so callers must pass both.
        cardInfo = (SuTongCardInfo) intent.getSerializableExtra("cardInfo");
        obuInfo = (OBUBaseInfo) intent.getSerializableExtra("obuInfo");
        carNo = intent.getStringExtra("carNo");
        plateColor = intent.getStringExtra("colorOfPlate");
        reActivateOrderInfo = (VolvoReActivateOrderInfo) intent.getSerializableExtra("key_re_active_order");
        // Only an order with the audit-pass status selects reactivation; a missing order or any
        // other status falls back to second release.
        if (reActivateOrderInfo != null && OrderStatus.VOLOV_OBUTWORELEASE_AUDITPASS == reActivateOrderInfo.orderStatus) {
            isReActivate = true;
            isSecondRelease = false;
        } else {
            isReActivate = false;
            isSecondRelease = true;
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pushes the counter past the limit and drops pending ticks, so nothing updates the bar
        // after the screen is gone.
        progressValue = 1000;
        progressHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed and consumed; other keys return false without reaching
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onSubmit() {
        // Closing an earlier popup fires its dismiss listener, which resets the alpha to 1.0
        // before it is dimmed to 0.4 below.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        DialogHelper.setWindowAlpha(this, 0.4f);
        View popupLayout = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(popupLayout);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        progressBar = popupLayout.findViewById(R.id.gradientProgressBar);
        // Pending ticks are removed before rescheduling so a second tick chain does not start. The
        // bar resumes from the current counter, not from zero.
        progressHandler.removeCallbacks(progressRunnable);
        progressBar.setPercent(progressValue);
        scheduleProgress();
        View view = getWindow().getDecorView();
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The listener is attached after showing; every later close, including from showResult,
        // runs onPopupDismiss.
        popupWindow.setOnDismissListener(this::onPopupDismiss);

        // In reactivation mode the submitted flag is reset to false and presenter.showNoOrders is
        // called; in second-release mode this method only shows the popup.
        if (reActivateOrderInfo != null && OrderStatus.VOLOV_OBUTWORELEASE_AUDITPASS == reActivateOrderInfo.orderStatus) {
            submitted = false;
            presenter.showNoOrders();
        }
    }
}
