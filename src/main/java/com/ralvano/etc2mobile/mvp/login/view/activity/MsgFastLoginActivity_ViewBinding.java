/*
 * Connects MsgFastLoginActivity's annotated fields and its click handler to the views of a layout.
 * The constructor finds each required id under source, checks its type and stores it on the
 * target. The five clickable views get a debouncing listener that forwards to onViewClicked, and
 * each is also kept in a private field. unbind later uses those saved views to detach the
 * listeners after clearing the target's fields, and it may run only once.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class MsgFastLoginActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Set to null by unbind, so a null here marks the bindings as already cleared.
     */
    private MsgFastLoginActivity target;

    /**
     * The clickable views are saved separately because unbind nulls the target's fields before
     * detaching listeners and still needs these references.
     */
    private View backRegisterView;
    private View phoneDeleteView;
    private View getVerifyCodeView;
    private View fastLoginView;
    private View loginAgreeView;

    @UiThread
    public MsgFastLoginActivity_ViewBinding(MsgFastLoginActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, with this description in
        // the message. castView then checks the view against ImageView.class before assignment.
        target.ivBackRegister = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back_register, "field 'ivBackRegister' and method 'onViewClicked'"), R.id.iv_back_register, "field 'ivBackRegister'", ImageView.class);
        backRegisterView = view;
        // Repeated taps are debounced before they reach onViewClicked, so a quick double tap does
        // not fire the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The edit fields are only looked up and typed; they get no click listener.
        target.editPhoneRegister = Utils.findRequiredViewAsType(source, R.id.edit_phone_register, "field 'editPhoneRegister'", EditText.class);

        target.imagePhoneDelete = Utils.castView(view = Utils.findRequiredView(source, R.id.image_phone_delete, "field 'imagePhoneDelete' and method 'onViewClicked'"), R.id.image_phone_delete, "field 'imagePhoneDelete'", ImageView.class);
        phoneDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.editVerifyCodeNew = Utils.findRequiredViewAsType(source, R.id.edit_verify_code_new, "field 'editVerifyCodeNew'", EditText.class);

        target.ivGetVerifyCode = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_get_verify_code, "field 'ivGetVerifyCode' and method 'onViewClicked'"), R.id.iv_get_verify_code, "field 'ivGetVerifyCode'", TextView.class);
        getVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.btMsgFastLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.bt_msg_fast_login, "field 'btMsgFastLogin' and method 'onViewClicked'"), R.id.bt_msg_fast_login, "field 'btMsgFastLogin'", Button.class);
        fastLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.ivLoginIsAgree = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_login_is_agree, "field 'ivLoginIsAgree' and method 'onViewClicked'"), R.id.iv_login_is_agree, "field 'ivLoginIsAgree'", ImageView.class);
        loginAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The agreement TextView is bound without a listener because its taps are handled by the
        // spans set in onCreate.
        target.tvLoginAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgFastLoginActivity target = this.target;
        // A second call fails fast instead of touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackRegister = null;
        target.editPhoneRegister = null;
        target.imagePhoneDelete = null;
        target.editVerifyCodeNew = null;
        target.ivGetVerifyCode = null;
        target.btMsgFastLogin = null;
        target.ivLoginIsAgree = null;
        target.tvLoginAgreement = null;

        // Listeners are removed through the saved views, because the target's fields were cleared
        // just above.
        backRegisterView.setOnClickListener(null);
        backRegisterView = null;

        phoneDeleteView.setOnClickListener(null);
        phoneDeleteView = null;

        getVerifyCodeView.setOnClickListener(null);
        getVerifyCodeView = null;

        fastLoginView.setOnClickListener(null);
        fastLoginView = null;

        loginAgreeView.setOnClickListener(null);
        loginAgreeView = null;

        // The superclass unbind runs last, after this class has cleared its own bindings.
        super.unbind();
    }
}
