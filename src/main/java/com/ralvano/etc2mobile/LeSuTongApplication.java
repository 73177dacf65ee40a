/*
 * Application subclass that publishes its context and instance through static getters, keeps a
 * list of live activities so exit and restart can finish them together, and pins the font scale to
 * the default. The static getters return null until onCreate has run. onCreate sets the context
 * and instance, initializes the session and preference helpers, and runs the wider app setup only
 * once a privacy version of 1 or more has been stored. Exiting also tears down the smart card
 * client, but only from the main process.
 */
package com.ralvano.etc2mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDexApplication;

import com.rennobex.smartcard.client.SmartCardClient;

import app.config.AppInitializer;
import app.session.AppSession;

import java.util.ArrayList;

import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.PrefsHelper;

public class LeSuTongApplication extends MultiDexApplication {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    @SuppressLint("StaticFieldLeak")
    private static LeSuTongApplication instance;
    private static String channel;
    /**
     * Activities register via addActivity and unregister via removeActivity; exitApp and
     * restartApp finish whatever is still listed and then empty the list.
     */
    private final ArrayList<Activity> activities = new ArrayList<>();


    private void releaseSmartCard() {

        // The smart card client is destroyed only when the current process name equals the package
        // name, that is in the app's main process; other processes of the app skip the call.
        String currentProcessName = NetworkUtils.getProcessName(this);
        String packageName = this.getPackageName();
        if (packageName.equals(currentProcessName)) {
            SmartCardClient.destory();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context d() {
        return appContext;
    }

    public static String getChannel() {
        return channel;
    }

    public static LeSuTongApplication getInstance() {
        return instance;
    }

    public static String getVersionName() {
        String version;
        try {
            // Uses appContext, so calling this before onCreate has set it throws a
            // NullPointerException.
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LxLog.error(e.getMessage());
            // If the package lookup fails, a fixed version string is returned instead of null.
            version = "2.3.11";
        }
        return version;
    }

    public static void setChannel(String channel) {
        LeSuTongApplication.channel = channel;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exitApp() {
        for (Activity activity : activities) {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        // Cleared before the process is killed so no finished activity stays referenced; the smart
        // card release must come before killProcess, which ends execution.
        activities.clear();
        releaseSmartCard();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Closes every open screen and starts the app again from its launcher activity.
     */
    public void restartApp() {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, in
        // which case the screens are closed but nothing restarts. NEW_TASK is required when
        // starting an activity from a non-activity context, and CLEAR_TASK discards the old task.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();    // 防止系统字体影响
        // Any fontScale other than 1, for example 1.3 from large system text, is reset to the
        // default configuration on every call, so app text ignores the system font size.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认的字体缩放大小
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the default font scale through getResources before the framework handles the
        // change.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first because the static getters and the initializers below depend on them.
        instance = this;
        appContext = this.getApplicationContext();

        // 在应用程序级别初始化会话管理器
        AppSession.init(appContext);

        // 在应用程序级别初始化SharedPreferences助手
        PrefsHelper.init(appContext);

        // Read only after PrefsHelper.init, which this lookup depends on; below 1 the remaining
        // app setup is not run here.
        int version = PrefsHelper.getInt("privacyVersion");

        if (version >= 1) {
            AppInitializer.initApplication(appContext);
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LxLog.infoWithTag("LeSuTongApplication", "onTrimMemory level: " + level);
    }
}
