/*
 * Collects the account holder's name, ID number and both ID card photos for a change-card order,
 * then submits that order. The order arrives serialized in the launching intent; loadOrderInfo
 * fills in missing nested objects and restores saved check flags, photo URLs and field text. Text
 * watchers and photo callbacks feed checkNext, which decides whether the next button is enabled.
 * Photo choice, upload, ID recognition and face or identity checks go through the presenter and
 * the capture SDK, which call back into the view methods here to update shared flags. On submit,
 * fillOrderAndSubmit copies those flags, config switches and field values back into the order and
 * posts it through VolvoChangeCardApi.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.IdentityCardInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCardOrderInfo;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import app.presenter3.ApplyCardPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView;
import com.ralvano.etc2mobile.mvp.volvo.api.VolvoChangeCardApi;
import com.ralvano.etc2mobile.mvp.volvo.presenter.VolvoChangeCardPresenter;
import com.ralvano.etc2mobile.mvp.volvo.presenter.impl.VolvoChangeCardPresenterImpl;
import com.ralvano.etc2mobile.util.ClickUtils;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.PopupUtil;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gzt.faceid5sdk.DetectionAuthentic;
import com.gzt.faceid5sdk.listener.ResultListener;
import com.oliveapp.libimagecapture.datatype.DetectedRect;

import org.apache.http.Header;

/**
 * Serves both as the presenter's ApplyCardView and as the ResultListener that the capture SDK
 * reports back to.
 */
