/*
 * Shows card and tag data read on an earlier screen for confirmation, then drives the presenter
 * through tag issue or reactivation and reports the outcome. onCreate loads card, tag and order
 * data from the Intent extras, fixes the flow flags and fills the rows through refreshConfirmView.
 * The submit button checks the network and starts either an OBU read for a delivered apply-card
 * order or an order for an audit-passed reactivation order. Callback methods such as onSubmit,
 * showDetails, setButtonsEnabled, clearInput and hideProgress make the next presenter call. A
 * full-screen progress popup stays up until hideLoading, showWriteResult or onDestroy dismisses
 * it, and showWriteResult ends the screen through a dialog.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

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
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.EventBusInfo;
import com.ralvano.etc2mobile.data.entity.FeeInquiriesInfo;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoRfidReplaceOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.GiftFeeResultActivity;
import com.ralvano.etc2mobile.mvp.special.view.impl.SpecialVerifySmsCodeActivity;
import com.ralvano.etc2mobile.view.ui.GradientProgressBar;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;
import com.ixvedor.mobile.R;

import app.session.AppSession;
import com.ralvano.etc2mobile.util.EventBus;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.DialogUtils;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.ToastUtil;
import app.view.FeeViewCallback;
import contract.VolvoCardContract;
import app.volvo.obu.VolvoCardPresenter;

/**
 * volvo：读取OBU信息确认界面
 */
public class VolvoReadMessageConfirmActivity extends BaseMvpActivity<VolvoCardContract> implements FeeViewCallback {

    /**
     * refreshConfirmView makes these rows visible; the colour row is the only one it ever hides,
     * and only when plateColor is empty.
     */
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
    /**
     * Its label is set per flow in refreshConfirmView, and its clicks reach onClick.
     */
    @BindView(R.id.btn_submit)
    Button mBtnNext;
    /**
     * Must be supplied. Its cardNumber is sent to the presenter, and cardNetNo joined with cardNo
     * forms the displayed card number; refreshConfirmView, showFeeInfo and hideProgress read it
     * without null checks.
     */
    private SuTongCardInfo cardInfo;
    /**
     * onCreate leaves this at false. When it is true and no earlier flag matches,
     * refreshConfirmView only relabels the button and hideProgress creates a reactivation order
     * with replaceVehicleNo.
     */
    private boolean isCardSecondIssue;
    /**
     * Must be supplied: labelNo is displayed and passed to every order call the presenter receives
     * here.
     */
    private OBUBaseInfo obuInfo;
    /**
     * May be null, so onClick checks for null before reading orderStatus. The apply-card display
     * branch reads vehicleInfoList.get(0) and so needs at least one vehicle.
     */
    private BatchApplyCardOrderInfo batchApplyCardOrderInfo;
    /**
     * Plate number shown in the reactivate and write-tag branches, and passed to startObuRead and
     * createReActivateOrder.
     */
    private String carNo;
    /**
     * onCreate sets this to false. It decides whether clearInput queries fees and which texts and
     * release event showWriteResult uses.
     */
    private boolean isApplyCardFlow;
    /**
     * onClick and onSubmit act on this order only when its orderStatus equals
     * VOLOV_OBUTWORELEASE_AUDITPASS.
     */
    private VolvoReActivateOrderInfo reActivateOrderInfo;
    /**
     * onCreate sets this to true whatever the extras say, so showWriteResult uses the reactivation
     * texts unless isApplyCardFlow is set.
     */
    private boolean isReActivateFlow;
    /**
     * Checked before isReActivateFlow in refreshConfirmView, so it takes that branch when true.
     * hideProgress then creates a reactivation order.
     */
    private boolean isRfidReActivateFirst;
    private VolvoRfidReplaceOrderInfo replaceOrderInfo;
    /**
     * When true, hideProgress opens SMS verification with request code 201, and onActivityResult
     * creates the replace order.
     */
    private boolean isRfidReplaceFirst;
    private String replaceVehicleNo;
    /**
     * Displayed as given, not mapped through CardUtils.getColorName; an empty or null value hides
     * the colour row.
     */
    private String plateColor;
    private boolean isWriteTagFlow;
    /**
     * A boxed Boolean that showDetails unboxes, so it must not be null. onCreate and onSubmit set
     * it to false.
     */
    private Boolean needWriteCard;
    /**
     * The dialog from the latest showError call; dismissDialog clears it.
     */
    private CustomIconDialog iconDialog;

