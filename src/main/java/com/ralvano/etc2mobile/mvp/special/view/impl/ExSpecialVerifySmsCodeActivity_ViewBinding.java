/*
 * Connects the four views of ExSpecialVerifySmsCodeActivity to its fields and removes that wiring
 * on unbind. The constructor fills the fields from the inflated layout and sends clicks on the
 * status label and the submit button to the activity's onClick. unbind clears the fields and
 * listeners in turn and then calls the base unbind. A second call throws.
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

public class ExSpecialVerifySmsCodeActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private ExSpecialVerifySmsCodeActivity target;

    private View viewBtnSubmit;
    private View viewTextStatus;

    @UiThread
    public ExSpecialVerifySmsCodeActivity_ViewBinding(final ExSpecialVerifySmsCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Required lookups throw with the field name when the id is missing or has the wrong type,
        // so layout mistakes surface at bind time.
        target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.text_status, "field 'mTextStatus' and method 'onClick'");
        target.mTextStatus = Utils.castView(view, R.id.text_status, "field 'mTextStatus'", TextView.class);
        viewTextStatus = view;
        // The debouncing listener collapses rapid repeated taps into one onClick call, which keeps
        // a double tap from resending or resubmitting.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        // The field is a plain View, so the found view is assigned without a cast check.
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
        ExSpecialVerifySmsCodeActivity target = this.target;
        // The target is cleared first, so calling unbind twice throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextPhone = null;
        target.mEditCode = null;
        target.mTextStatus = null;
        target.mBtnSubmit = null;

        // Detaching the listeners drops their reference to the activity.
        viewTextStatus.setOnClickListener(null);
        viewTextStatus = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;

        super.unbind();
    }
}
