/*
 * Binds the SMS-code screen's phone text, code input, status text and submit button to the
 * activity's fields, and sends taps on the status text and the submit button to the activity's
 * single onClick. unbind may run only once: it clears the stored target and those fields before
 * the base unbind, and a second call throws.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;

public class NewVerifySmsCodeActivity_ViewBinding extends BaseMvpActivity_ViewBinding
{
    /**
     * Kept so unbind can clear the fields; it is null once unbound, which is how a repeated unbind
     * is detected.
     */
    private NewVerifySmsCodeActivity target;

    @UiThread
    public NewVerifySmsCodeActivity_ViewBinding(final NewVerifySmsCodeActivity target, View source)
    {
        super(target, source);
        this.target = target;
        View view;
        target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);

        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);

        // One lookup serves both the field and the listener, and castView checks that the view is
        // a TextView.
        view = Utils.findRequiredView(source, R.id.text_status, "field 'mTextStatus' and method 'onClick'");
        target.mTextStatus = Utils.castView(view, R.id.text_status, "field 'mTextStatus'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        // mBtnSubmit is a plain View, so it is assigned without a cast.
        target.mBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        NewVerifySmsCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTextPhone = null;
        target.mEditCode = null;
        target.mTextStatus = null;
        target.mBtnSubmit = null;
        super.unbind();
    }
}
