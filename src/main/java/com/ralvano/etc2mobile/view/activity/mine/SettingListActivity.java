/*
 * Shows the settings screen: a list of setting rows, an about entry, and a logout button whose
 * visibility follows the login state. Tapping a row dispatches on the row's Id. A row may open
 * another screen, run a version check against the server, or let the user pick a debug port. Rows
 * that need an account start the login screen for a result, and onActivityResult opens the target
 * screen when login returns OK. Logout signs a JSON body with the client secret and posts it; on
 * code 0 it clears the session and stored user data, broadcasts a login-status change, and either
 * finishes or restarts the app. initData and onResume use the views that initLayout looks up.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.data.entity.AppInfo;
import com.ralvano.etc2mobile.data.entity.ViewSettingItemInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuSpecialServiceIntroduceActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.PushSettingActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.SecurityActivity;
import com.ralvano.etc2mobile.mvp.setting.view.impl.AccountMobileNoActivity;
import com.ralvano.etc2mobile.mvp.setting.view.impl.FeedbackActivity;
import com.ralvano.etc2mobile.service.AppUpgradeService;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.other.EtcPlatePayWebViewActivity;
import com.ralvano.etc2mobile.view.activity.other.WebViewActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.FullListView;
import com.ixvedor.mobile.R;

import app.ui.base.SettingAdapter;

import app.session.AppSession;
import app.session.ApiUrls;

import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.net.HttpRequest;
import app.net.HttpClient2;

import app.config.AppConfig;
import app.api.RetrofitFactory;
import app.http.callback.OkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.SharedPrefsUtils;
import app.util.PrefsHelper;
import app.util.SignUtil;
import app.util.ToastUtil;
import app.util.TravelServiceHelper;
import util.JsonUtils;
import app.util.DebugLog;
import app.util.LxLog;
import app.util.TimeUtil;
import app.util.CardRechargeFlow;
import app.util.DensityUtil2;
import app.util.NetworkUtils;
import util.DialogHelper;

/**
 * Receives list row taps through onItemClick, while the about row and logout button are handled by
 * id in myClick.
 */
