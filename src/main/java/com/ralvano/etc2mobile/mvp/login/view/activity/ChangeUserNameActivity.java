/*
 * Lets the user change the account's user name. The field is filled with the current name from
 * AppSession. Action-bar action 4 checks the input and then passes it to ChangeUserNamePresenter.
 * When the presenter reports success through onSaveResult, the activity returns the new name to
 * its caller under "userName" with RESULT_OK and finishes.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.login.ChangeUserNamePresenter;
import app.session.AppSession;

import app.util.CardUtils;
import com.ralvano.etc2mobile.util.StringUtil;

import views.ChangeUserNameView;

public class ChangeUserNameActivity extends BaseMvpActivity<ChangeUserNamePresenter> implements ChangeUserNameView {
    @BindView(R.id.et_edit_username)
    EditText et_edit_username;

    /**
     * On false nothing happens and the screen stays open; the returned name is read from the field
     * at callback time, not at submit time.
     */
    @Override
    public void onSaveResult(boolean result) {
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("userName", et_edit_username.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onActionBarClick(View view, int action) {
        // Action 4 submits the edited user name
        if (action == 4) {
            // The checks run in order (blank, unchanged, format), and the first one that fails
            // shows its toast and stops the submit.
            if (StringUtil.isBlank(et_edit_username.getText().toString())) {
                Toast.makeText(this, "请输入用户名！", Toast.LENGTH_SHORT).show();
                return;
            }
            // A name judged equal to the current one by StringUtil.isSameIgnoringSpaces counts as
            // unchanged and is not sent.
            if (StringUtil.isSameIgnoringSpaces(AppSession.accountInfo.userName, et_edit_username.getText().toString())) {
                Toast.makeText(this, "您未作修改！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The toast states the format rule that CardUtils.isValidUsername is taken to enforce.
            if (!CardUtils.isValidUsername(et_edit_username.getText().toString())) {
                Toast.makeText(this, "请输入以字母开头，字母、下划线、数字组成的6-32位的用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            presenter.changeUserName(et_edit_username.getText().toString());
        } else {
            // Every action other than 4 keeps the base activity's handling.
            super.onActionBarClick(view, action);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name is prefilled and the cursor is placed after its last character so the user can
        // edit from the end.
        et_edit_username.setText(AppSession.accountInfo.userName);
        et_edit_username.setSelection(et_edit_username.getText().length());
    }

    @Override
    protected ChangeUserNamePresenter createPresenter() {
        return new ChangeUserNamePresenter();
    }
}
