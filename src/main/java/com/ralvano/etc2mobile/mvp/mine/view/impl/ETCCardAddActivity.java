/*
 * Lets the user enter a card number and hands each step of checking and binding it to a
 * BankCardBindPresenter, which answers through the StatusCallback methods. Each edit reports field
 * 0 to the presenter, which toggles the clear icon and enables the submit button. Submit asks the
 * presenter to check the number, and its reply opens a confirm dialog. Confirming opens SMS
 * verification with request code 100; the token that comes back goes to the presenter, and its
 * final result closes the screen.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ixvedor.mobile.R;

import app.ui.listener.StatusCallback;
import app.presenter5.BankCardBindPresenter;
import util.DialogHelper;
import app.util.RxBus;
import app.util.ToastUtil;

import presenter2.BankCardBindBase;

@SuppressLint("NonConstantResourceId")
public class ETCCardAddActivity extends BaseMvpActivity<BankCardBindBase> implements StatusCallback {
    @BindView(R.id.edit_card_number)
    EditText mEditCardNumber;
    @BindView(R.id.image_card_number_delete)
    View mImageCardNumberDelete;
    @BindView(R.id.btn_submit)
    View mBtnSubmit;

    /**
     * Read from the intent extra in onCreate. It decides whether success is reported by an RxBus
     * event or by a result code.
     */
    private boolean fromMonthlyStatement;

    /**
     * Index 0 is the card number field, matching the type 0 checks in onChecked and
     * onCodeReceived.
     */
    @OnClick({R.id.image_card_number_delete, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_card_number_delete:
                presenter.onClearField(0);
                break;
            case R.id.btn_submit:
                presenter.checkCardNo(mEditCardNumber.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromMonthlyStatement = getIntent().getBooleanExtra("MonthlySatementBindCard", false);
        // mEditCardNumber must already be bound when super.onCreate returns. Each edit sends the
        // full text to the presenter, which decides the button and icon state.
        mEditCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onFieldChanged(0, s.toString());
            }
        });
    }

    @Override
    protected BankCardBindBase createPresenter() {
        return new BankCardBindPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_etc_card_add;
    }

    @Override
    public void onSuccess(boolean success) {
        // A disabled button is both unclickable and greyed out.
        mBtnSubmit.setClickable(success);
        mBtnSubmit.setBackgroundColor(getResources().getColor(success ? R.color.main_btn_bg : R.color.black20));
    }

    @Override
    public void onChecked(int type, boolean show) {
        if (type == 0) {
            mImageCardNumberDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCodeReceived(int type) {
        if (type == 0) {
            mEditCardNumber.setText("");
        }
    }

    @Override
    public void onMessage(String message) {
        Dialog dialog = DialogHelper.createFullAlertDialog(this, "提示", message, true, "确定",
                null, null, null, null);
        dialog.show();
    }

    @Override
    public void onDetailLoaded(int type, String token, String reserveMobile, int apiType, String message) {
        // Only the confirm button starts SMS verification; the cancel button has no handler.
        Dialog dialog = DialogHelper.createFullAlertDialog(this, "提示", message, true, "确定",
                (dialog1, which) -> startSmsVerification(type, token, reserveMobile, apiType, dialog1, which),
                "取消", null, null);
        dialog.show();
    }

    private void startSmsVerification(int type, String token, String reserveMobile, int apiType, DialogInterface dialog1, int which) {
        onStatusUpdated(type, token, reserveMobile, apiType);
    }

    @Override
    public void onStatusUpdated(int type, String token, String reserveMobile, int apiType) {
        Intent intent = VerifySmsCodeActivity.createIntent(context, type, token, reserveMobile, apiType);
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onToggleResult(boolean result, String message) {
        ToastUtil.showLong(context, message);
        if (result) {
            // Only a successful result closes the screen; on failure the user stays and sees just
            // the toast.
            if (fromMonthlyStatement) {
                RxBus.getInstance().post("MonthlySatementBindCard", "MonthlySatementBindCard");
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK is handled, and data must then carry the smsToken extra.
                    String smsToken = data.getStringExtra("smsToken");
                    presenter.submitVerification(smsToken);
                }
                break;
        }
    }
}