public class SettingListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Row ids stored in each ViewSettingItemInfo and matched in onItemClick's switch; they are not
     * list positions, so they must stay distinct but need not be contiguous.
     */
    private static final int Modife_mobileno = 0;
    private static final int Attention_agreement = 1;
    private static final int Version_update = 3;
    private static final int Feedback = 4;
    private static final int Help_center = 5;
    private static final int About_etc = 6;
    private static final int Newmessagenotification = 8;
    private static final int Accountsecurity = 9;
    private static final int Messagepush = 10;
    private static final int ETC_plate_pay = 11;
    private static final int Server_port = 12;

    /**
     * Request codes for startActivityForResult; each tells onActivityResult which screen to open
     * once the login or mobile screen returns RESULT_OK.
     */
    private static final int REQUEST_UPDATE_MOBILE_NO = 101;
    private static final int REQUEST_ACCOUNTSECURITY = 102;
    private static final int REQUEST_ACCOUNTPUSH = 103;

    CardView aboutCard;
    private FullListView settingList;
    private View aboutDivider;
    private TextView logoutButton;
    /**
     * Rows in display order; onItemClick reads the row's Id by the tapped position, so index and
     * list position must match.
     */
    private final List<ViewSettingItemInfo> settingItems = new ArrayList<>();
    private SettingAdapter adapter;
    /**
     * Kept as a field so onDebugPortSelected can read the title at the chosen index from the same
     * sheet that was shown.
     */
    private ActionSheet portSheet;

    private boolean needWarnTravel = true;


    @SuppressLint("NonConstantResourceId")
    @Override
    public void myClick(View v) {
        // Logout asks for confirmation first; only the confirm button is wired to
        // onLogoutConfirmed, which starts the logout request.
        switch (v.getId()) {
            case R.id.about_etc:
                Intent intent = new Intent(this, SettingAboutActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                DialogHelper.createDialog(this, "提示", "确定退出当前账号？", true,
                        "确定", this::onLogoutConfirmed,
                        "取消", null, null).show();
                break;
            default:
                break;
        }
    }

    /**
     * Pads the message with blank lines above and below; used to show the server's message when
     * logout returns a nonzero code.
     */
    private void showMessageDialog(String msg) {
        DialogHelper.createMessageDialog(this,
                "提示",
                "\n" + msg + "\n",
                "确定").show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Rows go in at positions 0, 1 and 2: agreements, version update, then account security.
        settingItems.add(new ViewSettingItemInfo(Attention_agreement, R.drawable.icon_my_setting_explain, "相关协议", true));

        if (needWarnTravel) {
            needWarnTravel = false;
        }

        settingItems.add(new ViewSettingItemInfo(Version_update, R.drawable.icon_my_setting_update, "版本更新", true));
        settingItems.add(new ViewSettingItemInfo(Accountsecurity, R.drawable.icon_my_setting_explain, "账号与安全", true));


        // The click listener is set on the same list that backs the adapter, so a tapped position
        // indexes straight into settingItems.
        adapter = new SettingAdapter(this, settingItems);
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LxLog.error("onActivityResult");
        // Each branch acts only on RESULT_OK, so a cancelled login does nothing; the mobile branch
        // rewrites the subtitle at position 0 with the session's current mobile number.
        if (requestCode == REQUEST_UPDATE_MOBILE_NO && resultCode == RESULT_OK) {
            LxLog.error("REQUEST_UPDATE_MOBILE_NO");
            updateItemSubtitle(0, AppSession.accountInfo.mobile);
        } else if (requestCode == REQUEST_ACCOUNTSECURITY && resultCode == RESULT_OK) {
            startActivity(new Intent(getApplicationContext(), SecurityActivity.class));
        } else if (requestCode == REQUEST_ACCOUNTPUSH && resultCode == RESULT_OK) {
            startActivity(new Intent(getApplicationContext(), PushSettingActivity.class));
        }

    }

    /**
     * Changes the adapter's content for one position, then notifies so the list redraws with it.
     */
    private void updateItemSubtitle(int pos, String subtitle) {
        adapter.updateItemContent(pos, subtitle);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Dispatch is by the row's Id, so reordering rows in initData does not change what a tap
        // does. Branches that set intent are started after the switch; the others start their own
        // activity or show a dialog, toast or menu.
        switch (settingItems.get(position).Id) {
            case Attention_agreement:
                intent = ObuSpecialServiceIntroduceActivity.newIntent(getApplicationContext(), "相关协议", "https://www.toll-portal.example/superplatform/portal/#/privacyAgreement", 5);
                break;
            case Modife_mobileno:
                AccountInfo accountInfo = AppSession.accountInfo;
                // userType 2 only gets a notice; with no account the login screen opens for
                // REQUEST_UPDATE_MOBILE_NO; otherwise the mobile screen opens for the same code
                // and "isPersonalManage" is stored as false.
                if (accountInfo != null && 2 == accountInfo.userType) {
                    DialogHelper.showDialog(this, "",
                            "单位用户暂时不支持绑定手机号",
                            false, "确定", SettingListActivity::dismissDialog);
                } else if (accountInfo == null) {
                    Intent intentForLogin = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(intentForLogin, REQUEST_UPDATE_MOBILE_NO);
                } else {
                    Intent mobileIntent = new Intent(getApplicationContext(), AccountMobileNoActivity.class);
                    startActivityForResult(mobileIntent, REQUEST_UPDATE_MOBILE_NO);
                    SharedPrefsUtils.putBoolean(LeSuTongApplication.getContext(), "isPersonalManage", false);
                }

                break;
            case Newmessagenotification:
                showNewMessageNotice();
                break;
            // The check runs asynchronously, so both update flags are cleared and the list redrawn
            // before the server replies.
            case Version_update:
                checkAppVersion();
                PrefsHelper.putBoolean("appupdate", false);
                PrefsHelper.putBoolean("recoverinstalled", false);
                adapter.notifyDataSetChanged();
                break;
            case Feedback:
                intent = new Intent(getApplicationContext(), FeedbackActivity.class);
                break;
            case Help_center:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", "3");
                break;
            case About_etc:
                intent = new Intent(getApplicationContext(), SettingAboutActivity.class);
                break;
            case Accountsecurity:
                // With no account, login opens for REQUEST_ACCOUNTSECURITY, and onActivityResult
                // then opens SecurityActivity; when logged in, the screen opens directly.
                if (AppSession.accountInfo == null) {
                    Intent intentForLogin = new Intent(this, LoginActivity.class);
                    startActivityForResult(intentForLogin, REQUEST_ACCOUNTSECURITY);
                } else {
                    intent = new Intent(getApplicationContext(), SecurityActivity.class);
                }
                break;
            case Messagepush:
                if (AppSession.accountInfo == null) {
                    Intent intentForLogin = new Intent(this, LoginActivity.class);
                    startActivityForResult(intentForLogin, REQUEST_ACCOUNTPUSH);
                } else {
                    intent = new Intent(getApplicationContext(), PushSettingActivity.class);
                }
                break;
            case ETC_plate_pay:
                int nwt = NetworkUtils.getNetworkType(SettingListActivity.this);

                // Network type 0 is taken as no connection, so a tip is shown instead of opening
                // the plate-pay page.
                if (nwt == 0) {
                    NetworkUtils.showNoNetworkTip(this, "ETC车牌付");
                } else {
                    startActivity(new Intent(SettingListActivity.this, EtcPlatePayWebViewActivity.class));
                }
                break;
            case Server_port:
                showPortMenu();
                break;
            default:
                break;
        }
        // Only branches that assigned intent reach this start; login-for-result branches leave it
        // null so nothing opens twice.
        if (null != intent)
            startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clears the same two update flags that the version-update row clears, each time the
        // screen is left.
        PrefsHelper.putBoolean("appupdate", false);
        PrefsHelper.putBoolean("recoverinstalled", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so coming back from login or logout updates the logout
        // button and card height.
        boolean isLogin = AppSession.accountInfo != null;

        // Logged out, the card wraps its content and shows only the about row. Logged in, it is
        // fixed at 101dp, converted to pixels for this screen, to also hold the divider and logout
        // button. Setting the params back makes the new height take effect.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) aboutCard.getLayoutParams();
        if (!isLogin) {
            logoutButton.setVisibility(View.GONE);
            aboutDivider.setVisibility(View.GONE);
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            logoutButton.setVisibility(View.VISIBLE);
            aboutDivider.setVisibility(View.VISIBLE);
            layoutParams.height = DensityUtil2.dp2px(this, 101.0F);
        }
        aboutCard.setLayoutParams(layoutParams);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting_list_2);

        setActionBarTitle("设置");
        settingList = findViewById(R.id.listview);

        logoutButton = findViewById(R.id.tv_logout);
        // Both views register this activity as their click listener; their ids are the ones
        // handled in myClick.
        logoutButton.setOnClickListener(this);

        RelativeLayout aboutLayout = findViewById(R.id.about_etc);
        aboutLayout.setOnClickListener(this);

        aboutCard = findViewById(R.id.cv_about_us);
        aboutDivider = findViewById(R.id.line_about_us);

        // 未设置终端模式且无NFC时使用蓝牙模式
        int terminalModel = PrefsHelper.getIntOrDefault("terminalModel", 0);
        // Storing 1 means the stored mode is no longer 0, so on later visits this branch is
        // skipped and the smart card mode is not set again here.
        if (terminalModel == 0 && !CardRechargeFlow.hasNfcFeature(this)) {
            PrefsHelper.putInt("terminalModel", 1);
            smartCard.setTerminalModel(SmartCardConstants.TerminalModel.BLUETOOTH);
        }
    }

    /**
     * Sends the version code as a string with system ANDROID. isUpdate "1" shows a dialog with a
     * cancel button, "2" shows one with only the update button, and "0" toasts that the app is
     * current. Any other value does nothing, while a null reply gets the same failure toast as
     * onError.
     */
    private void checkAppVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("version", AppSession.versionCode + "");
        map.put("system", "ANDROID");

        RetrofitFactory.defaultApi.isOrNotUpdate(new SvipParams<>(map)).enqueue(new OkCallback<AppInfo>() {

            @Override
            public void onError(int id, String msg) {
                showToast("获取数据失败，请稍后重试！");
            }

            @Override
            public void onSuccess(AppInfo appInfo) {
                if (appInfo == null) {
                    showToast("获取数据失败，请稍后重试！");
                    return;
                }
                if ("1".equals(appInfo.isUpdate)) {
                    StringBuilder content = new StringBuilder();
                    content.append("ETC手机APP" + appInfo.versionName + "版\n此版本更新：\n");
                    // An empty describe is skipped, so the text goes from the version header
                    // straight to the closing question; otherwise each "<br>" becomes a line
                    // break, e.g. "a<br>b" gives "a", newline, "b".
                    if (!TextUtils.isEmpty(appInfo.describe))
                        content.append(appInfo.describe.replace("<br>", "\n"));
                    content.append("\n是否更新?");
                    showOptionalUpdateDialog(getString(R.string.splash_update_title), content.toString());
                } else if ("2".equals(appInfo.isUpdate)) {
                    StringBuilder content = new StringBuilder();
                    content.append("ETC手机APP" + appInfo.versionName + "版\n此版本更新：\n");
                    if (!TextUtils.isEmpty(appInfo.describe))
                        content.append(appInfo.describe.replace("<br>", "\n"));
                    content.append("\n是否更新?");
                    showForcedUpdateDialog(getString(R.string.splash_update_title), content.toString());
                } else if ("0".equals(appInfo.isUpdate)) {
                    showToast("当前已是最新版本，无需更新");
                }
            }
        });
    }

    private void showNewMessageNotice() {
        Toast.makeText(this, "接收新消息通知", Toast.LENGTH_SHORT).show();
    }

    private void showPortMenu() {
        // Touching outside the menu closes it; a picked item's index is passed to
        // onDebugPortSelected.
        portSheet = new ActionSheet(this);
        portSheet.setCancelableOnTouchMenuOutside(true);
        portSheet.setCancelButtonTitle("取消");
        portSheet.addItems("10031", "10032", "10033", "10034", "10053", "10065");
        portSheet.setItemClickListener(this::onDebugPortSelected);
        portSheet.showMenu();
    }

    /**
     * Only closes the dialog; used as the button listener for the unit-user notice.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Stores the chosen title under "debugPortKey". With nothing stored yet, it is saved, and only
     * a port other than "10032" triggers the toast and restart, e.g. a first pick of "10032" is
     * saved silently. With a different stored value, the new one is saved and the restart follows.
     * Picking the stored value does nothing. A logged-in user is logged out first, and
     * requestLogout(true) restarts the app on success.
     */
    private void onDebugPortSelected(int position) {
        String port = portSheet.getItemTitle(position);
        String oldPort = SharedPrefsUtils.getString2(this, "debugPortKey");
        if (null == oldPort) {
            SharedPrefsUtils.putString(this, "debugPortKey", port);
            if (!"10032".equals(port)) {
                ToastUtil.show(this, "选择的端口为：" + port + ", 重启App生效!");
                if (AppSession.accountInfo == null)
                    LeSuTongApplication.getInstance().restartApp();
                else
                    requestLogout(true);
            }
        } else if (!port.equals(oldPort)) {
            SharedPrefsUtils.putString(this, "debugPortKey", port);
            ToastUtil.show(this, "选择的端口为：" + port + ", 重启App生效!");
            if (AppSession.accountInfo == null)
                LeSuTongApplication.getInstance().restartApp();
            else
                requestLogout(true);
        }
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        requestLogout(false);
    }

    /**
     * Reads AppSession.accountInfo.st, so it needs an account; the logout button is shown only
     * when logged in, and the port path checks for null first. LinkedHashMap keeps the field order
     * fixed. The signature is computed over the JSON of every field except itself, then appended
     * and the whole map serialized again as the body.
     */
    private void requestLogout(final boolean restartApp) {
        showLoading();
        HttpRequest debugRequest = new DebugRequest(HttpRequest.HttpMethod.POST,
                ApiUrls.LOGOUT);
        Map<String, Object> rawLoginParams = new LinkedHashMap<>();
        Map<String, Object> data = new LinkedHashMap<>();
        rawLoginParams.put("appId", AppConfig.appId);
        rawLoginParams.put("timestamp", TimeUtil.getTimestamp());
        rawLoginParams.put("accessToken", AppSession.accountInfo.st);
        data.put("loginToken", AppSession.accountInfo.st);
        rawLoginParams.put("data", data);
        // 参数签名
        try {
            String signature = SignUtil.sign(
                    JsonUtils.toJson(rawLoginParams), AppConfig.clientSecret);
            rawLoginParams.put("signature", signature);
        } catch (Exception e) {
            DebugLog.error(e.getMessage());
            dismissProgress();
            showToast("参数签名失败！");
            return;
        }

        String loginParamsJsonString = JsonUtils.toJson(rawLoginParams);
        debugRequest.setBody(loginParamsJsonString);
        debugRequest.addHeader("Content-Type",
                "application/json");
        HttpClient2.execute(debugRequest, new ResultResponseHandler() {
            @Override
            public void onResult(int code, String msg, JsonObject data) {
                dismissProgress();
                // Progress is dismissed on every result, but the UI is touched only while the
                // activity is not finishing; code 0 is success, and anything else shows the
                // server's message.
                if (!isFinishing()) {
                    if (0 == code) {
                        onLogoutSuccess(restartApp);
                    } else {
                        showMessageDialog(msg);
                    }
                }
            }
        });
    }

    /**
     * Clears both account objects and their stored login entries, then broadcasts the login-status
     * action so other components can react. It also blanks the stored card number, plate and
     * avatar path and releases the travel helper. restartApp is true only on the port-change path;
     * otherwise the screen just closes.
     */
    private void onLogoutSuccess(boolean restartApp) {
        logoutButton.setVisibility(View.GONE);
        ToastUtil.show(app, "账号已安全退出！");
        AppSession.accountInfo = null;
        PrefsHelper.remove("loginProperty");
        AppSession.adminAccountInfo = null;
        PrefsHelper.remove("loginAdminProperty");

        Intent statusChangeIntent = new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE");
        sendBroadcast(statusChangeIntent);
        SharedPrefsUtils.putString(LeSuTongApplication.getContext(), "cardNetNo", "");
        SharedPrefsUtils.putString(LeSuTongApplication.getContext(), "carNo", "");
        SharedPrefsUtils.putString(LeSuTongApplication.getContext(), "avatarpath", "");
        TravelServiceHelper.getInstance().release();

        if (restartApp)
            LeSuTongApplication.getInstance().restartApp();
        else
            finish();
    }

    /**
     * No second button is given, so the only choice offered is to update; the optional dialog
     * below adds a cancel button.
     */
    private void showForcedUpdateDialog(String title, String content) {
        DialogHelper.createDialog(this, title, content, false,
                "立刻更新", (dialog, which) -> startUpgradeForced(dialog, which),
                null, null, null).show();
    }

    protected void showOptionalUpdateDialog(String title, String content) {
        DialogHelper.createDialog(
                this, title, content, true,
                "立刻更新", (dialog, which) -> startUpgradeOptional(dialog, which),
                "取消", null, null).show();
    }

    /**
     * Starts the upgrade service, then closes the dialog; the optional variant below does the
     * same.
     */
    private void startUpgradeForced(DialogInterface dialog, int which) {
        Intent intent = new Intent(app, AppUpgradeService.class);
        startService(intent);

        dialog.dismiss();
    }

    private void startUpgradeOptional(DialogInterface dialog, int which) {
        Intent intent = new Intent(app, AppUpgradeService.class);
        startService(intent);

        dialog.dismiss();
    }
}
