/*
 * Base for the app's activities, sharing lifecycle setup, a progress dialog, action bar helpers, a
 * smart-card reader and forced-logout handling. onCreate fixes portrait orientation, registers the
 * activity with the application, creates the HTTP helper and SuTongSmart, then calls the
 * initLayout and initData hooks and styles the status bar. While the activity is resumed, a
 * receiver for the single-login broadcast clears the stored session, notifies other components and
 * shows a dialog that leads to the login screen; onPause unregisters it. Card-reader callbacks
 * drive the shared progress dialog and toasts, and statistics callbacks forward each reader
 * command to KafkaReporter.
 */
package com.ralvano.etc2mobile.view.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rennobex.smartcard.callback.SmartChangeCallback;
import com.rennobex.smartcard.callback.StatisticsCallback;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.entity.CommandInfo;
import com.rennobex.smartcard.client.entity.StatisticsInfo;
import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.session.AppSession;

import java.util.HashMap;

import app.util.SharedPrefsUtils;
import app.util.RxBus;
import app.util.KafkaReporter;
import app.util.PrefsHelper;
import app.util.ToastUtil;
import app.util.HttpHelper;
import app.util.LxLog;
import app.util.StatusBarUtils;
import app.util.DialogUtils;

/**
 * <B>所有Activity的基类</B>
 */
