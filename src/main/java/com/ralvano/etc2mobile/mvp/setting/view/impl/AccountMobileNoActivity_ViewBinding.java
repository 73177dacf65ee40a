/*
 * Butter Knife binding for AccountMobileNoActivity. It binds text_mobile_no to the activity field
 * and wires btn_next to onClick, keeping the button view so unbind can remove its listener. unbind
 * throws if called twice, clears the field and the listener, then unbinds the base class.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class AccountMobileNoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private AccountMobileNoActivity target;

    private View btnNextView;

    @UiThread
    public AccountMobileNoActivity_ViewBinding(final AccountMobileNoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mTextMobileNo = Utils.findRequiredViewAsType(source, R.id.text_mobile_no, "field 'mTextMobileNo'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        btnNextView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // onConfirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AccountMobileNoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextMobileNo = null;


        btnNextView.setOnClickListener(null);
        btnNextView = null;

        super.unbind();
    }
}
