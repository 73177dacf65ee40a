/*
 * Binds the five required views of ModifyPassWordActivity into its fields and clears them on
 * unbind. Clicks are wired by the activity itself in onCreate, so no listeners are set here, and
 * none need removing on unbind.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ModifyPassWordActivity_ViewBinding extends BaseMvpActivity_ViewBinding {

    private ModifyPassWordActivity target;

    @UiThread
    public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.btSubmitModifyPw = Utils.findRequiredViewAsType(source, R.id.bt_submit_modify_pw, "field 'btSubmitModifyPw'", Button.class);
        target.tvMsgRetrieve = Utils.findRequiredViewAsType(source, R.id.tv_msg_retrieve, "field 'tvMsgRetrieve'", TextView.class);
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.etNewPw = Utils.findRequiredViewAsType(source, R.id.et_new_pw, "field 'etNewPw'", EditText.class);
        target.etNewPwAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pw_again, "field 'etNewPwAgain'", EditText.class);
    }

    @Override
    public void unbind() {
        ModifyPassWordActivity target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btSubmitModifyPw = null;
        target.tvMsgRetrieve = null;
        target.etOldPwd = null;
        target.etNewPw = null;
        target.etNewPwAgain = null;

        super.unbind();
    }
}
