/*
 * Butter Knife binding that fills the four view fields of the SMS screen. It casts the status view
 * to TextView and wires debounced clicks on the status text and the submit button to onClick. The
 * status and submit views are kept so unbind can detach their listeners after nulling the
 * activity's fields and before the base class unbinds. A repeated unbind throws because target is
 * cleared on the first call.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class VerifySmsCodeActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private VerifySmsCodeActivity target;

    private View statusView;
    private View submitView;

    @UiThread
    public VerifySmsCodeActivity_ViewBinding(final VerifySmsCodeActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);

        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);

        View statusVw = Utils.findRequiredView(source, R.id.text_status, "field 'mTextStatus' and method 'onClick'");
        // The same view is kept untyped for the listener and cast for the field; a view that is
        // not a TextView fails here.
        target.mTextStatus = Utils.castView(statusVw, R.id.text_status, "field 'mTextStatus'", TextView.class);
        statusView = statusVw;
        statusVw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View submitVw = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        // Submit is bound as a plain View because only clickability and background are changed on
        // it.
        target.mBtnSubmit = submitVw;
        submitView = submitVw;
        submitVw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        VerifySmsCodeActivity target = this.target;
        // The cleared target marks an unbind that already happened.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextPhone = null;
        target.mEditCode = null;
        target.mTextStatus = null;
        target.mBtnSubmit = null;

        // The listeners hold the activity, so they are removed before the references are dropped.
        statusView.setOnClickListener(null);
        statusView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        super.unbind();
    }
}
