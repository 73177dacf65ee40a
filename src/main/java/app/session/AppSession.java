/*
 * Holds process-wide session state in static fields: screen metrics, app version, the stored user
 * and admin accounts, and the home-screen function entries. init must run first with a Context; it
 * fills the screen and version values, initialises PrefsHelper and restores both accounts by
 * decrypting stored JSON strings. classifyFunctions files function entries into named fields by
 * their image resource string. updateAccount copies a server account model into accountInfo,
 * creating it if absent.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.data.entity.AccountInfoV1;
import com.ralvano.etc2mobile.data.entity.AdminAccountInfo;
import com.ralvano.etc2mobile.data.entity.FunctionModel;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.util.List;

import app.config.AppConfig;
import app.util.DensityUtil2;
import app.util.DesHexCipher;
import util.JsonUtils;
import app.util.LxLog;
import app.util.PrefsHelper;
import app.util.TripleDesUtils;

public class AppSession {
    /**
     * After init these hold the shorter and longer screen side, whatever the current orientation.
     */
    public static int minScreenSide;
    public static int maxScreenSide;
    public static int screenDensity;
    public static String appChannel;
    public static String versionName;
    public static int versionCode;
    public static AccountInfo accountInfo;
    public static AdminAccountInfo adminAccountInfo;
    public static List<FunctionModel> functionModels;
    /**
     * Each of these function fields is set only by classifyFunctions and stays null if no entry
     * with the matching image string was passed.
     */
    public static FunctionModel xbFunction;
    public static FunctionModel czqcFunction;
    public static FunctionModel jymxFunction;
    public static FunctionModel sbjhFunction;
    public static FunctionModel bqcxjhFunction;
    public static FunctionModel yjdFunction;
    public static FunctionModel yjfkFunction;
    public static FunctionModel bqbxFunction;
    public static FunctionModel tfjdcxFunction;
    public static FunctionModel txfbjFunction;
    public static boolean featureEnabled;


    /**
     * 初始化
     */
    public static void init(Context context) {
        minScreenSide = DensityUtil2.getScreenWidth(context);
        maxScreenSide = DensityUtil2.getScreenHeight(context);
        screenDensity = DensityUtil2.getScreenDensity(context);
        // 保证较短的一边存入minScreenSide
        int first = minScreenSide;
        int second = maxScreenSide;
        if (first > second) {
            maxScreenSide = first;
            minScreenSide = second;
        }
        // If the package lookup throws, fixed fallback values are used, so versionCode and
        // versionName are set on both paths.
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = 1077;
            versionName = "1.0.77";
        }
        //读登录存储文件
        PrefsHelper.init(context);
        String prop = PrefsHelper.getString3("loginProperty");
        // An empty or missing stored value leaves accountInfo as it was.
        if (!TextUtils.isEmpty(prop)) {
            LxLog.info("authInfo loaded");
            // The stored value is ciphertext; it is decrypted with the native key, then parsed as
            // JSON into AccountInfo.
            accountInfo = JsonUtils.readObject(DesHexCipher.decrypt(NativeUtils.getKey(), prop), AccountInfo.class);
        }
        //读登录管理员文件
        String adminProp = PrefsHelper.getString3("loginAdminProperty");
        if (!TextUtils.isEmpty(adminProp)) {
            LxLog.info("adminInfo loaded");
            adminAccountInfo = JsonUtils.readObject(DesHexCipher.decrypt(NativeUtils.getKey(), adminProp), AdminAccountInfo.class);
        }
    }


    /**
     * A later entry with the same image string overwrites an earlier one, unmatched strings are
     * ignored, and fields with no match keep their previous value rather than being cleared.
     */
    public static void classifyFunctions(List<FunctionModel> functionModelsAll) {
        for (FunctionModel functionModel : functionModelsAll) {
            // A null image string makes the String switch throw NullPointerException, so each
            // entry must carry one.
            switch (functionModel.getImageResString()) {
                case "home_hbxb":
                    xbFunction = functionModel;
                    break;
                case "home_hbczqc":
                    czqcFunction = functionModel;
                    break;
                case "home_hbjymx":
                    jymxFunction = functionModel;
                    break;
                case "home_hbsbjh":
                    sbjhFunction = functionModel;
                    break;
                case "home_hbbqcxjh":
                    bqcxjhFunction = functionModel;
                    break;
                case "home_hbyjd":
                    yjdFunction = functionModel;
                    break;
                case "home_hbyjfk":
                    yjfkFunction = functionModel;
                    break;
                case "home_hbbqbx":
                    bqbxFunction = functionModel;
                    break;
                case "home_hbtfjdcx":
                    tfjdcxFunction = functionModel;
                    break;
                case "home_hbtxfbj":
                    txfbjFunction = functionModel;
                    break;
            }
        }
    }

    /**
     * 更新信息
     */
    public static void updateAccount(AccountInfoV1 accountInfoV1) {
        // Creating an empty account gives the copies below a target; fields not copied keep their
        // existing values.
        if (accountInfo == null) {
            accountInfo = new AccountInfo();
        }
        accountInfo.gid = accountInfoV1.appUserNo;
        accountInfo.st = accountInfoV1.authToken;
        // The server's userType is stored shifted by one, e.g. server 0 becomes 1.
        accountInfo.userType = accountInfoV1.user.userType + 1;
        // The mobile number arrives encrypted and is decrypted with the client secret before it is
        // stored.
        accountInfo.mobile = TripleDesUtils.decrypt(accountInfoV1.user.mobile, AppConfig.clientSecret);
        accountInfo.userName = accountInfoV1.user.userName;
    }
}