public class VolvoChangeCardAccountActivity extends BaseMvpActivity<VolvoChangeCardPresenter> implements ApplyCardView,
        ResultListener {

    @BindView(R.id.content_view)
    ViewGroup mContentView;
    @BindView(R.id.next)
    View mNext;
    @BindView(R.id.tv_user_user)
    TextView mTvUser;
    @BindView(R.id.iv_uploadimage_cardpositive)
    SimpleDraweeView mPhotoCardP;
    @BindView(R.id.iv_uploadimage_cardreverse)
    SimpleDraweeView mPhotoCardR;
    @BindView(R.id.et_user_user)
    EditText mEtUser;
    @BindView(R.id.et_user_idcode)
    EditText et_user_idcode;

    @BindView(R.id.tv_uploadimage_cardpositive)
    TextView mTv_uploadimage_cardpositive;
    @BindView(R.id.tv_uploadimage_cardnagetive)
    TextView mTv_uploadimage_cardnagetive;
    @BindView(R.id.item_gray_line_1)
    View item_gray_line_1;

    /**
     * Passed to checkNext and tested in showRecognizedResult. Nothing in this class assigns it, so
     * it keeps its default of 0, the only step for which checkNext can enable the button.
     */
    private int checkStep;

    private AccountTextWatcher textWatcher = new AccountTextWatcher();

    /**
     * Shared by the name and ID number fields, so an edit to either one re-evaluates the next
     * button.
     */
    class AccountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkNext(checkStep);
        }
    }

    /**
     * Uploaded URLs of the front and back ID photos. An empty string means that side is not
     * uploaded yet; these values, not the preview URIs, gate the next button and the photo sheet
     * options.
     */
    private String sideAUrl = "";
    private String sideBUrl = "";
    /**
     * Comes from a recognition result or from the restored order. onClick needs it to be
     * non-empty, together with identityRecognized, before it calls presenter.submitOrder.
     */
    private String transactionId = "";
    private VolvoChangeCardOrderInfo orderInfo;
    private String pendingText = "";
    /**
     * Starts as the number restored from the order and is overwritten with the submitted number in
     * fillOrderAndSubmit, so isIdentityVerified can detect later edits.
     */
    private String identityNo = "";    // 已保存的身份证号码
    /**
     * Set true by showRecognResilt. Reset to false when a new front photo URL arrives, because the
     * earlier recognition no longer matches the photo.
     */
    private boolean identityRecognized;
    private boolean identityCardChecked = false;            // 身份证二要素检查
    private boolean faceChecked = false;                    // 人脸识别
    private boolean identityNoMatched = false;    // 身份证号码数据是否匹配

    /**
     * Built on first use and reused on later calls, so each is inflated only once.
     */
    private AlertDialog rightDialog;
    private AlertDialog wrongDialog;

    /**
     * Preview URIs of the current images. They are kept so onResume can reapply them after onStop
     * clears the views.
     */
    private Uri photoUriP;
    private Uri photoUriR;

    @Override
    protected VolvoChangeCardPresenter createPresenter() {
        return new VolvoChangeCardPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadOrderInfo writes to bound views and calls the presenter, so it must run after
        // super.onCreate.
        super.onCreate(savedInstanceState);

        // A translucent status bar is applied only on KitKat and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentStatusBar(this);
        }

        loadOrderInfo();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volvo_change_card_apply_card_account;
    }

    @Override
    public void onActionBarClick(View v, int flag) {
        super.onActionBarClick(v, flag);
    }

    @OnClick({R.id.next, R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse})
    public void onClick(View v) {
        // For the next button: a fast repeat click is ignored and an invalid ID number stops with
        // a toast. With a valid number, if the config requires the identity check and the current
        // number is not yet verified, the order goes to presenter.submitOrder only when
        // recognition succeeded and a transaction ID exists; otherwise a toast asks for
        // recognition again. With no check required, or the number already verified, the order is
        // submitted directly.
        switch (v.getId()) {
            case R.id.next:
                if (!ClickUtils.isFastClick()) {
                    if (!PlateValidator.isValidIdCard(et_user_idcode.getText().toString())) {
                        if (!PlateValidator.isValidIdCard(et_user_idcode.getText().toString())) {
                            ToastUtil.showToast(this, "身份证号码填写有误，请重新填写！");
                            return;
                        }
                    } else {
                        if (OrderInfoCache.getConfigInfo().identityCardCheck && !isIdentityVerified()) {
                            if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {
                                presenter.submitOrder(orderInfo.orderNo, mEtUser.getText().toString(),
                                        et_user_idcode.getText().toString(), transactionId);
                            } else {
                                ToastUtil.showToast(this, "身份证未识别成功，请重新识别！");
                            }
                        } else {
                            proceedToSubmit();
                        }
                    }
                }
                break;
            case R.id.rlayout_uploadimage_cardpositive:
                // The type code chosen here is carried through the presenter and comes back into
                // showSheetResult, showPhoto and getPhotoUrl, which switch on it.
                showPhotoSheet(1005);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                showPhotoSheet(1004);
                break;
        }
    }

    private void proceedToSubmit() {
        // Must run before fillOrderAndSubmit, which overwrites orderInfo.identityCard.identityNo
        // with the field text; after that, the comparison would always match.
        checkIdentityNoChanged();

        fillOrderAndSubmit();
    }

    private void loadOrderInfo() {
        Intent intent = getIntent();
        // The order is read from the "volvoChangeCardOrderInfo" extra and handed to the presenter
        // before its nested objects are defaulted below.
        orderInfo = (VolvoChangeCardOrderInfo) intent.getSerializableExtra("volvoChangeCardOrderInfo");

        presenter.setOrderInfo(orderInfo);

        // Null nested objects are replaced with empty instances, so later reads and writes of
        // gbossInfo, its status objects and identityCard do not throw.
        if (orderInfo.gbossInfo == null) {
            orderInfo.gbossInfo = new GbossInfo();
        }

        if (StringUtil.isNotEmpty(orderInfo.gbossInfo.transactionId)) {
            transactionId = orderInfo.gbossInfo.transactionId;
        }

        if (orderInfo.gbossInfo.gbossCheckStatus == null) {
            orderInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
        }

        if (orderInfo.gbossInfo.gbossSwitchStatus == null) {
            orderInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
        }

        // Restores the check results saved on the order, so checks already passed are not asked
        // for again.
        identityRecognized = orderInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus;
        identityCardChecked = orderInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus;
        faceChecked = orderInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus;

        if (orderInfo.identityCard == null) {
            orderInfo.identityCard = new IdentityCardInfo();
        }

        sideAUrl = orderInfo.identityCard.identityCardSideA;
        if (StringUtil.isNotEmpty(sideAUrl)) {
            photoUriP = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoCardP.setImageURI(photoUriP);
        }

        sideBUrl = orderInfo.identityCard.identityCardSideB;
        if (StringUtil.isNotEmpty(sideBUrl)) {
            photoUriR = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoCardR.setImageURI(photoUriR);
        }

        if (StringUtil.isNotEmpty(orderInfo.name)) {
            mEtUser.setText(orderInfo.name);
            mTvUser.setTextColor(getResources().getColor(R.color.black44));
        }

        if (StringUtil.isNotEmpty(orderInfo.identityCard.identityNo)) {
            identityNo = orderInfo.identityCard.identityNo;
            et_user_idcode.setText(identityNo);
        }

        // The listeners are attached after the prefill, so the setText calls above do not trigger
        // the watcher. The explicit checkNext below evaluates the restored state once.
        mEtUser.addTextChangedListener(textWatcher);
        et_user_idcode.addTextChangedListener(textWatcher);

        checkNext(checkStep);
    }

    public void submitVolvoChangeCardOrder(VolvoChangeCardOrderInfo order) {
        // Captured so the anonymous response handler can start the next activity, since inside the
        // handler "this" refers to the handler.
        final BaseMvpActivity context = this;
        showLoadingDialog();

        VolvoChangeCardApi.submitVolvoChangeCardOrder(this, order, new JsonResponseHandler<VolvoChangeCardOrderInfo>(VolvoChangeCardOrderInfo.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ErrorInfo errorInfo, VolvoChangeCardOrderInfo volvoChangeCardOrderInfo) {
                hideLoadingDialog();

                // Success means an error code of 0 and a non-null order body; any other result
                // shows the server's errorInfo text as a toast.
                if (errorInfo.errorCode != 0 || volvoChangeCardOrderInfo == null) {
                    showToast(errorInfo.errorInfo);
                } else {
                    context.startActivity(new Intent(context, VolvoSubmitSuccessActivity.class));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoadingDialog();

                showToast("获取数据失败，请稍后重试！");
            }

        });
    }

    private void fillOrderAndSubmit() {
        // Only non-empty values overwrite the order, so an empty field leaves the value already on
        // the order unchanged. The three check flags are copied unconditionally, and the switch
        // statuses record which checks the current config had turned on.
        if (StringUtil.isNotEmpty(transactionId)) {
            orderInfo.gbossInfo.transactionId = transactionId;
        }

        orderInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus = identityRecognized;
        orderInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = identityCardChecked;
        orderInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = faceChecked;

        orderInfo.gbossInfo.gbossSwitchStatus.identitycardRecognitioinSwitchStatus = OrderInfoCache.getConfigInfo().identityCardRecognition;
        orderInfo.gbossInfo.gbossSwitchStatus.identitycardCheckSwitchStatus = OrderInfoCache.getConfigInfo().identityCardCheck;
        orderInfo.gbossInfo.gbossSwitchStatus.faceMobileCheckSwitchStatus = OrderInfoCache.getConfigInfo().faceMobileCheck;

        if (StringUtil.isNotEmpty(sideAUrl)) {
            orderInfo.identityCard.identityCardSideA = sideAUrl;
        }

        if (StringUtil.isNotEmpty(sideBUrl)) {
            orderInfo.identityCard.identityCardSideB = sideBUrl;
        }

        if (StringUtil.isNotEmpty(mEtUser.getText().toString())) {
            orderInfo.name = mEtUser.getText().toString();
        }

        // The holder type is always set to PERSONAL, which is also the type checkNext requires.
        orderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;

        if (StringUtil.isNotEmpty(et_user_idcode.getText().toString())) {
            // identityNo is updated to the submitted number, so a later isIdentityVerified
            // compares against what was sent.
            identityNo = et_user_idcode.getText().toString();
            orderInfo.identityCard.identityNo = et_user_idcode.getText().toString();
        }


        submitVolvoChangeCardOrder(orderInfo);
    }

    private void showPhotoSheet(final int type) {
        // position indexes the array that getSheetItems returns for the same type, so the chosen
        // label string is passed to the presenter together with the type.
        ActionSheet sheet = new ActionSheet(this);
        sheet.setCancelableOnTouchMenuOutside(true);
        sheet.setCancelButtonTitle("\u53d6\u6d88");
        sheet.addItems(getSheetItems(type));
        sheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                presenter.selectPhotoSource(getSheetItems(type)[position], type);
            }
        });
        sheet.showMenu();
    }

    // 1003: 行驶证, 1004: 身份证反面, 1005: 身份证正面
    private String[] getSheetItems(final int type) {
        // A side with no uploaded URL offers only the camera; once uploaded, the album is offered
        // too. For example, before the front is uploaded, sideAUrl is empty and type 1005 gives
        // CAMERA_ONLY_ITEMS. An unknown type returns null.
        switch (type) {
            case 1005:
                if (StringUtil.isEmpty(sideAUrl)) {
                    return ApplyCardPresenter.CAMERA_ONLY_ITEMS;
                } else {
                    return ApplyCardPresenter.CAMERA_AND_ALBUM_ITEMS;
                }
            case 1004:
                if (StringUtil.isEmpty(sideBUrl)) {
                    return ApplyCardPresenter.CAMERA_ONLY_ITEMS;
                } else {
                    return ApplyCardPresenter.CAMERA_AND_ALBUM_ITEMS;
                }
            case 1003:
                return PhotoSheetItems.DEFAULT;
        }
        return null;
    }

    @Override
    public void showHintDialog(int type, String message) {
        // Type 1 marks the identity check as passed and submits at once. Type 3 marks the face
        // check as passed, and submission continues from the right dialog's button. Type 4 shows
        // the recognition failure dialog only when the identity check is enabled; the message is
        // passed on as the URL to recognize again. Type 5 shows the message with a link to the
        // order list. Other types are ignored.
        switch (type) {
            case 1: // 身份证二要素检查通过
                identityCardChecked = true;
                proceedToSubmit();
                break;
            case 2:
                showWrongDialog();
                break;
            case 3: // 人脸识别通过
                faceChecked = true;
                showRightDialog();
                break;
            case 4:
                if (OrderInfoCache.getConfigInfo().identityCardCheck) {
                    showRecognizeFailDialog(message);
                }
                break;
            case 5:
                showHintMessageDialog(message);
                break;
            default:
                break;
        }
    }

    /**
     * The retake button always re-captures the front side (1005). The re-recognize button resends
     * the given URL with the order number.
     */
    private void showRecognizeFailDialog(final String sideUrl) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);

        ((TextView) view.findViewById(R.id.tv_code)).setText("识别失败！");

        Button button_c = (Button) view.findViewById(R.id.button_c);
        button_c.setText("重新拍照");
        button_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.handlePhotoSource(VolvoChangeCardAccountActivity.this, "重新拍摄", 1005);

            }
        });

        Button button_p = (Button) view.findViewById(R.id.button_p);
        button_p.setText("重新识别");
        button_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.recognizeIdCardByUrl(orderInfo.orderNo, sideUrl);
            }
        });

        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reuses the recognition layout as a general message box; "view order" opens the order list
     * intent from MainActivity with index 0.
     */
    private void showHintMessageDialog(final String title) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);

        ((TextView) view.findViewById(R.id.tv_title)).setText("提示信息");
        ((TextView) view.findViewById(R.id.tv_code)).setText(title);

        Button button_c = (Button) view.findViewById(R.id.button_c);
        button_c.setText("关闭");
        button_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button button_p = (Button) view.findViewById(R.id.button_p);
        button_p.setText("查看订单");
        button_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                launch(MainActivity.orderListIntent(VolvoChangeCardAccountActivity.this, 0));
            }
        });

        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Cannot be dismissed by back or an outside touch, so one of the two buttons must be pressed.
     * Confirming copies the name (only at step 0) and the number into the fields; this fires the
     * text watcher and re-evaluates the next button.
     */
    private void showRecognizedResult(final String name, final String identityNo) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        ((TextView) view.findViewById(R.id.tv_code)).setText("姓名：" + name + "\n身份号码：" + identityNo);
        ((Button) view.findViewById(R.id.button_c)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((Button) view.findViewById(R.id.button_p)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (checkStep == 0) {
                    mEtUser.setText(name);
                }
                et_user_idcode.setText(identityNo);
            }
        });
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Continuing from this dialog is how a passed face check leads on to submission.
     */
    private void showRightDialog() {
        if (rightDialog == null) {
            rightDialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.view_alert_right, null);
            ((Button) view.findViewById(R.id.buttom)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightDialog.dismiss();
                    proceedToSubmit();
                }
            });
            rightDialog.setView(view);
            rightDialog.setCancelable(false);
            rightDialog.setCanceledOnTouchOutside(false);
        }
        rightDialog.show();
    }


    /**
     * Both buttons only dismiss; no flag changes, so the user stays on this screen.
     */
    private void showWrongDialog() {
        if (wrongDialog == null) {
            wrongDialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.view_alert_wrong, null);
            ((Button) view.findViewById(R.id.button_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrongDialog.dismiss();
                }
            });
            ((Button) view.findViewById(R.id.button_review)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrongDialog.dismiss();
                }
            });
            wrongDialog.setView(view);
            wrongDialog.setCancelable(false);
            wrongDialog.setCanceledOnTouchOutside(false);
        }
        wrongDialog.show();
    }

    @Override
    public void showSheetResult(String identity, int type) {
        // Only the two ID card sides are forwarded to the presenter with the chosen label; other
        // types are ignored.
        switch (type) {
            case 1004:
                presenter.handlePhotoSource(this, identity, type);
                break;
            case 1005:
                presenter.handlePhotoSource(this, identity, type);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPhoto(Uri uri, int type) {
        // Stores the URI for onResume and shows it. The button does not depend on these URIs, so a
        // preview alone does not enable next until getPhotoUrl supplies the URL.
        switch (type) {
            case 1005:
                photoUriP = uri ;
                mPhotoCardP.setImageURI(uri);
                break;
            case 1004:
                photoUriR = uri ;
                mPhotoCardR.setImageURI(uri);
                break;
        }
        checkNext(checkStep);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void checkNext(int step) {
        // Enables next only at step 0 with both text fields and both photo URLs non-empty and the
        // order type PERSONAL. When everything except the type holds, neither branch runs, so the
        // button keeps its previous state. The selector background is reapplied on every call.
        if (step == 0
                && StringUtil.isNotEmpty(mEtUser.getText().toString())
                && StringUtil.isNotEmpty(et_user_idcode.getText().toString())
                && StringUtil.isNotEmpty(sideAUrl) && StringUtil.isNotEmpty(sideBUrl)) {
            if (AccountHolderInfo.AccountHolderType.PERSONAL == orderInfo.type) {
                mNext.setEnabled(true);
            }
        } else {
            mNext.setEnabled(false);
        }
        mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));

    }

    @Override
    public void getPhotoUrl(String url, int type) {
        // A new front URL clears identityRecognized and, when the config enables recognition,
        // starts recognition by URL at once. A back URL is only stored.
        switch (type) {
            case 1005:
                sideAUrl = url;
                identityRecognized = false;

                if (OrderInfoCache.getConfigInfo().identityCardRecognition) {
                    presenter.recognizeIdCardByUrl(orderInfo.orderNo, sideAUrl);
                }
                break;
            case 1004:
                sideBUrl = url;
                break;
            default:
                break;
        }
        checkNext(checkStep);
    }

    @Override
    public void showRecognResilt(String name, String identityNo, String transitionId) {
        // The transaction ID kept here is what onClick requires before presenter.submitOrder and
        // what fillOrderAndSubmit writes into the order.
        this.transactionId = transitionId;
        identityRecognized = true;
        showRecognizedResult(name, identityNo);
    }

    @Override
    public void showHelpView() {
        // Anchors the help popup to the ID number field.
        PopupUtil.createPopup(app, R.layout.shade_apply_card_user).showAtLocation(et_user_idcode, Gravity.LEFT, 0, 0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter unfiltered, after the base class has handled
        // it.
        presenter.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void doCameraCardP() {
        // The SDK reports the captured card back through onIDCardAutoCaptured on this listener.
        // Exceptions are only printed, so a failed launch leaves the screen unchanged.
        DetectionAuthentic instance = DetectionAuthentic.getInstance(this.getApplicationContext(), this);
        // 拉起身份证自动拍照
        try {
            instance.autenticateToAutoCaptureIdCard(this, 16, 272);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doCameraCardR() {
        // Same capture call as doCameraCardP, but started from a new background thread.
        final DetectionAuthentic detection = DetectionAuthentic.getInstance(this.getApplicationContext(), this);

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    detection.autenticateToAutoCaptureIdCard(VolvoChangeCardAccountActivity.this, 16, 272);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

    @Override
    public void onFaceImageCaptured(byte[] bytes) {
        // No image shows the wrong dialog. Otherwise the face image goes to verifyFace with the
        // current name and number, and the result returns through showHintDialog.
        if (bytes == null) {
            showWrongDialog();
        } else {
            presenter.verifyFace(orderInfo.orderNo, mEtUser.getText().toString(), et_user_idcode.getText().toString(), bytes, "3");
        }
    }

    @Override
    public void onIDCardAutoCaptured(byte[] bytes) {
        // A null capture is ignored; a non-null image is sent for recognition.
        if (bytes != null) {
            presenter.recognizeIdCard(bytes);
        }
    }

    @Override
    public void onIDCardImageCaptured(byte[] bytes, DetectedRect detectedRect) {
    }

    @Override
    public void onSDKUsingFail(String message, String code) {
        // A blank code shows the wrong dialog; otherwise the SDK's message is shown as a toast.
        if (StringUtil.isBlank(code)) {
            showWrongDialog();
        } else {
            ToastUtil.showToast(this, message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts back the previews that onStop cleared, using the stored URIs.
        if (photoUriP != null) {
            mPhotoCardP.setImageURI(photoUriP);
        }
        if (photoUriR != null) {
            mPhotoCardR.setImageURI(photoUriR);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the views are cleared; photoUriP and photoUriR are kept for onResume.
        mPhotoCardP.setImageURI((Uri) null);
        mPhotoCardR.setImageURI((Uri) null);
    }

    private boolean isIdentityVerified() {
        // True only when the check has passed and the field still holds the saved number. For
        // example, if the check passed and the user then edits the number, this becomes false and
        // onClick again requires a recognized card.
        return StringUtil.isEqual(identityNo, et_user_idcode.getText().toString()) &&
                identityCardChecked;
    }

    private boolean checkIdentityNoChanged() {
        // Compares the field against the number stored on the order and keeps the result in
        // identityNoMatched as well as returning it.
        identityNoMatched = StringUtil.isEqual(orderInfo.identityCard.identityNo, et_user_idcode.getText().toString());
        return identityNoMatched;
    }
}
