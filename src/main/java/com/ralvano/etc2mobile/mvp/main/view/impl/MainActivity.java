package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.Ck;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.IsSystemUpgrade;
import com.ralvano.etc2mobile.data.entity.MainTab;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuSpecialServiceIntroduceActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.RechargeOrderActivity;
import com.ixvedor.mobile.R;

import app.util.PermissionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.http.HttpRequestDao;
import app.http.ResponseObjectCallback;
import app.http.RequestParams;

import org.apache.http.Header;

import app.mvp2.KeyboardPresenter;

import presenter.MainPresenter;

import app.view2.CardBaseView;

import app.util.SharedPrefsUtils;
import app.util.RxBus;
import app.util.PrefsHelper;
import app.util.DebugLog;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.ChineseTextUtils;
import app.util.DialogUtils;
import util.PackageUtils;

import app.session.AppSession;
import app.session.ApiUrls;

import rx.Observable;

public class MainActivity extends BaseMvpActivity<KeyboardPresenter> implements CardBaseView {

    public static IsSystemUpgrade upgradeInfo;
    @BindView(R.id.main_tabhost)
    FragmentTabHost mTabHost;

    /**
     * Cached after the first successful lookup, so the reflection walk runs only when these are
     * still null.
     */
    private Method noteStateNotSavedMethod;
    private Object fragmentsHolder;
    /**
     * Simple class names that stop the superclass walk in saveFragmentState.
     */
    private final String[] fragmentActivityClassNames = {
            "Activity", "FragmentActivity"};
    private Observable<String> jpushSubscription;
    private View mineUnreadPoint;
    private View homeUnreadPoint;

