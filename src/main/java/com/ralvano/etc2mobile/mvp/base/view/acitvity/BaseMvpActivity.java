/*
 * Common base for the app's activities. It inflates the layout and creates the presenter during
 * onCreate, binds the optional action bar, and forwards activity results and permission results to
 * the presenter. It owns a SuTongSmart card reader helper whose lifecycle calls are tied to
 * onResume and onPause, together with a receiver for the single-login broadcast. When that
 * broadcast arrives, stored login data is cleared and the user is prompted to log in again.
 * Presenters drive the screen through BaseView methods, several of which are alternative names
 * that funnel into one shared progress dialog, the toast helpers, and the start and finish calls.
 */
package com.ralvano.etc2mobile.mvp.base.view.acitvity;

import app.ui.base.BaseView;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennobex.smartcard.callback.SmartChangeCallback;
import com.rennobex.smartcard.callback.StatisticsCallback;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.entity.StatisticsInfo;
import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.ReadCardLoadingDialog;
import com.ixvedor.mobile.R;

import app.http.HttpRequestDao;
import app.util.PermissionUtils;
import presenter.MvpPresenter;
import app.session.AppSession;
import permission.AppLog;
import app.util.DialogUtils;
import app.util.PrefsHelper;
import app.util.RxBus;
import app.util.SharedPrefsUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtil;

