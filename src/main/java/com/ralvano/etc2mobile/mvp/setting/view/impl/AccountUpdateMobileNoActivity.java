/*
 * Lets the user enter a new mobile number. The incoming smsToken goes to the presenter through
 * onNameInput, and every text edit is reported as field 0. The presenter replies through
 * setDeleteVisible, clearInput, setNextEnabled and showMobileNo. Next sends the typed number
 * through onAddressInput. startVerifySmsCode opens verification as request 101, and its smsToken
 * returns through onPhoneInput. onUpdateResult ends the flow with a toast on failure or a dialog
 * on success.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.MineInfoEditActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ixvedor.mobile.R;

import app.util.DialogUtils;
import app.util.SharedPrefsUtils;
import app.util.ToastUtil;

import app.presenter4.MultiFieldPresenter;

import mvpview.AccountUpdateMobileNoView;

import presenterimpl.AccountUpdateMobileNoPresenterImpl;

public class AccountUpdateMobileNoActivity extends BaseMvpActivity<MultiFieldPresenter> implements AccountUpdateMobileNoView {

    @BindView(R.id.text_mobile_no)
    TextView mTextMoblieNo;
    @BindView(R.id.edit_mobile_no)
    EditText mEditMobileNo;
    @BindView(R.id.image_mobile_no_delete)
    View mImageMobileNoDelete;
    @BindView(R.id.btn_next)
    View mBtnNext;
    /**
     * Read from the isPersonalManage shared preference, false by default. It decides where the
     * success dialog leads.
     */
    private boolean personalManage;

    @OnClick({R.id.btn_next, R.id.image_mobile_no_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_mobile_no_delete:
                // Field index 0 is the only input here; the delete icon passes it to the
                // presenter.
                presenter.onIntInput(0);
                break;
            case R.id.btn_next:
                presenter.onAddressInput(mEditMobileNo.getText().toString());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_update_mobile_no;
    }

    @Override
    protected MultiFieldPresenter createPresenter() {
        return new AccountUpdateMobileNoPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the full current text for field 0, so the presenter can update
                // the delete icon and the Next button.
                presenter.onItemSelected(0, s.toString());
            }
        });
        personalManage = SharedPrefsUtils.getBooleanWithDefault(LeSuTongApplication.getAppContext(),"isPersonalManage", false);
        String smsToken = getIntent().getStringExtra("smsToken");
        // The token from createIntent reaches the presenter before any user input.
        presenter.onNameInput(smsToken);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setDeleteVisible(int position, boolean enabled) {
        // Only position 0 exists; any other position is ignored. The same holds in clearInput.
        if (position == 0) {
            mImageMobileNoDelete.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void clearInput(int position) {
        if (position == 0) {
            mEditMobileNo.setText("");
        }
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        // When disabled, the button stops taking clicks and turns grey (black20); when enabled it
        // is clickable and green (green01).
        mBtnNext.setClickable(enabled);
        mBtnNext.setBackgroundColor(getResources().getColor(
                enabled ? R.color.green01 : R.color.black20));
    }

    @Override
    public void showMobileNo(String mobileNo) {
        mTextMoblieNo.setText(mobileNo);
    }

    @Override
    public void startVerifySmsCode(int type, String mobileNo, String id, int codeType) {
        Intent successIntent = VerifySmsCodeActivity.createIntent(app, type, mobileNo, id, codeType);
        // Marks the verification screen as started from this flow.
        successIntent.putExtra("startfrom", true);
        startActivityForResult(successIntent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            presenter.onPhoneInput(data.getStringExtra("smsToken"));
        }
    }

    @Override
    public void onUpdateResult(boolean success, String message) {
        // On failure the message is shown as a long toast and the activity finishes without a
        // result, so the caller gets RESULT_CANCELED and does not refresh.
        if (!success) {
            ToastUtil.showLong(app, message);
            finish();
            return;
        }
        // The dialog cannot be dismissed without its single button. In personal-manage mode the
        // button opens MineInfoEditActivity but does not finish or set a result. Otherwise it
        // returns RESULT_OK, so AccountMobileNoActivity reloads the number through its request 102
        // handling.
        DialogUtils.createFullAlertDialog(this, "提示", message, false,
                "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (personalManage){
                            startActivity(new Intent(AccountUpdateMobileNoActivity.this, MineInfoEditActivity.class));
                        }else {
                            setResult(RESULT_OK);
                            finish();
                        }

                    }
                }, null, null, null).show();

    }

    /**
     * Puts the smsToken extra that onCreate reads and passes to the presenter.
     */
    public static Intent createIntent(Context context, String smsToken) {
        return new Intent(context, AccountUpdateMobileNoActivity.class).putExtra("smsToken", smsToken);
    }
}
