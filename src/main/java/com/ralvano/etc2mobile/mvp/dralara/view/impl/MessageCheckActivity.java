/*
 * Shows the details of a card report-loss or cancellation request and asks the user to confirm it.
 * onCreate reads the request info, SMS token and business mode from the intent and immediately
 * passes them to presenter.submitDralaRa. The presenter then calls back showDralaRaInfo to fill
 * the page, showCancelConfirm and showCodeTimeoutDialog for dialogs, and navigateToMain to leave.
 * Confirming the dialog calls presenter.onSuccess.
 */
package com.ralvano.etc2mobile.mvp.dralara.view.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.DralaRaInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import view2.DralaRaView;

import contract.MessageCheckView;

import app.dralara.DralaRaOrderPresenter;

import app.util.ChineseTextUtils;
import app.util.DialogUtils;

/**
 * 消息确认页
 */

public class MessageCheckActivity extends BaseMvpActivity<DralaRaView> implements MessageCheckView {

    /* 客户名称 */
    @BindView(R.id.tv_name)
    TextView mName;
    /* 卡号 */
    @BindView(R.id.tv_cardNum)
    TextView mCardNum;
    /* 车牌号 */
    @BindView(R.id.tv_LicenseNum)
    TextView mLicenseNum;

    /**
     * The plate-number row and its divider are only set visible here, in showDralaRaInfo, when a
     * plate number exists.
     */
    @BindView(R.id.layout_licenseNum)
    View layout;

    @BindView(R.id.line_licenseNum)
    View line;
    /* 提示信息 */
    @BindView(R.id.hint)
    TextView mHint;


    /* 下一步 */
    @BindView(R.id.next)
    Button mNext;

    /**
     * The next button's only action is presenter.showEmpty.
     */
    @OnClick({R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                presenter.showEmpty();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        DralaRaInfo dralaRaInfo = (DralaRaInfo) intent.getSerializableExtra("dralaRaInfo");
        // The key "messagetokenId" must match the one newIntent writes.
        String smsToken = intent.getStringExtra("messagetokenId");
        String businessMode = intent.getStringExtra("businessMode");
        // Submission starts as soon as the page opens. The details arrive later through
        // showDralaRaInfo.
        presenter.submitDralaRa(dralaRaInfo, smsToken, businessMode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_loss_messagecheck;
    }


    @Override
    protected DralaRaView createPresenter() {
        return new DralaRaOrderPresenter();
    }

    /**
     * Two-button dialog asking whether to resubmit after a code timeout; confirm calls
     * presenter.hideLoading and cancel just closes it.
     */
    @Override
    public void showCodeTimeoutDialog() {
        /* 验证码超时弹窗 */
        DialogUtils.createTwoButtonDialog(this, "提示", "验证码超时，是否重新提交?", false, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.hideLoading();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void showCancelConfirm(boolean isReport, String cardNo) {
        // With isReport true the action text is "预挂失"; with false it becomes "解除预挂失". The cardNo
        // argument is inserted after "尾号" as given.
        String operate = "预挂失";
        if (!isReport) {
            operate = "解除" + operate;
        }
        String message = "您确定要为尾号" + cardNo + "的速通卡办理" + operate + "吗?";
        DialogUtils.createTwoButtonDialog(this, "提示", message, false, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onSuccess();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void navigateToMain() {
        // Opens the main screen on its order list, passing the number 1 to
        // MainActivity.orderListIntent.
        launch(MainActivity.orderListIntent(this, 1));
    }


    @Override
    public void showDralaRaInfo(DralaRaInfo dralaRaInfo, boolean isReport) {

        mName.setText(dralaRaInfo.userName);
        mCardNum.setText(dralaRaInfo.etcCardNo);
        // Blank plate numbers leave the row in whatever state the layout gives it.
        if (ChineseTextUtils.isNotBlank(dralaRaInfo.vehicleNumber)) {
            layout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            mLicenseNum.setText(dralaRaInfo.vehicleNumber);
        }
        if (isReport) {
            mHint.setText(getResources().getString(R.string.card_dralara_hint_report));
        } else {
            mHint.setText(getResources().getString(R.string.card_dralara_hint_cancel));
        }
        // The next button is enabled and coloured green only after the details have been shown.
        mNext.setEnabled(true);
        mNext.setBackgroundColor(getResources().getColor(R.color.green01));
    }

    /**
     * The extra keys must match those read in onCreate.
     */
    public static Intent newIntent(Context context, DralaRaInfo info, String smsToken, String businessMode) {
        return new Intent(context, MessageCheckActivity.class)
                .putExtra("dralaRaInfo", info)
                .putExtra("messagetokenId", smsToken)
                .putExtra("businessMode", businessMode);
    }
}