@SuppressLint("NonConstantResourceId")
public abstract class BaseMvpActivity<P extends MvpPresenter> extends FragmentActivity
    implements BaseView, MyActionBar.OnActionBarClickListener, SmartChangeCallback, StatisticsCallback {

  /**
   * Holds the simple name of the concrete subclass, not of this base class.
   */
  public final String className = this.getClass().getSimpleName();
  protected P presenter;
  protected ProgressDialog progressDialog;
  /**
   * 加载中弹框
   */
  protected ReadCardLoadingDialog loadingDialog;
  protected LeSuTongApplication app;
  protected Context context;
  /**
   * Once onCreate has run, context and activity both refer to this instance.
   */
  protected BaseMvpActivity<P> activity;
  protected SuTongSmart smartCard;
  /**
   * This binding is optional: layouts without an action_bar view leave it null, so each use checks
   * for null first.
   */
  @Nullable
  @BindView(R.id.action_bar)
  protected MyActionBar myActionBar;

  /**
   * Only the single-login action is acted on, and its message extra becomes the dialog text.
   */
  private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("com.ralvano.etc2mobile.ACTION_NOTIFY_SINGLE_LOGIN".equals(intent.getAction()))
        handleSingleLogin(context, intent.getStringExtra("message"));
    }
  };
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The helper reports whether it consumed the intent. Only then is the intent passed on as an
    // NFC card status change, with no reader model and request code 0.
    boolean smartCardInstalled = smartCard.onNewIntent(intent);
    if(smartCardInstalled){
      onCardStatusChange(SmartCardConstants.TerminalModel.NFC,null,0,intent);
    }
  }
  protected abstract int getLayoutId();

  /**
   * 创建Presenter
   */
  protected abstract P createPresenter();

  protected void initData() {}
  @SuppressLint("UnspecifiedRegisterReceiverFlag")
  @Override
  protected void onResume() {
    super.onResume();
    smartCard.onResume(this);
    smartCard.registerSmartReceiver(this);
    smartCard.registerStatisticsCallback(this);
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. This registration must
    // stay paired with unregisterReceiver in onPause, which throws if the receiver is not
    // registered.
    registerReceiver(this.loginReceiver,
        new IntentFilter("com.ralvano.etc2mobile.ACTION_NOTIFY_SINGLE_LOGIN"),
        Context.RECEIVER_NOT_EXPORTED);
  }
  @Override
  protected void onStart() {
    super.onStart();
  }
  @Override
  protected void onStop() {
    super.onStop();
  }
  @Override

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    presenter.onActivityResult(requestCode, resultCode, data);
  }
  @SuppressLint("SourceLockedOrientationActivity")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Orientation is fixed before super.onCreate so the activity starts in portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.onCreate(savedInstanceState);
    app = ((LeSuTongApplication) this.getApplication());
    context = this;
    activity = this;
    app.addActivity(this);
    setContentView(getLayoutId());
    // Binding must follow setContentView so the action_bar lookup searches the inflated layout.
    ButterKnife.bind(this);
    initStatusBar();
    //读卡工具类
    smartCard = new SuTongSmart(this);
    if (myActionBar != null) {
      myActionBar.setOnActionBarClickListener(this);
    }
    presenter = createPresenter();
    // The presenter is created and bound before initData so subclasses can use it there.
    presenter.bindView(this, this);
    initData();
    AppLog.errorWithTag("当前界面",getClass().getSimpleName());

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.showLoading(false);
    app.removeActivity(this);
    HttpRequestDao.setPersistentCookies(this, true);
    if (loadingDialog != null)
      loadingDialog.dismiss();
  }

  @Override
  public void launchForResult(Intent intent, int requestCode) {
    this.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onPause() {
    super.onPause();
    smartCard.onPause(this);
    smartCard.unregisterSmartReceiver();
    smartCard.unregisterStatisticsCallback();
    unregisterReceiver(this.loginReceiver);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionUtils.onRequestPermissionsResult(context, permissions, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void finishWithResult(int resultCode, Intent intent) {
    this.setResult(resultCode, intent);
    this.finish();
  }

  @Override
  public void launch(Intent intent, boolean isFinishLastActivity) {
    this.startActivity(intent);
    if (isFinishLastActivity)
      this.finish();
  }

  @Override
  public void onActionBarClick(View view, int actionType) {
    // Only action type 1 is handled, as back navigation; other types are ignored unless a subclass
    // overrides this method.
    if (actionType == 1) {
      this.onBackPressed();
    }
  }

  @Override
  public void showMessage(String msg) {
    ToastUtil.showLong(this, msg);
  }

  @Override
  public void hideLoadingDialog() {
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }

  }

  @Override
  public void showLoadingDialog() {
    showLoadingDialog("正在加载，请稍候", false);
  }

  @Override
  public void showLoadingDialog(String msg, boolean cancelable) {
    // The dialog is built once and then reused, so the cancelable flag from the first call stays
    // in effect. Later calls only change the message and show the dialog if it is hidden.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setTitle(null);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setCancelable(cancelable);
      progressDialog.setCanceledOnTouchOutside(false);
    }
    progressDialog.setMessage(msg);
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }
  @Override
  public void onCardStatusChange(SmartCardConstants.TerminalModel terminalModel, SmartCardConstants.ReaderModel readerModel, int requestCode, Intent intent) {

  }
  @Override
  public void onTerminalStatusChange(SmartCardConstants.TerminalModel terminalModel, SmartCardConstants.ReaderModel readerModel, int terminalStatus,Intent intent) {
    if(terminalStatus==4098){
      ToastUtil.showLong(app,"读卡设备识别失败，请允许“示例应用”访问USB设备");
    }
    if (terminalStatus == 4099) {
      showLoadingDialog("正在识别读卡设备", false);
    } else if (terminalStatus == 4100) {
      ToastUtil.showLong(this, "设备识别成功，请继续使用");
    }else if (terminalStatus == 4102) {
      // Reads the available extra, defaulting to false, to choose between the success message and
      // the reinsert message.
      hideLoadingDialog();
      boolean checked = intent.getBooleanExtra("available",false);
      if(checked){
        ToastUtil.showLong(this, "设备识别成功，请继续使用");
      }else{
        ToastUtil.showLong(this, "读卡设备识别失败，请重新插入");
      }

    }else {
      ToastUtil.showLong(this, "设备已拔出！");
    }
  }

  @Override
  public void onStatistcsResult(StatisticsInfo arg0) {
  }
  /**
   * 设置actionbar标题
   * @param title
   */

  protected void setActionBarTitle(String title){
    if (myActionBar != null) {
      myActionBar.setTitleText(title);
    }
  }
  protected void initStatusBar() {
    // Uses the activity field, which onCreate sets before calling this method.
    StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.white));
    StatusBarUtils.setLightStatusBar(activity, true);
  }

  @Override
  public void showAlertDialog(String title, String message, boolean backTouchable, String positiveText,
                 DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener,
                 DialogInterface.OnCancelListener onCancelListener) {
    DialogUtils.createFullAlertDialog(this, title, message, backTouchable, positiveText, positiveListener,
        negativeText, negativeListener, onCancelListener).show();
  }

  public void showToast(String msg, int toastMode) {
    ToastUtil.showShort(this, msg);

  }

  // The other names presenters use for the same view calls.
  @Override
  public void showToast(String msg) {
    ToastUtil.showShort(this, msg);
  }

  @Override
  public void showError(String msg) {
    // a toast of its own: some screens put what showMessage gets into a field
    ToastUtil.showLong(this, msg);
  }

  @Override
  public void showLoading() {
    showLoadingDialog();
  }

  @Override
  public void showLoading(String msg, boolean cancelable) {
    showLoadingDialog(msg, cancelable);
  }

  @Override
  public void hideLoading() {
    hideLoadingDialog();
  }

  @Override
  public void showProgress() {
    showLoadingDialog();
  }

  @Override
  public void showProgress(String msg, boolean cancelable) {
    showLoadingDialog(msg, cancelable);
  }

  @Override
  public void dismissProgress() {
    hideLoadingDialog();
  }

  @Override
  public void showProgressDialog(String msg, boolean cancelable) {
    showLoadingDialog(msg, cancelable);
  }

  @Override
  public void startPage(Intent intent) {
    startActivity(intent);
  }

  @Override
  public void launchActivityForResult(Intent intent, int requestCode) {
    launchForResult(intent, requestCode);
  }

  @Override
  public void setResultAndFinish(int resultCode, Intent intent) {
    finishWithResult(resultCode, intent);
  }

  @Override
  public void launch(Intent intent) {
    this.startActivity(intent);
  }

  @Override
  public void finishWithResult(int resultCode) {
    // Unlike finishWithResult(int, Intent), this returns no data intent.
    this.setResult(resultCode);
    this.finish();
  }
  /**
   * 重新登录
   *
   * @param message 提示信息
   */
  private void handleSingleLogin(Context ctx, String message) {
    // Clears both the user and admin sessions, in memory and in stored preferences, and tells
    // listeners that the login status changed. It then blanks the cardNetNo, carNo and avatarpath
    // values, shows the relogin prompt, and posts cleanAccountInfo on the bus.
    AppSession.accountInfo = null;
    PrefsHelper.remove("loginProperty");
    AppSession.adminAccountInfo = null;
    PrefsHelper.remove("loginAdminProperty");
    ctx.sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
    SharedPrefsUtils.putString(LeSuTongApplication.getInstance(), "cardNetNo", "");
    SharedPrefsUtils.putString(LeSuTongApplication.getInstance(), "carNo", "");
    SharedPrefsUtils.putString(LeSuTongApplication.getInstance(), "avatarpath", "");
    DialogUtils.createCancelableDialog(ctx, "", message, false, "确定", (dialog, which) -> onReLoginConfirm(ctx, dialog, which)).show();
    RxBus.getInstance().post("cleanAccountInfo",true);
  }

  private void onReLoginConfirm(Context context, DialogInterface dialog, int which) {
    // Opens the login screen flagged with reLogin=true, and leaves this activity running.
    dialog.cancel();
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra("reLogin", true);
    startActivity(intent);
  }

}