    /**
     * Searches from the instance's class up to, but excluding, Object. It returns the first
     * declared match, or null. Each miss is logged.
     */
    private Method findDeclaredMethodInHierarchy(Object instance, String methodName, Class<?>... parameterTypes) {
        Class<?> cls = instance.getClass();
        while (cls != Object.class) {
            try {
                return cls.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                LxLog.error(e.getMessage());
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and delivers the extras to
     * onNewIntent. The extra keys must stay spelled exactly as onNewIntent reads them.
     */
    public static Intent offlineIntent(Context context) {
        return new Intent(context, MainActivity.class)
                .putExtra("EXTRA_OFF_LINE_TAG", true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    }

    public static Intent homePageIntent(Context context) {
        return new Intent(context, MainActivity.class)
                .putExtra("EXTAR_SWITCH_HOME_PAGE", true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static Intent minePageIntent(Context context) {
        return new Intent(context, MainActivity.class)
                .putExtra("EXTAR_SWITCH_MINE_PAGE", true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * currItem is passed on to OrderActivity when onNewIntent handles this intent.
     */
    public static Intent orderListIntent(Context context, int currItem) {
        return new Intent(context, MainActivity.class)
                .putExtra("EXTAR_SWITCH_ORDER_LIST", true)
                .putExtra("currItem", currItem)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    }

    public static Intent rechargeOrderListIntent(Context context, int currItem) {
        return new Intent(context, MainActivity.class)
                .putExtra("EXTAR_SWITCH_RECHARGE_ORDER_LIST", true)
                .putExtra("currItem", currItem)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Looks up fieldName as declared on cls and makes it accessible. It throws
     * NoSuchFieldException for a null cls or when no such field is declared there.
     */
    private Field findFieldInHierarchy(Class<?> cls, String fieldName) throws NoSuchFieldException {
        if (cls == null) {
            throw new NoSuchFieldException();
        }
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } finally {
            cls.getSuperclass();
        }
    }

    // Marks the fragment state as not saved, via reflection on the activity's mFragments
    private void saveFragmentState() {
        // Any failure is logged and swallowed, so saving instance state never throws from here.
        try {
            if (noteStateNotSavedMethod != null && fragmentsHolder != null) {
                noteStateNotSavedMethod.invoke(fragmentsHolder);
            } else {
                Class<?> cls = getClass();
                // Starts from the direct superclass and stops at the first class whose simple name
                // is Activity or FragmentActivity.
                do {
                    cls = cls.getSuperclass();
                } while (!fragmentActivityClassNames[0].equals(cls.getSimpleName())
                        && !fragmentActivityClassNames[1].equals(cls.getSimpleName()));
                Field mFragments = findFieldInHierarchy(cls, "mFragments");
                fragmentsHolder = mFragments.get(this);
                noteStateNotSavedMethod = findDeclaredMethodInHierarchy(fragmentsHolder, "noteStateNotSaved");
                // If the method is not found it stays null, so the next call repeats the lookup.
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentsHolder);
                }
            }

        } catch (Exception e) {
            LxLog.error(e.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesutong_main;
    }

    @Override
    protected KeyboardPresenter createPresenter() {
        return new MainPresenter();
    }

    public FragmentTabHost getTabHost() {
        return mTabHost;
    }

    /**
     * Order matters here. Being logged out hides both points, but a pending app update shows the
     * mine point again regardless of login.
     */
    public void updateUnreadTags() {
        if (PrefsHelper.getBooleanOrDefault("unreadtag", false)) {
            mineUnreadPoint.setVisibility(View.VISIBLE);
        } else {
            mineUnreadPoint.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBooleanOrDefault("monthlyinvoices", false)) {
            homeUnreadPoint.setVisibility(View.VISIBLE);
        } else {
            homeUnreadPoint.setVisibility(View.GONE);
        }
        if (AppSession.accountInfo == null) {
            mineUnreadPoint.setVisibility(View.GONE);
            homeUnreadPoint.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBooleanOrDefault("appupdate", false)) {
            mineUnreadPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 2 and 6 change the tab; any other result leaves the current tab as it
        // is.
        if (requestCode == 2) {
            mTabHost.setCurrentTab(1);
        }
        if (requestCode == 6) {
            mTabHost.setCurrentTab(0);
        }

    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        checkOldVersionInstalled();

        // Redirects are handled both on creation and in onNewIntent.
        handleRedirectIntent("onCreate()", getIntent());

        mTabHost.setup(context, getSupportFragmentManager(), R.id.main_content);
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        MainTab[] mainTabs = MainTab.values();
        for (MainTab mainTab : mainTabs) {
            // The tab tag is the tab's display name. onTabClicked acts only on the tags "我的" and
            // "首页"; other tabs do not switch.
            TabHost.TabSpec spec = mTabHost.newTabSpec(getString(mainTab.getResName()));
            View view = View.inflate(this, R.layout.item_main_tab, null);
            ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(mainTab.getResIcon());
            ((TextView) view.findViewById(R.id.tab_name)).setText(getString(mainTab.getResName()));
            spec.setIndicator(view);
            spec.setContent(this::createTabContent);
            if (mainTab == MainTab.HOME) {
                homeUnreadPoint = view.findViewById(R.id.tab_unread_point);
            } else if (mainTab == MainTab.MINE) {
                mineUnreadPoint = view.findViewById(R.id.tab_unread_point);
            }
            mTabHost.addTab(spec, mainTab.getClazz(), null);

            // Assumes tabs are added in enum order with none skipped, so ordinal equals the tab's
            // index. This listener routes taps through onTabClicked, which can block switching.
            mTabHost.getTabWidget().getChildTabViewAt(mainTab.ordinal())
                    .setOnClickListener(v -> onTabClicked(spec, v));
        }
        // Tab 0 is the default; jumpToTraffic then overrides it with tab 1.
        mTabHost.setCurrentTab(0);
        presenter.onTextChanged(getIntent().getStringExtra("uri"));
        boolean jumpToTraffic = getIntent().getBooleanExtra("jumpToTraffic", false);
        if (jumpToTraffic) {
            mTabHost.setCurrentTab(1);
        }
        // Reported once per account gid. The flag is set only when a response arrives; a failure
        // just logs, so the report is tried again on the next creation.
        if (AppSession.accountInfo != null
                && !PrefsHelper.getBooleanOrDefault("isAgain" + AppSession.accountInfo.gid, false)) {
            // Skipped entirely when getNetworkType returns 0.
            if (NetworkUtils.getNetworkType(this) != 0) {
                RequestParams params = new RequestParams();
                params.put("userName", AppSession.accountInfo.userName);
                params.put("mobileNo", AppSession.accountInfo.mobile);
                // Falls back to "1" when no address is stored.
                String address = SharedPrefsUtils.getStringWithDefault(this, "address", "1");
                params.put("loginAddress", address);
                HttpRequestDao.get2(this, ApiUrls.LOGIN_ADDRESS_URL, params, new ResponseObjectCallback<Ck>(Ck.class) {
                    @Override
                    public void handleResponse(int code, Header[] headers, ErrorInfo errorInfo, Ck s) {
                        PrefsHelper.putBoolean("isAgain" + AppSession.accountInfo.gid, true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        DebugLog.error("e: " + error.getMessage());
                    }
                });
            }
        }

        RxBus rxBus = RxBus.getInstance();
        // The subscription is kept so that onDestroy can unregister the same instance.
        jpushSubscription = rxBus.register("jpush", String.class);
        jpushSubscription.subscribe(this::onJpushMessage);

        presenter.submitInput();

        // A non-blank message extra forces the local logout flow once the presenter has started.
        String message = getIntent().getStringExtra("message");
        if (ChineseTextUtils.isNotBlank(message)) {
            handleSingleLogin(this, message);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jpushSubscription != null) {
            RxBus.getInstance().unregister("jpush", jpushSubscription);
        }
        presenter.clearInput();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is fully delegated to the presenter; its return value decides whether
            // the event is consumed.
            return presenter.onKey(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleRedirectIntent("onNewIntent()", intent);

        // Only the first matching extra in this chain is handled. The offline branch clears the
        // stored card, car and avatar values, but unlike handleSingleLogin it keeps accountInfo.
        if (intent != null && intent.getBooleanExtra("EXTRA_OFF_LINE_TAG", false)) {
            String title = "提示";
            String message = "当前账号在其它设备上登录";
            showAlertDialog(title, message, true, "确定", null, null, null, null);
            //清空本地用户账户
            SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "cardNetNo", "");
            SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "carNo", "");
            SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "avatarpath", "");
        } else if (intent != null && intent.getBooleanExtra("EXTAR_SWITCH_ORDER_LIST", false)) {
            mTabHost.setCurrentTab(1);
            // Tab 1 is selected before the order list opens, so returning from it lands on that
            // tab.
            startActivity(new Intent(app, OrderActivity.class).putExtra("currItem", intent.getIntExtra("currItem", 0)));
        } else if (intent != null && intent.getBooleanExtra("EXTAR_SWITCH_RECHARGE_ORDER_LIST", false)) {
            mTabHost.setCurrentTab(1);
            startActivity(new Intent(app, RechargeOrderActivity.class).putExtra("currItem", intent.getIntExtra("currItem", 0)));
        } else if (intent != null && intent.getBooleanExtra("fromOrderActivity", false)) {
            int currentTab = intent.getIntExtra("currentTab", 0);
            mTabHost.setCurrentTab(currentTab);
        } else if (intent != null && intent.getBooleanExtra("specialResult", false)) {
            int currentTab = intent.getIntExtra("currentTab", 0);
            mTabHost.setCurrentTab(currentTab);
        } else if (intent != null && intent.getBooleanExtra("EXTAR_SWITCH_HOME_PAGE", false)) {
            mTabHost.setCurrentTab(0);
        } else if (intent != null && intent.getBooleanExtra("EXTAR_SWITCH_MINE_PAGE", false)) {
            mTabHost.setCurrentTab(1);
        } else if (intent != null && intent.getStringExtra("message") != null) {
            String message = intent.getStringExtra("message");
            handleSingleLogin(this, message);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils sees the result before the base activity does.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadTags();
        // Reset on every resume.
        PrefsHelper.putBoolean("get_prize_flag", false);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super.onSaveInstanceState, so the fragment state is marked unsaved again and
        // later fragment transactions are not refused.
        saveFragmentState();
    }

    private View createTabContent(String tag) {
        // Empty placeholder view for the tab content
        return new View(this);
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void onTabClicked(TabHost.TabSpec spec, View view) {
        //版本升级强制升级 如果有更新 不让跳转
        if (upgradeInfo != null && upgradeInfo.isUpgrade) {
            showAlertDialog("", upgradeInfo.markedWords, false, "确定", MainActivity::cancelDialog, null, null, null);
            LxLog.error("upgrade");
            return;
        }
        // Relies on the mine tab being index 1 and the home tab index 0.
        if ("我的".equals(spec.getTag())) {
            mTabHost.setCurrentTab(1);

        } else if ("首页".equals(spec.getTag())) {
            mTabHost.setCurrentTab(0);
        }

    }

    private void onJpushMessage(String s) {
        // Null messages are ignored.
        if (s != null) {
            presenter.onTextChanged(s);
        }
    }

    private static void onDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onLoginConfirm(Context context, DialogInterface dialog, int which) {
        dialog.cancel();
        LoginActivity.launch(context);
    }

    /**
     * 检测是否存在旧版本应用
     */
    private void checkOldVersionInstalled() {
        boolean installed =
                PackageUtils.isPackageInstalled(this, "com.ralvano.etc2mobile.hebei");
        if (installed) {
            DialogUtils.createCustomIconNewDialog(MainActivity.this, "",
                    "您手机中可能存在旧版本“河北ETC”app，为避免影响您的正常使用，请您尽快删除旧版本app，并使用新版本“河北ETC”app（图标新增标注：河北ETC2020）获取最新的资讯和服务。"
                    , 0, false, "如何卸载", R.color.green07, this::onOldVersionGuideClick, "知道了", R.color.new_assist_text_color_tj, MainActivity::onDismissClick).show();
        }
    }

    private void onOldVersionGuideClick(DialogInterface dialog, int which) {
        startActivity(ObuSpecialServiceIntroduceActivity.newIntent(this, "旧版河北ETC卸载教程", ApiUrls.OLD_APP_UNINSTALL_GUIDE, 5));
    }

    /**
     * 清除本地登录状态并提示重新登录
     */
    private void handleSingleLogin(Context context, String message) {
        // Both in-memory sessions and their stored properties are cleared before the broadcast, so
        // receivers already see the logged-out state.
        AppSession.accountInfo = null;
        PrefsHelper.remove("loginProperty");
        AppSession.adminAccountInfo = null;
        PrefsHelper.remove("loginAdminProperty");
        context.sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "cardNetNo", "");
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "carNo", "");
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "avatarpath", "");
        DialogUtils.createCancelableDialog(context, "", message, false, "确定", (dialog, which) -> onLoginConfirm(context, dialog, which)).show();

    }

    private void handleRedirectIntent(String methodName, Intent intent) {
        // Stays null when the intent is null or carries no redirect extra; nothing is then
        // started.
        Intent redirectIntent = null;
        if (intent != null) {
            redirectIntent = intent.getParcelableExtra("EXTAR_ACTIVITY_REDITECT");
        }
        LxLog.infoWithTag(methodName, methodName + "=>EXTAR_ACTIVITY_REDITECT=" + redirectIntent);
        if (redirectIntent != null) {
            ComponentName component = redirectIntent.resolveActivity(getPackageManager());
            // Only intents that resolve to an activity in this app's own package are started.
            // Unresolved or foreign targets are dropped.
            if (component != null && getPackageName().equals(component.getPackageName())) {
                // URI grant flags are removed so the forwarded intent carries no URI permissions.
                redirectIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                startActivity(redirectIntent);
            }
        }
    }
}
