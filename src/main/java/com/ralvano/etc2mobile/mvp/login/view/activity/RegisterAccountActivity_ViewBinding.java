/*
 * Binds RegisterAccountActivity's username and password fields, their two clear icons and the
 * submit button. The three clickable views forward to the activity's onClick through debounced
 * listeners. The constructor throws if any id is missing from the layout, and unbind clears every
 * field and listener once, throwing on a repeat call.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class RegisterAccountActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Null only after unbind, which is how a repeated unbind is detected.
     */
    private RegisterAccountActivity target14;

    /**
     * view1 to view3 are the username icon, the password icon and the submit button, kept so
     * unbind can remove their listeners.
     */
    private View view1;

    private View view2;

    private View view3;

    @UiThread
    public RegisterAccountActivity_ViewBinding(final RegisterAccountActivity target14, View source) {
        super(target14, source);
        this.target14 = target14;
        target14.mEditUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditUsername'", EditText.class);
        target14.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.image_username_delete, "field 'mImageUsernameDelete' and method 'onClick'");
        // Assigned without a cast because the activity field is a plain View; only the EditText
        // lookups check the type.
        target14.mImageUsernameDelete = view;
        this.view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target14.onClick(param1View);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_password_delete, "field 'mImagePasswordDelete' and method 'onClick'");
        target14.mImagePasswordDelete = view;
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target14.onClick(param1View);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target14.mBtnSubmit = view;
        this.view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target14.onClick(param1View);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterAccountActivity registerAccountActivity = this.target14;
        if (registerAccountActivity != null) {
            this.target14 = null;
            registerAccountActivity.mEditUsername = null;
            registerAccountActivity.mEditPassword = null;
            registerAccountActivity.mImageUsernameDelete = null;
            registerAccountActivity.mImagePasswordDelete = null;
            registerAccountActivity.mBtnSubmit = null;
            // Detaching the listeners matters because each anonymous listener captures the
            // activity, which would otherwise stay reachable from the views.
            this.view1.setOnClickListener(null);
            this.view1 = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
            this.view3.setOnClickListener(null);
            this.view3 = null;
            super.unbind();
            return;
        }
        // Thrown when target14 is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