    /**
     * Resets all rows to visible and the label to its default, then fills the texts from the first
     * true flag in this order: apply-card, RFID-reactivate-first, reactivate, replace-first,
     * write-tag, second-issue. With onCreate's flags and isRfidReActivateFirst false, the
     * reactivate branch runs and labels the button for immediate activation.
     */
    private void refreshConfirmView() {
        mTrVehicleNo.setVisibility(View.VISIBLE);
        mTrVehicleColor.setVisibility(View.VISIBLE);
        mTrRfidNo.setVisibility(View.VISIBLE);
        mTrCardNo.setVisibility(View.VISIBLE);
        mBtnNext.setText("下一步");
        if (isApplyCardFlow) {
            mTvVehicleNo.setText(this.batchApplyCardOrderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber);
            mTvVehicleColor.setText(CardUtils.getColorName(this.batchApplyCardOrderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleColor));
            // Card numbers concatenate cardNetNo and cardNo before spacing. Both they and the tag
            // label are shown spaced, while presenter calls get the raw values.
            mTvRfidNo.setText(CardUtils.formatCardNumberWithSpaces(this.obuInfo.labelNo));
            mTvCardNo.setText(CardUtils.formatCardNumberWithSpaces(cardInfo.file0015Content.file0015Friendly.cardNetNo + cardInfo.file0015Content.file0015Friendly.cardNo));
            mBtnNext.setText("立即写入标签");
        } else if(isRfidReActivateFirst){
            // Hiding the row keeps an empty colour from showing as a blank value.
            if (TextUtils.isEmpty(plateColor)) {
                mTrVehicleColor.setVisibility(View.GONE);
            }else {
                mTvVehicleColor.setText(plateColor);
            }
            mTvVehicleNo.setText(carNo);
            mTvRfidNo.setText(CardUtils.formatCardNumberWithSpaces(this.obuInfo.labelNo));
            mTvCardNo.setText(CardUtils.formatCardNumberWithSpaces(cardInfo.file0015Content.file0015Friendly.cardNetNo + cardInfo.file0015Content.file0015Friendly.cardNo));
            mBtnNext.setText("下一步");
        } else if(isReActivateFlow){
            mBtnNext.setText("立即激活");
            if (TextUtils.isEmpty(plateColor)) {
                mTrVehicleColor.setVisibility(View.GONE);
            }else {
                mTvVehicleColor.setText(plateColor);
            }
            mTvVehicleNo.setText(carNo);
            mTvRfidNo.setText(CardUtils.formatCardNumberWithSpaces(this.obuInfo.labelNo));
            mTvCardNo.setText(CardUtils.formatCardNumberWithSpaces(cardInfo.file0015Content.file0015Friendly.cardNetNo + cardInfo.file0015Content.file0015Friendly.cardNo));
        } else if(isRfidReplaceFirst){
            if (TextUtils.isEmpty(plateColor)) {
                mTrVehicleColor.setVisibility(View.GONE);
            }else {
                mTvVehicleColor.setText(plateColor);
            }
            mTvVehicleNo.setText(replaceVehicleNo);
            mTvRfidNo.setText(CardUtils.formatCardNumberWithSpaces(this.obuInfo.labelNo));
            mTvCardNo.setText(CardUtils.formatCardNumberWithSpaces(cardInfo.file0015Content.file0015Friendly.cardNetNo + cardInfo.file0015Content.file0015Friendly.cardNo));
            mBtnNext.setText("下一步");
        } else if(isWriteTagFlow){
            mBtnNext.setText("立即写入标签");
            if (TextUtils.isEmpty(plateColor)) {
                mTrVehicleColor.setVisibility(View.GONE);
            }else {
                mTvVehicleColor.setText(plateColor);
            }
            mTvVehicleNo.setText(carNo);
            mTvRfidNo.setText(CardUtils.formatCardNumberWithSpaces(obuInfo.labelNo));
            mTvCardNo.setText(CardUtils.formatCardNumberWithSpaces(cardInfo.file0015Content.file0015Friendly.cardNetNo + cardInfo.file0015Content.file0015Friendly.cardNo));
        } else if (isCardSecondIssue){
            mBtnNext.setText("下一步");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volvo_read_message_confirm;
    }

    /**
     * The presenter shares smartCard with this activity, which disconnects the device itself in
     * showFeeInfo and on success in showWriteResult.
     */
    @Override
    protected VolvoCardContract createPresenter() {
        return new VolvoCardPresenter(smartCard);
    }

    /**
     * Nulls the field even if the dialog was not showing, so the next showError always builds a
     * fresh dialog.
     */
    public void dismissDialog() {
        if (iconDialog != null) {
            if (iconDialog.isShowing()) {
                iconDialog.dismiss();
            }
            iconDialog = null;
        }
    }

    /**
     * Handles the fee query result. A null result, or a nonzero chargeStatus with feeStatus other
     * than 2, disconnects the device, shows a toast and opens GiftFeeResultActivity with the
     * result as given, null included. Anything else counts as success through showWriteResult(1).
     * Example: chargeStatus 0 leads to success whatever feeStatus is, and chargeStatus 1 with
     * feeStatus 2 also leads to success.
     */
    @Override
    public void showFeeInfo(FeeInquiriesInfo feeInquiriesInfo) {
        String cardNumber = cardInfo.file0015Content.file0015Friendly.cardNumber;
        // Worked out once before branching and handed to the result screen in both launch paths.
        boolean isTypeCode22Card = CardUtils.isTypeCode22Card(cardNumber);
        if (feeInquiriesInfo == null){
            smartCard.disconnectDevice();
            ToastUtil.showShortResId(this, R.string.volvo_input_info_success);
            GiftFeeResultActivity.launch(this, feeInquiriesInfo, isTypeCode22Card);
        }else if (feeInquiriesInfo.chargeStatus != 0 && 2 != feeInquiriesInfo.feeStatus){
            smartCard.disconnectDevice();
            ToastUtil.showShortResId(this, R.string.volvo_input_info_success);
            GiftFeeResultActivity.launch(this, feeInquiriesInfo, isTypeCode22Card);
        } else {
            showWriteResult(1);
        }
    }

    /**
     * A title-less alert whose only button dismisses it; the activity stays open.
     */
    @Override
    public void showMessage(String message) {
        DialogUtils.createAlertDialog(this, "", message, false, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Created in each onSubmit call and null before the first one, hence the null checks wherever
     * it is dismissed.
     */
    private PopupWindow loadingPopup;
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (loadingPopup != null){
            loadingPopup.dismiss();
        }
    }

    /**
     * Builds a new dialog on every call and overwrites iconDialog. Its button goes through
     * dismissDialog so the reference is cleared.
     */
    @Override
    public void showError(String message) {
        iconDialog = DialogUtils.createCustomIconDialog(this, "", message,
                R.drawable.icon_fmtishi,
                false,
                "返回", R.color.green07, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismissDialog();
                    }
                });
        iconDialog.show();
    }

