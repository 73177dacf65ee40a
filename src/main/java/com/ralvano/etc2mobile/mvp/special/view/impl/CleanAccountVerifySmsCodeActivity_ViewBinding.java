/*
 * Connects the four views of CleanAccountVerifySmsCodeActivity to its fields and removes that
 * wiring again on unbind. The constructor fills the activity's fields from the inflated layout and
 * routes clicks on the status label and the submit button to the activity's onClick. unbind clears
 * the same fields and listeners, then delegates to the base binding. It may run only once.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class CleanAccountVerifySmsCodeActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private CleanAccountVerifySmsCodeActivity target;

    private View viewBtnSubmit;
    private View viewTextStatus;

    @UiThread
    public CleanAccountVerifySmsCodeActivity_ViewBinding(final CleanAccountVerifySmsCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws with the field name in the message when the id is missing or
        // has the wrong type, so a layout change fails here rather than as a later null.
        target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.text_status, "field 'mTextStatus' and method 'onClick'");
        target.mTextStatus = Utils.castView(view, R.id.text_status, "field 'mTextStatus'", TextView.class);
        viewTextStatus = view;
        // The debouncing listener drops extra taps that arrive before the first one is processed,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        // The field is declared as a plain View, so no cast check is needed here.
        target.mBtnSubmit = view;
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CleanAccountVerifySmsCodeActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextPhone = null;
        target.mEditCode = null;
        target.mTextStatus = null;
        target.mBtnSubmit = null;

        // Listeners are removed so these views stop holding a reference to the activity after
        // unbinding.
        viewTextStatus.setOnClickListener(null);
        viewTextStatus = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;

        super.unbind();
    }
}
