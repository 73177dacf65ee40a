/*
 * Wires PasswordSettingActivity to its layout. Both password fields and both clear icons are
 * assigned to the activity's fields. Five views get click listeners that all call the same
 * onClick: the two icons plus back, skip and submit. The constructor fails fast if an id is
 * missing from the layout or an icon is not an ImageView, and unbind undoes each assignment and
 * listener exactly once.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class PasswordSettingActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Doubles as the bound flag: it is null after unbind, which makes a second unbind throw.
     */
    private PasswordSettingActivity target13;

    private View view1;

    private View view2;

    /**
     * view3 to view5 hold back, skip and submit only so unbind can remove their listeners; the
     * activity has no fields for them.
     */
    private View view3;

    private View view4;

    private View view5;

    @UiThread
    public PasswordSettingActivity_ViewBinding(final PasswordSettingActivity target13, View source) {
        super(target13, source);
        this.target13 = target13;
        target13.edit_pw_set = Utils.findRequiredViewAsType(source, R.id.edit_pw_set, "field 'edit_pw_set'", EditText.class);
        target13.edit_pw_set_again = Utils.findRequiredViewAsType(source, R.id.edit_pw_set_again, "field 'edit_pw_set_again'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.iv_pw_set_delete, "field 'iv_pw_set_delete' and method 'onClick'");
        // findRequiredView returns a plain View, and castView checks that it is an ImageView. A
        // layout change to another widget type therefore fails here, naming the field, rather than
        // later.
        target13.iv_pw_set_delete = Utils.castView(view, R.id.iv_pw_set_delete, "field 'iv_pw_set_delete'", ImageView.class);
        this.view1 = view;
        // Each debounced listener forwards to onClick, which tells the source apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target13.onClick(param1View);
            }

        });
        view = Utils.findRequiredView(source, R.id.iv_pw_set_again_delete, "field 'iv_pw_set_again_delete' and method 'onClick'");
        target13.iv_pw_set_again_delete = Utils.castView(view, R.id.iv_pw_set_again_delete, "field 'iv_pw_set_again_delete'", ImageView.class);
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target13.onClick(param1View);
            }

        });
        view = Utils.findRequiredView(source, R.id.iv_back_pw_setting, "method 'onClick'");
        this.view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target13.onClick(param1View);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_pw_setting_skip, "method 'onClick'");
        this.view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target13.onClick(param1View);
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_to_register, "method 'onClick'");
        this.view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target13.onClick(param1View);
            }
        });
    }

    @Override
    public void unbind() {
        PasswordSettingActivity passwordSettingActivity = this.target13;
        if (passwordSettingActivity != null) {
            this.target13 = null;
            passwordSettingActivity.edit_pw_set = null;
            passwordSettingActivity.edit_pw_set_again = null;
            passwordSettingActivity.iv_pw_set_delete = null;
            passwordSettingActivity.iv_pw_set_again_delete = null;
            // Listeners are removed before the references are dropped. Each anonymous listener
            // captures the activity, so views that outlive the binding would otherwise keep it
            // reachable.
            this.view1.setOnClickListener(null);
            this.view1 = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
            this.view3.setOnClickListener(null);
            this.view3 = null;
            this.view4.setOnClickListener(null);
            this.view4 = null;
            this.view5.setOnClickListener(null);
            this.view5 = null;
            // The base class's bindings are released last, after this class's own.
            super.unbind();
            return;
        }
        // Reached only when target13 is already null, that is, on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