    /**
     * Maps resultType to dialog texts, chosen by flow (apply-card, reactivation, other). Type 1 is
     * success, types 2 to 4 are failures with different content, 5 has content but an empty title,
     * and 6 posts a failed release event and shows empty texts. Any other value also shows empty
     * texts. Every path dismisses the loading popup before showing the dialog.
     */
    @Override
    public void showWriteResult(int resultType) {
        String title = "";
        String content = "";
        switch (resultType){
            case 1:
                if (isApplyCardFlow) {
                    title = getResources().getString(R.string.volvo_dialog_input_info_success_title);
                    content = getResources().getString(R.string.volvo_dialog_input_info_success_content);
                    postReleaseEvent(true);
                } else if(isReActivateFlow){
                    title = "激活成功！";
                    content = "您的电子标签已经可以正常使用！";
                } else {
                    title = getResources().getString(R.string.volvo_dialog_input_info_success_title);
                    content = getResources().getString(R.string.volvo_dialog_input_info_success_content);
                }
                // Setting 1000 stops any queued tick at its 980 check. Only this success case
                // disconnects the card device.
                this.progress = 1000;
                progressHandler.removeCallbacks(progressRunnable);
                smartCard.disconnectDevice();
                break;
            case 2:
                if (isApplyCardFlow) {
                    title = getResources().getString(R.string.volvo_dialog_input_info_failure_title);
                    content = getResources().getString(R.string.volvo_dialog_input_info_abnormal_content);
                } else if(isReActivateFlow){
                    title = getResources().getString(R.string.volvo_re_active_fail);
                    content = getResources().getString(R.string.volvo_dialog_input_info_abnormal_content);
                } else {
                    title = getResources().getString(R.string.volvo_dialog_input_info_failure_title);
                    content = getResources().getString(R.string.volvo_dialog_input_info_abnormal_content);
                }
                // progressBar stays null until onSubmit has run, so it is guarded here.
                this.progress = 0;
                if (progressBar != null){
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressRunnable);
                break;
            case 3:
                if (isApplyCardFlow) {
                    title = getResources().getString(R.string.volvo_dialog_input_info_failure_title);
                    content = getResources().getString(R.string.volvo_dialog_input_info_failure_content);
                } else if(isReActivateFlow){
                    title = getResources().getString(R.string.volvo_re_active_fail);
                    content = getResources().getString(R.string.volvo_re_active_fail_content);
                } else {
                    title = getResources().getString(R.string.volvo_dialog_input_info_failure_title);
                    content = getResources().getString(R.string.volvo_dialog_input_info_failure_content);
                }
                this.progress = 0;
                if (progressBar != null){
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressRunnable);
                break;
            case 4:
                if (isApplyCardFlow) {
                    title = getResources().getString(R.string.volvo_dialog_input_info_failure_title);
                    content = getResources().getString(R.string.volvo_obu_device_error);
                } else if(isReActivateFlow){
                    title = getResources().getString(R.string.volvo_re_active_fail);
                    content = getResources().getString(R.string.volvo_obu_device_error);
                } else {
                    title = getResources().getString(R.string.volvo_dialog_input_info_failure_title);
                    content = getResources().getString(R.string.volvo_obu_device_error);
                }
                this.progress = 0;
                if (progressBar != null){
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressRunnable);
                break;
            case 5:
                content = getResources().getString(R.string.volvo_obu_interface_error);
                this.progress = 0;
                if (progressBar != null){
                    progressBar.setPercent(0);
                }
                progressHandler.removeCallbacks(progressRunnable);
                break;
            case 6:
                postReleaseEvent(false);
        }

        if (loadingPopup != null){
            loadingPopup.dismiss();
        }
        // Types 1, 2 and 5 return to the home page and finish. Other types only finish, going back
        // to the previous screen.
        if (resultType == 1 || resultType == 2 || resultType == 5){
            DialogUtils.createSingleButtonDialog(this, title, content, "返回首页", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    startActivity(MainActivity.homePageIntent(VolvoReadMessageConfirmActivity.this));
                    finish();
                }
            });
        } else {
            DialogUtils.createSingleButtonDialog(this, title, content, "返回", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Only needShowBalanceQuery is read. When it is true, the card second issue counts as done and
     * the activation result is submitted with false.
     */
    @Override
    public void setButtonsEnabled(boolean needShowBalanceQuery, boolean isContact) {
        if (needShowBalanceQuery) {
            LxLog.error("---------------------卡片二发成功！-----------------------------");
            presenter.submitActivationResult(false);
        }
    }

    /**
     * Branches on the flags in this order: RFID-reactivate-first, replace-first, second-issue.
     * Reactivation orders are created only when the displayed card number is not blank after
     * trimming, and they send the raw cardNumber. The replace path first needs SMS verification,
     * requested with code 201 and completed in onActivityResult.
     */
    @Override
    public void hideProgress() {
        if (this.isRfidReActivateFirst) {
            if (ChineseTextUtils.isNotBlank(mTvCardNo.getText().toString().trim())){
                presenter.createReActivateOrder(AppSession.accountInfo.mobile, cardInfo.file0015Content.file0015Friendly.cardNumber,
                        obuInfo.labelNo,carNo,plateColor);
            }
        } else if (this.isRfidReplaceFirst){
            startActivityForResult(SpecialVerifySmsCodeActivity.createIntent(this, AppSession.accountInfo.mobile, 0), 201);
        } else if(isCardSecondIssue){
            if (ChineseTextUtils.isNotBlank(mTvCardNo.getText().toString().trim())){
                presenter.createReActivateOrder(AppSession.accountInfo.mobile, cardInfo.file0015Content.file0015Friendly.cardNumber,
                        obuInfo.labelNo,replaceVehicleNo,plateColor);
            }
        }
    }

    /**
     * Runs after the tag second issue. needWriteCard true hands the apply-card order and card
     * number to setBatchOrder; false submits the activation result directly.
     */
    @Override
    public void showDetails() {
        LxLog.error("---------------------标签二发成功！-----------------------------");
        if (needWriteCard) {
            this.presenter.setBatchOrder(this.batchApplyCardOrderInfo, this.cardInfo.file0015Content.file0015Friendly.cardNumber);
        } else {
            presenter.submitActivationResult(false);
        }
    }

    /**
     * In the apply-card flow a fee query comes before any success dialog; in other flows the
     * success dialog appears at once.
     */
    @Override
    public void clearInput() {
        if(isApplyCardFlow){
            presenter.queryFeeInquiries();
        } else {
            showWriteResult(1);
        }
    }

    /**
     * Read-again behaves like the back key. Submit does nothing but toast when offline. A
     * delivered apply-card order is checked first, so it wins when a reactivation order is also
     * present. An audit-passed reactivation order calls startOrder with mode 2. If neither
     * matches, a retry toast appears.
     */
    @OnClick({R.id.btn_read_again, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_read_again:
                onBackPressed();
                break;
            case R.id.btn_submit:
                if (!NetworkUtils.isNetworkConnected(this)){
                    ToastUtil.showLong(app, "网络未连接，请检查网络");
                    return;
                }
                if(batchApplyCardOrderInfo != null && OrderStatus.APPLY_CARD_DELIVERYED == batchApplyCardOrderInfo.orderStatus){
                    presenter.startObuRead(batchApplyCardOrderInfo, carNo,obuInfo.labelNo);
                } else if(reActivateOrderInfo != null && OrderStatus.VOLOV_OBUTWORELEASE_AUDITPASS == reActivateOrderInfo.orderStatus){
                    presenter.startOrder(reActivateOrderInfo,
                            this.cardInfo.file0015Content.file0015Friendly.cardNumber,
                            obuInfo.labelNo,2);
                } else {
                    Toast.makeText(app, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * refreshConfirmView must run after the extras and flags are set because it reads all of them.
     * Every branch except second-issue dereferences cardInfo and obuInfo, so callers must supply
     * both extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        cardInfo = (SuTongCardInfo) intent.getSerializableExtra("cardInfo");
        obuInfo = (OBUBaseInfo) intent.getSerializableExtra("obuInfo");
        batchApplyCardOrderInfo = (BatchApplyCardOrderInfo) intent.getSerializableExtra("batchApplyCardOrderInfo");
        carNo = intent.getStringExtra("carNo");
        reActivateOrderInfo = (VolvoReActivateOrderInfo) intent.getSerializableExtra("volvoReActivateOrderInfo");
        isRfidReActivateFirst = intent.getBooleanExtra("isRfidReActivateFirst", false);
        replaceOrderInfo = (VolvoRfidReplaceOrderInfo) intent.getSerializableExtra("volvoReplaceOrderInfo");
        isRfidReplaceFirst = intent.getBooleanExtra("isRfidReplaceFirst", false);
        plateColor = intent.getStringExtra("colorOfPlate");
        isApplyCardFlow = false;
        isWriteTagFlow = false;
        isReActivateFlow = true;
        needWriteCard = false;
        refreshConfirmView();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the raw card and label numbers, not the formatCardNumberWithSpaces display texts.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            presenter.createRfidReplaceOrder(AppSession.accountInfo.mobile,
                    cardInfo.file0015Content.file0015Friendly.cardNumber,obuInfo.labelNo);
        }
    }

    /**
     * progress 1000 makes any tick still queued return without reposting. The popup is dismissed
     * so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        progress = 1000;
        progressHandler.removeCallbacks(progressRunnable);
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    /**
     * Back is consumed through onBackPressed. Other keys return false without the superclass's key
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Dims the window to 0.4 alpha and shows a focusable full-screen popup with the progress bar.
     * It restarts the ticks from 0, then starts activation for an audit-passed reactivation order
     * with needWriteCard false.
     */
    @Override
    public void onSubmit() {
        DialogUtils.setWindowAlpha(this, 0.4f);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        // -1 is MATCH_PARENT, so the popup covers the whole decor view.
        loadingPopup = new PopupWindow(contentView, -1, -1, true);
        loadingPopup.setContentView(contentView);
        loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        progressBar = (GradientProgressBar) contentView.findViewById(R.id.gradientProgressBar);
        // Removing pending callbacks first keeps a repeated submit from running two tick chains at
        // double speed.
        progressHandler.removeCallbacks(progressRunnable);
        progress = 0;
        progressBar.setPercent(progress);
        startProgress();
        View parent = getWindow().getDecorView();
        loadingPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Every dismissal, from hideLoading, showWriteResult or onDestroy, restores full alpha and
        // stops the ticks.
        loadingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(null != VolvoReadMessageConfirmActivity.this){
                    DialogUtils.setWindowAlpha(VolvoReadMessageConfirmActivity.this, 1f);
                    progressHandler.removeCallbacks(progressRunnable);
                }
            }
        });

        if(reActivateOrderInfo != null && OrderStatus.VOLOV_OBUTWORELEASE_AUDITPASS == reActivateOrderInfo.orderStatus){
            needWriteCard = false;
            presenter.startActivation();
        }
    }

    /**
     * Ranges from 0 to 1000. Ticks stop at 980; success and onDestroy set it to 1000, and failures
     * set it to 0.
     */
    private int progress = 0;
    private GradientProgressBar progressBar;
    /**
     * Milliseconds between ticks: going from 0 to 980 takes about 980 × 20 ms ≈ 19.6 s after the
     * first 50 ms delay.
     */
    private int progressInterval = 20;
    /**
     * Bound to the main looper so setPercent runs on the UI thread; message 0 is the only one it
     * handles.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // The cap keeps the bar short of full until showWriteResult reports an
                    // outcome.
                    if(progress >= 980 ) return;
                    progress++;
                    progressBar.setPercent(progress);
                    postDelayed(progressRunnable, progressInterval);
                    break;
            }
        }
    };
    /**
     * Each run sends message 0, and the handler reposts this runnable, so
     * removeCallbacks(progressRunnable) breaks the loop.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progressHandler.sendEmptyMessage(0);
        }
    };


    /**
     * 卡片激活时提示进度条
     */
    private void startProgress(){
        // The first tick comes 50 ms after the popup starts.
        progressHandler.postDelayed(progressRunnable, 50);
    };


    /**
     * Posts only when the screen was launched with isFromH5 true, as event type 3. Success is
     * posted from an apply-card success, and failure from result type 6.
     */
    private void postReleaseEvent(boolean isReleaseSuccess) {
        if (getIntent().getBooleanExtra("isFromH5", false)) {
            EventBusInfo info = new EventBusInfo();
            info.setEventType(3);
            info.setSecondReleaseResult(isReleaseSuccess);
            EventBus.getDefault().post(info);
        }
    }
}
