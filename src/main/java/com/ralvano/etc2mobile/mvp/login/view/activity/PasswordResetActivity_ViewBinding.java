/*
 * Binds PasswordResetActivity's password field, its delete icon and its submit button from the
 * inflated layout, and sends clicks on the two clickable views to the activity's onClick. The
 * constructor runs the base binding first and then looks up each view, failing if one is missing
 * from the layout. unbind reverses every assignment and listener once, and a second call throws.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class PasswordResetActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    private PasswordResetActivity target12;

    /**
     * Kept only so unbind can detach the listener from the delete icon; view2 does the same for
     * the submit button.
     */
    private View view1;

    private View view2;

    @UiThread
    public PasswordResetActivity_ViewBinding(final PasswordResetActivity target12, View source) {
        super(target12, source);
        this.target12 = target12;
        target12.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.image_password_delete, "field 'mImagePasswordDelete' and method 'onClick'");
        target12.mImagePasswordDelete = view;
        this.view1 = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread has run its
        // pending re-enable step, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target12.onClick(param1View);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target12.mBtnSubmit = view;
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target12.onClick(param1View);
            }
        });
    }

    @Override
    public void unbind() {
        PasswordResetActivity passwordResetActivity = this.target12;
        if (passwordResetActivity != null) {
            this.target12 = null;
            passwordResetActivity.mEditPassword = null;
            passwordResetActivity.mImagePasswordDelete = null;
            passwordResetActivity.mBtnSubmit = null;
            this.view1.setOnClickListener(null);
            this.view1 = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
