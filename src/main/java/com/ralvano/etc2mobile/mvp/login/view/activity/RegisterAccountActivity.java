/*
 * Registration screen that collects a username and a password. Text changes go to the presenter
 * with index 0 for the username and 1 for the password, and the presenter drives the view back
 * through setSubmitEnabled, setClearVisible and clearInput. The submit button starts unclickable
 * and becomes clickable only through setSubmitEnabled(true); clicking it passes both strings to
 * the presenter's register. Extras from createIntent are read in onCreate and handed to start.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import app.login.RegisterPresenter;
import app.mvp.SummaryPresenter;
import app.util.ToastUtil;
import app.view.RegisterAccountView;

public class RegisterAccountActivity extends BaseMvpActivity<SummaryPresenter> implements RegisterAccountView {
    @BindView(R.id.btn_submit)
    View mBtnSubmit;

    @BindView(R.id.edit_password)
    EditText mEditPassword;

    @BindView(R.id.edit_username)
    EditText mEditUsername;

    @BindView(R.id.image_password_delete)
    View mImagePasswordDelete;

    @BindView(R.id.image_username_delete)
    View mImageUsernameDelete;

    /**
     * Keys must match the ones onCreate reads; unlike PasswordSettingActivity's factory, no cardNo
     * or action extras are set.
     */
    public static Intent createIntent(Context context, int userType, String account, String smsToken, String registerToken) {
        Intent intent = new Intent(context, RegisterAccountActivity.class);
        intent.putExtra("registerToken", registerToken);
        intent.putExtra("smsToken", smsToken);
        intent.putExtra("userType", userType);
        intent.putExtra("account", account);
        return intent;
    }

    @Override
    public void showRegisterResult(boolean success, String message) {
        // The message is toasted for either outcome; on success MainActivity and then
        // LoginActivity are started, and this screen stays open.
        ToastUtil.showLong( app, message );
        if (success) {
            startActivity(new Intent(app, MainActivity.class));
            startActivity(new Intent(app, LoginActivity.class));
        }
    }

    @Override
    public void setSubmitEnabled(boolean clicable) {
        //submit按钮
        this.mBtnSubmit.setClickable(clicable);
        // Clickability and colour change together, green01 when enabled and black20 when not, so
        // the button's look matches whether taps register.
        this.mBtnSubmit.setBackgroundColor(getResources().getColor(clicable ? R.color.green01 : R.color.black20));
    }

    @Override
    public void setClearVisible(int mode, boolean visible) {
        // 0 maps to the username clear icon and 1 to the password one; any other value does
        // nothing.
        switch (mode) {
            case 0:
                this.mImageUsernameDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;

            case 1:
                this.mImagePasswordDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void clearInput(int mode) {
        // Emptying a field triggers its TextWatcher, so the presenter receives the empty text as
        // an ordinary change.
        switch (mode) {
            case 0:
                this.mEditUsername.setText("");
                break;

            case 1:
                this.mEditPassword.setText("");
                break;

            default:
                break;
        }
    }

    @OnClick( {R.id.image_username_delete, R.id.image_password_delete, R.id.btn_submit})
    public void onClick(final View view) {
        // There is no default branch, so a click from any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_submit:
                // Both values are passed as typed, with no trimming.
                presenter.register(this.mEditUsername.getText().toString(), this.mEditPassword.getText().toString());
                return;
            case R.id.image_password_delete:
                presenter.clearInput( 1);
                return;
            case R.id.image_username_delete:
                presenter.clearInput(0);
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Watchers are added right after super.onCreate, by which point the fields must already be
        // bound.
        mEditUsername.addTextChangedListener( new TextWatcher() {

                @Override
                public void afterTextChanged(final Editable editable) {
                    RegisterAccountActivity.this.presenter.onInputChanged(0, editable.toString());
                }

                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }

                @Override
                public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }
            }
        );

        mEditPassword.addTextChangedListener(
            new TextWatcher() {

                @Override
                public void afterTextChanged(final Editable editable) {
                    RegisterAccountActivity.this.presenter.onInputChanged(1, editable.toString());
                }
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }
                @Override
                public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }
            }
        );
        // Only clickability is set here, before start. The background keeps the layout's colour
        // until setSubmitEnabled is first called.
        this.mBtnSubmit.setClickable(false);
        // userType defaults to 1 when the extra is absent; missing string extras arrive as null.
        presenter.start(getIntent().getIntExtra("userType", 1), getIntent().getStringExtra("account"), getIntent().getStringExtra("smsToken"), getIntent().getStringExtra("registerToken"));
    }

    @Override
    protected SummaryPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_account;
    }
}