public class BaseActivity extends FragmentActivity
        implements View.OnClickListener, MyActionBar.OnActionBarClickListener
        , SmartChangeCallback, StatisticsCallback
{


    /**
     * Set in onCreate and used to add this activity to the application's list and remove it in
     * onDestroy.
     */
    protected LeSuTongApplication app;
    /**
     * -----------------------进度条-------------------------------
     */
    protected ProgressDialog progressDialog;
    /**
     * Left null until a setActionBarTitle method finds the view, which is then cached.
     */
    protected MyActionBar actionBar;//标题栏
    protected HttpHelper presenter;
    /**
     * Created in onCreate; onResume and onNewIntent use it without a null check.
     */
    protected SuTongSmart smartCard;//智能读写卡
    /**
     * Always this activity; initStatusBar reads it.
     */
    protected FragmentActivity activity;

    private final BroadcastReceiver singleLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, so only the single-login broadcast triggers the logout.
            if ("com.ralvano.etc2mobile.ACTION_NOTIFY_SINGLE_LOGIN".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                handleSingleLogin(context, message);
            }
        }
    };

    /**
     * Bound as the dialog button listener; which is ignored, and the login screen is opened with
     * reLogin set to true.
     */
    private void navigateToLogin(Context context, DialogInterface dialog, int which) {
        dialog.cancel();
        Intent goToLoginIntent = new Intent(context, LoginActivity.class);
        goToLoginIntent.putExtra("reLogin", true);
        startActivity(goToLoginIntent);
    }

    /**
     * Clears both account sessions in memory and their stored properties before sending the
     * login-status broadcast, so components that react to it already find the user logged out.
     */
    private void handleSingleLogin(Context context, String message) {
        //登录信息清空
        AppSession.accountInfo = null;
        PrefsHelper.remove("loginProperty");
        AppSession.adminAccountInfo = null;
        PrefsHelper.remove("loginAdminProperty");
        //发送广播
        context.sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
        // These keys are set to empty strings rather than removed.
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "cardNetNo", "");
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "carNo", "");
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "avatarpath", "");
        // The dialog is built on the context the broadcast arrived with.
        DialogUtils.createCancelableDialog(context, "", message, false, "确定", (dialog, which) -> navigateToLogin(context, dialog, which)).show();
        RxBus.getInstance().post("cleanAccountInfo", true);
    }


    protected FragmentManager fragmentManager;
    /**
     * Position of the current statistics event since the last connect_device event; see
     * onStatistcsResult.
     */
    private int eventIndex = 0;
    /**
     * Sent as order_no with every reported command, and stays at this default value unless a
     * subclass changes it.
     */
    protected String orderNo = "SDK_ORDER_NO_DEFAULT";
    /**
     * Passed as the tag of every KafkaReporter event.
     */
    public String tag = "";

    //关闭进度条的方法
    protected void dismissProgress() {
        // Does nothing once the activity is finishing; otherwise it closes the dialog only if it
        // exists and is showing, so a second call is harmless.
        if (!isActivityAlive(this)) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //检查Activity是否可用
    private static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isFinishing();
    }

    /**
     * 公共 progressDialog
     */
    public void showLoading() {
        // The loading dialog opened here cannot be dismissed with the back key.
        showProgress("正在加载，请稍候", false);
    }

    // The other names that screens of several parts use for the same progress dialog.
    public void showLoadingView(String message, boolean isCanceledBack) {
        showProgress(message, isCanceledBack);
    }

    public void showLoadingView() {
        showLoading();
    }

    public void dissLoadingView() {
        dismissProgress();
    }

    public void showLoadingViewForFragment(String message, boolean isCanceledBack) {
        // Goes through showProgressFor, which skips showing the dialog while this activity is
        // finishing.
        showProgressFor(this, message, isCanceledBack);
    }

    public void dissLoadingViewForFragment() {
        dismissProgress();
    }

    /**
     * 公共 progressDialog
     *
     * @param message
     */
    protected void showProgress(String message, boolean IsCanceledBack) {
        // The dialog is built only once. The first call fixes its cancelable flag, so later calls
        // with another IsCanceledBack change only the message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(null);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(IsCanceledBack);//按返回键是否退出.
            progressDialog.setCanceledOnTouchOutside(false);//点外面，是否退出
        }
        progressDialog.setMessage(message);
        // A call while the dialog is showing just replaces its text.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onActionBarClick(View v, int index) {
        // Only index 1 is handled here; other indexes do nothing unless a subclass overrides this
        // method.
        switch (index) {
            //左侧返回按钮
            case 1:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LxLog.info("requestCode: " + requestCode + ", resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Every click goes to the myClick hook, which is empty here.
        myClick(view);
    }

    /**
     * Fragment 点击屏蔽
     *
     * @param view
     */
    protected void myClick(View view) {
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置设备竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        this.app = (LeSuTongApplication) this.getApplication();
        fragmentManager = getSupportFragmentManager();

        // 把当前activity加入到任务栈
        app.addActivity(this);

        // The helper and the card reader are created before initLayout and initData, so subclass
        // hooks can already use them.
        presenter = new HttpHelper(this);
        activity = this;
        smartCard = new SuTongSmart(this);
        initLayout();
        initData(savedInstanceState);
        // Runs after initData and relies on activity having been set above.
        initStatusBar();
        LxLog.errorWithTag("当前界面", getClass().getSimpleName());
    }

    protected void initLayout() {
    }

    protected void initData(Bundle mSavedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the application's list before the framework teardown; the
        // onDestroyCleanup hook runs last.
        app.removeActivity(this);
        super.onDestroy();
        onDestroyCleanup();
    }

    protected void onDestroyCleanup() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the reader accepts the intent, onCardStatusChange is called with the NFC terminal
        // model, no reader model and status 0; it is empty here, so subclasses do the handling.
        if (smartCard.onNewIntent(intent)) {
            final Intent finalIntent = intent;
            onCardStatusChange(SmartCardConstants.TerminalModel.NFC, null,
                    0, finalIntent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the registration in onResume, so the receiver is active only while this
        // activity is resumed.
        unregisterReceiver(singleLoginReceiver);
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the reader is resumed and its status and statistics callbacks are
        // registered again.
        smartCard.onResume(this);
        smartCard.registerSmartReceiver(this);
        smartCard.registerStatisticsCallback(this);
        IntentFilter filter = new IntentFilter("com.ralvano.etc2mobile.ACTION_NOTIFY_SINGLE_LOGIN");
        // From Android 13 a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED admits
        // only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(singleLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(singleLoginReceiver, filter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStatistcsResult(StatisticsInfo info) {
        String terminalValue = smartCard.getTerminalModel().name();
        // Numbering restarts at 1 on connect_device and otherwise goes up by one per event:
        // connect_device followed by two other events gives 1, 2, 3.
        if ("connect_device".equals(info.getEvent())) {
            eventIndex = 1;
        } else {
            ++eventIndex;
        }
        // Each command is sent as its own report. The apdu field puts the command's 1-based
        // position in front, so a second command "ABCD" is sent as "2ABCD".
        for (int i = 0; i < info.getCommands().size(); i++) {
            CommandInfo command = (CommandInfo) info.getCommands().get(i);
            String apdu = (i + 1) + command.getCommand();
            HashMap<String, Object> map = new HashMap<>();
            map.put("order_no", orderNo);
            map.put("time", command.getTimestamp());
            map.put("index", eventIndex);
            map.put("terminal_model", terminalValue);
            map.put("apdu", apdu);
            KafkaReporter.reportEvent(tag, info.getEvent(),
                    map, String.valueOf(command.getTimestamp()), AppSession.accountInfo);
        }
        // Clears the shared StatisticsInfo instance after all commands are reported.
        StatisticsInfo.getInstance().clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onCardStatusChange(SmartCardConstants.TerminalModel terminalModel,
                                   SmartCardConstants.ReaderModel readerModel,
                                   int cardStatus, Intent intent) {

    }

    @Override
    public void onTerminalStatusChange(SmartCardConstants.TerminalModel terminalModel,
                                       SmartCardConstants.ReaderModel readerModel,
                                       int terminalStatus, Intent intent) {

        // Status 4099 opens a progress dialog that the back key cannot cancel; 4100 only shows the
        // success toast.
        if (terminalStatus == 4099) {
            showProgress("正在识别读卡设备", false);

        } else if (terminalStatus == 4100) {
            ToastUtil.showLong(BaseActivity.this, "设备识别成功，请继续使用");

        } else if (terminalStatus == 4102) {
            //仪器检测
            dismissProgress();
            // available is false when the extra is absent, which leads to the failure toast.
            boolean available = intent.getBooleanExtra("available", false);
            if (available) {
                ToastUtil.showLong(BaseActivity.this, "设备识别成功，请继续使用");
            } else {
                ToastUtil.showLong(BaseActivity.this, "读卡设备识别失败，请重新插入");
            }

        } else {
            // Every other status, including unrecognised ones, gets the removal toast.
            ToastUtil.showLong(BaseActivity.this, "设备已拔出！");
        }
    }

    protected void initStatusBar() {
        // Uses the white colour resource with light mode.
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.white));
        StatusBarUtils.setLightMode(activity, true);
    }

    protected void showProgressFor(Activity aty, String message, boolean IsCanceledBack) {
        // Builds the dialog on aty only if none exists yet; an existing dialog keeps the activity
        // it was built on and its original cancelable flag.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(aty);
            progressDialog.setTitle(null);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(IsCanceledBack);//按返回键是否退出.
            progressDialog.setCanceledOnTouchOutside(false);//点外面，是否退出
        }
        progressDialog.setMessage(message);
        // Unlike showProgress, this checks that aty is still alive before showing.
        if (!progressDialog.isShowing() && isActivityAlive(aty)) {
            progressDialog.show();
        }
    }

    /**
     * 设置标题栏标题
     *
     * @param title
     */
    public void setActionBarTitle(String title) {
        // The assignment inside the condition looks up R.id.action_bar only while the field is
        // null and caches the result; if the layout has no such view, the call does nothing.
        if (actionBar != null || (actionBar
                = findViewById(R.id.action_bar)) != null) {
            actionBar.setTitleText(title);
            // Registering this activity as the listener routes index 1 clicks to finish() through
            // onActionBarClick.
            actionBar.setOnActionBarClickListener(this);
        }
    }

    /**
     * 设置标题栏标题和右侧文字
     *
     * @param title
     */
    public void setActionBarTitleAndRight(boolean backIsGone, String title
            , boolean isShowMore, int icon, String leftTxt, String moreTxt) {
        if (actionBar != null || (actionBar
                = findViewById(R.id.action_bar)) != null) {
            actionBar.setTitleText(title);
            actionBar.setRightText(moreTxt);
            actionBar.setOnActionBarClickListener(this);
        }
    }

    /**
     * 设置标题栏标题
     *
     * @param title
     */
    public void setActionBarTitleOnly(String title) {
        if (actionBar != null || (actionBar
                = findViewById(R.id.action_bar)) != null) {
            actionBar.setTitleText(title);
            actionBar.setOnActionBarClickListener(this);
        }
    }

    protected void showToast(String msg) {
        // Always shown with the long duration.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
