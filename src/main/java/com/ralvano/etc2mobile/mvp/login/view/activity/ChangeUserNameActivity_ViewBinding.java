/*
 * Attaches the single EditText of the user-name screen to ChangeUserNameActivity.et_edit_username
 * and clears that field on unbind. A second unbind throws.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ChangeUserNameActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private ChangeUserNameActivity target;

    @UiThread
    public ChangeUserNameActivity_ViewBinding(ChangeUserNameActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails at bind time if the id is missing from the layout or is not an
        // EditText.
        target.et_edit_username = Utils.findRequiredViewAsType(source, R.id.et_edit_username, "field 'et_edit_username'", EditText.class);
    }

    @Override
    public void unbind() {
        ChangeUserNameActivity target = this.target;
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.et_edit_username = null;
            super.unbind();
        }
    }
}
