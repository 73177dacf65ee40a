/*
 * Attaches the five views of the enterprise verification screen to EnterPriseVerifyActivity's
 * fields and sets each field to null on unbind. No listeners are set here because the activity
 * attaches its own in onCreate, so unbind has no listeners to remove. Each lookup fails at bind
 * time if its id is missing from the layout or has the wrong view type.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class EnterPriseVerifyActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private EnterPriseVerifyActivity target;

    @UiThread
    public EnterPriseVerifyActivity_ViewBinding(EnterPriseVerifyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.edit_verify_code_new = Utils.findRequiredViewAsType(source, R.id.edit_verify_code_new, "field 'edit_verify_code_new'", EditText.class);
        target.tv_get_verify_code = Utils.findRequiredViewAsType(source, R.id.tv_get_verify_code, "field 'tv_get_verify_code'", TextView.class);
        target.bt_fill_in_pw = Utils.findRequiredViewAsType(source, R.id.bt_fill_in_pw, "field 'bt_fill_in_pw'", Button.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared, so a repeated unbind throws.
        EnterPriseVerifyActivity target = this.target;
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first so that a second unbind is rejected, and the base
            // bindings are released last.
            this.target = null;
            target.tv_phone = null;
            target.edit_verify_code_new = null;
            target.tv_get_verify_code = null;
            target.bt_fill_in_pw = null;
            target.iv_back = null;
            super.unbind();
        }
    }
}
