/*
 * Connects PasswordRecoverActivity's three fields to the views of a layout and routes taps on the
 * delete icon and the submit button to its onClick. Both clickable views are kept here so unbind
 * can detach their listeners after the target's fields are cleared. unbind works once and throws
 * on a second call.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class PasswordRecoverActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private PasswordRecoverActivity target;

    /**
     * These references outlive the target's fields, which unbind nulls first.
     */
    private View accountDeleteView;
    private View submitView;

    @UiThread
    public PasswordRecoverActivity_ViewBinding(PasswordRecoverActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);

        View view;
        // The field is typed as View, so findRequiredView alone is enough and no cast is made. A
        // missing id throws with the given description.
        target.mImageAccountDelete = view = Utils.findRequiredView(source, R.id.image_account_delete, "field 'mImageAccountDelete' and method 'onClick'");
        accountDeleteView = view;
        // Taps are debounced before reaching onClick, so one quick double tap does not submit
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mBtnSubmit = view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PasswordRecoverActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditAccount = null;
        target.mImageAccountDelete = null;
        target.mBtnSubmit = null;

        // Each listener is removed before its reference is dropped.
        accountDeleteView.setOnClickListener(null);
        accountDeleteView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
