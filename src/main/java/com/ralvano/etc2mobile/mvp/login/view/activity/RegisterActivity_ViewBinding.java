/*
 * Connects RegisterActivity's annotated fields and click handler to the inflated layout, and later
 * disconnects them. The constructor lets the base binding run first. It then looks up each
 * required view by id and casts it into the activity field. For the seven clickable views it keeps
 * a reference and installs a listener that forwards to the activity's single onClick. unbind
 * reverses this and may run only once: it nulls the activity fields, removes the listeners through
 * the kept references, then lets the base class clean up.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class RegisterActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Activity being bound. unbind nulls it, which is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * Clickable views are held apart from the activity fields, so unbind can still detach their
   * listeners after nulling those fields.
   */
  private View viewImagePhoneDelete;

  private View viewGetVerifyCode;

  private View viewRegisterNext;

  private View viewPersonClient;

  private View viewLoginIsAgree;

  private View viewBackRegister;

  private View viewCompanyClient;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type. A layout mismatch therefore fails at bind time rather
    // than later.
    target.edit_phone_register = Utils.findRequiredViewAsType(source, R.id.edit_phone_register, "field 'edit_phone_register'", EditText.class);
    View view;
    // Views that are both fields and click targets are found once, cast, remembered and wired to
    // onClick. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.image_phone_delete, "field 'mImagePhoneDelete' and method 'onClick'");
    target.mImagePhoneDelete = Utils.castView(view, R.id.image_phone_delete, "field 'mImagePhoneDelete'", ImageView.class);
    viewImagePhoneDelete = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been processed, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_verify_register = Utils.findRequiredViewAsType(source, R.id.rl_verify_register, "field 'rl_verify_register'", RelativeLayout.class);
    target.edit_verify_code_new = Utils.findRequiredViewAsType(source, R.id.edit_verify_code_new, "field 'edit_verify_code_new'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_get_verify_code, "field 'iv_get_verify_code' and method 'onClick'");
    target.iv_get_verify_code = Utils.castView(view, R.id.iv_get_verify_code, "field 'iv_get_verify_code'", TextView.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Kept as a plain View, so no cast is needed.
    target.v_line_verify_code = Utils.findRequiredView(source, R.id.v_line_verify_code, "field 'v_line_verify_code'");
    view = Utils.findRequiredView(source, R.id.bt_register_next, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.bt_register_next, "field 'mBtnSubmit'", Button.class);
    viewRegisterNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_person_client, "field 'bt_person_client' and method 'onClick'");
    target.bt_person_client = Utils.castView(view, R.id.bt_person_client, "field 'bt_person_client'", Button.class);
    viewPersonClient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_company_client, "field 'bt_company_client' and method 'onClick'");
    target.bt_company_client = Utils.castView(view, R.id.bt_company_client, "field 'bt_company_client'", Button.class);
    viewCompanyClient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_register, "field 'iv_back_register' and method 'onClick'");
    target.iv_back_register = Utils.castView(view, R.id.iv_back_register, "field 'iv_back_register'", ImageView.class);
    viewBackRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_is_agree, "field 'ivLoginIsAgree' and method 'onClick'");
    target.ivLoginIsAgree = Utils.castView(view, R.id.iv_login_is_agree, "field 'ivLoginIsAgree'", ImageView.class);
    viewLoginIsAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Not a click target; taps on its links are handled by the spans set in onCreate.
    target.tvLoginAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone_register = null;
    target.mImagePhoneDelete = null;
    target.rl_verify_register = null;
    target.edit_verify_code_new = null;
    target.iv_get_verify_code = null;
    target.v_line_verify_code = null;
    target.mBtnSubmit = null;
    target.bt_person_client = null;
    target.bt_company_client = null;
    target.iv_back_register = null;
    target.ivLoginIsAgree = null;
    target.tvLoginAgreement = null;

    // Listeners are removed through the held views because the activity fields were just nulled;
    // each held view is then released as well.
    viewImagePhoneDelete.setOnClickListener(null);
    viewImagePhoneDelete = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewRegisterNext.setOnClickListener(null);
    viewRegisterNext = null;
    viewPersonClient.setOnClickListener(null);
    viewPersonClient = null;
    viewCompanyClient.setOnClickListener(null);
    viewCompanyClient = null;
    viewBackRegister.setOnClickListener(null);
    viewBackRegister = null;
    viewLoginIsAgree.setOnClickListener(null);
    viewLoginIsAgree = null;

    // The base class unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
