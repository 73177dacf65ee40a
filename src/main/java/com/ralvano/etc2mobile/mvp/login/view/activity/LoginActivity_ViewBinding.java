/*
 * Connects LoginActivity's view fields and handlers to the inflated layout and later disconnects
 * them. The constructor looks up each id in the source view, assigns the activity's fields, and
 * attaches listeners that send every click to the activity's single onClick, which switches on
 * view id, and list taps to onItemClick. Each view given a listener is kept in a field so unbind
 * can remove it. unbind then clears the activity's fields and finally calls the base class unbind.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class LoginActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Views that hold listeners, kept only so unbind can detach them. The login, recover, register,
   * back and SMS views have no activity field and are referenced only here.
   */
  private View viewPasswordDelete;

  private View viewRememberStatus;

  private View viewAccountList;

  private View viewIsAgree;

  private View viewToLogin;

  private View viewBackLogin;

  private View viewRecoverPassword;

  private View viewRegister;

  private View viewSmsLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The base bindings are set up first, then this class's.
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw if the id is missing from the layout or the
    // view has another type. The description string is used in that error message.
    target.rl_group_login_new = Utils.findRequiredViewAsType(source, R.id.rl_group_login_new, "field 'rl_group_login_new'", LinearLayout.class);
    target.edit_username_new = Utils.findRequiredViewAsType(source, R.id.edit_username_new, "field 'edit_username_new'", EditText.class);
    target.edit_password_new = Utils.findRequiredViewAsType(source, R.id.edit_password_new, "field 'edit_password_new'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_password_delete_new, "field 'image_password_delete_new' and method 'onClick'");
    target.image_password_delete_new = Utils.castView(view, R.id.image_password_delete_new, "field 'image_password_delete_new'", ImageView.class);
    viewPasswordDelete = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not run onClick twice, for example submitting login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_remember_status, "field 'mImageRememberStatus' and method 'onClick'");
    target.mImageRememberStatus = Utils.castView(view, R.id.image_remember_status, "field 'mImageRememberStatus'", ImageView.class);
    viewRememberStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_account_associate, "field 'mListAccountAssociate' and method 'onItemClick'");
    target.mListAccountAssociate = Utils.castView(view, R.id.list_account_associate, "field 'mListAccountAssociate'", ListView.class);
    viewAccountList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_is_agree, "field 'ivLoginIsAgree' and method 'onClick'");
    target.ivLoginIsAgree = Utils.castView(view, R.id.iv_login_is_agree, "field 'ivLoginIsAgree'", ImageView.class);
    viewIsAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLoginAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    // This view and the ones below are bound only for clicks, not to activity fields.
    view = Utils.findRequiredView(source, R.id.bt_to_login, "method 'onClick'");
    viewToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_recover_password, "method 'onClick'");
    viewRecoverPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_login, "method 'onClick'");
    viewBackLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'onClick'");
    viewSmsLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.rl_group_login_new = null;
    target.edit_username_new = null;
    target.edit_password_new = null;
    target.image_password_delete_new = null;
    target.mImageRememberStatus = null;
    target.mListAccountAssociate = null;
    target.ivLoginIsAgree = null;
    target.tvLoginAgreement = null;

    // Removing the listeners detaches from the views the anonymous listeners that hold target.
    viewPasswordDelete.setOnClickListener(null);
    viewPasswordDelete = null;
    viewRememberStatus.setOnClickListener(null);
    viewRememberStatus = null;
    ((AdapterView<?>) viewAccountList).setOnItemClickListener(null);
    viewAccountList = null;
    viewIsAgree.setOnClickListener(null);
    viewIsAgree = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
    viewRecoverPassword.setOnClickListener(null);
    viewRecoverPassword = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewBackLogin.setOnClickListener(null);
    viewBackLogin = null;
    viewSmsLogin.setOnClickListener(null);
    viewSmsLogin = null;

    // The base class bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
