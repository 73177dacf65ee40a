/*
 * Routes taps on home-screen function tiles to Android screens. openFunction and
 * openFunctionFromFragment first run isUnderMaintenance, which may show a dialog and stop the
 * call. Otherwise they ask createIntentForFunction for an Intent keyed by the model's label code;
 * a null result is taken to mean the user must log in, so LoginActivity is started for a result
 * instead. Login state is read from AppSession.accountInfo, and maintenance flags come either from
 * per-function objects on AppSession or from the model itself. filterHomeFunctions is a separate
 * helper that narrows a tile list to a fixed set of image identifiers.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import app.session.ApiUrls;
import app.session.AppSession;

import com.ralvano.etc2mobile.data.entity.FunctionModel;
import com.ralvano.etc2mobile.module.card.ActivityApplyEditCard_Hebei;
import com.ralvano.etc2mobile.module.refund.RefundQueryActivity;
import com.ralvano.etc2mobile.module.trade.TransactionListActivity;
import com.ralvano.etc2mobile.module.writeup.WriteUpConnectActivity;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuSpecialServiceIntroduceActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainFeedbackActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.InstallActiveSreachActivity;
import com.ralvano.etc2mobile.mvp.toll.view.impl.TollActivity;
import com.ralvano.etc2mobile.view.activity.main.MyNewMoreActivity;
import com.ralvano.etc2mobile.view.activity.service.CardRechargeActivity;
import com.ralvano.etc2mobile.view.activity.service.MonthlySatementListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能路由器：负责将点击事件路由到对应的业务模块
 */
public class FunctionRouter {

    /**
     * 检查河北功能是否在维护中
     */
    public static boolean isUnderMaintenance(Context context, FunctionModel tool) {
        // A function counts as under maintenance when its isused value is exactly "0".
        // TextUtils.equals treats null as unequal to "0", so a null isused means the function is
        // available.
        boolean isUnderMaintenance;
        // Switching on a String requires getImageResString to be non-null. For the ten listed
        // identifiers the flag is read from a shared object on AppSession rather than from the
        // passed model, so the model's own isused is ignored for them.
        switch (tool.getImageResString()) {
            case "home_hbbqbx" :
                isUnderMaintenance = TextUtils.equals("0", AppSession.bqbxFunction.getIsused());
                break;
            case "home_hbczqc" :
                isUnderMaintenance = TextUtils.equals("0", AppSession.czqcFunction.getIsused());
                break;
            case "home_hbjymx" :
                isUnderMaintenance = TextUtils.equals("0", AppSession.jymxFunction.getIsused());
                break;
            case "home_hbsbjh" :
                isUnderMaintenance = TextUtils.equals("0", AppSession.sbjhFunction.getIsused());
                break;
            case "home_hbyjfk" :
                isUnderMaintenance = TextUtils.equals("0", AppSession.yjfkFunction.getIsused());
                break;
            case "home_hbtxfbj" :
                isUnderMaintenance = TextUtils.equals("0", AppSession.txfbjFunction.getIsused());
                break;
            case "home_hbbqcxjh" :
                isUnderMaintenance = TextUtils.equals("0", AppSession.bqcxjhFunction.getIsused());
                break;
            case "home_hbtfjdcx" :
                isUnderMaintenance = TextUtils.equals("0", AppSession.tfjdcxFunction.getIsused());
                break;
            case "home_hbyjd" :
                isUnderMaintenance = TextUtils.equals("0", AppSession.yjdFunction.getIsused());
                break;
            case "home_hbxb" :
                isUnderMaintenance = TextUtils.equals("0", AppSession.xbFunction.getIsused());
                break;
            default:
                // Any other identifier falls back to the model's own isused value.
                isUnderMaintenance = TextUtils.equals("0", tool.getIsused());
                break;
        }
        // The dialog is shown without waiting for the user. True is returned at once so the caller
        // can abort, and the dialog's button only dismisses it.
        if (isUnderMaintenance) {
            DialogUtils.createDialogWithNegative(context, "", "该功能正在维护升级中", false, "确定", (dialog, which) -> dismissDialog(dialog, which), null, null, null).show();
        }
        return isUnderMaintenance;
    }

    // 只保留图标标识在下列名单中的功能项
    public static List<FunctionModel> filterHomeFunctions(List<FunctionModel> tools) {
        // Builds a new list, leaving the input untouched and keeping its order and any duplicates;
        // an empty input gives an empty list.
        List<FunctionModel> list = new ArrayList<>();
        for (int i = 0; i < tools.size(); i++) {
            // The nested checks add an item when its image identifier matches any of 21 names: a
            // home_ and shy_ pair at each of ten levels, plus home_hbtxfbj alone at the innermost
            // level. For example, identifiers [home_hbgd, abc, shy_yjd] give [home_hbgd, shy_yjd].
            // A null identifier passes every negated check, fails the final equals, and is
            // dropped.
            if (!"home_hbxb".equals(tools.get(i).getImageResString()) && !"shy_shqbk".equals(tools.get(i).getImageResString())) {
                if (!"home_hbjymx".equals(tools.get(i).getImageResString()) && !"shy_txmx".equals(tools.get(i).getImageResString())) {
                    if (!"home_hbyjd".equals(tools.get(i).getImageResString()) && !"shy_yjd".equals(tools.get(i).getImageResString())) {
                        if (!"home_hbczqc".equals(tools.get(i).getImageResString()) && !"shy_chzh".equals(tools.get(i).getImageResString())) {
                            if (!"home_hbgd".equals(tools.get(i).getImageResString()) && !"shy_more".equals(tools.get(i).getImageResString())) {
                                if (!"home_hbsbjh".equals(tools.get(i).getImageResString()) && !"shy_sbjh".equals(tools.get(i).getImageResString())) {
                                    if (!"home_hbbqcxjh".equals(tools.get(i).getImageResString()) && !"shy_lyecjh".equals(tools.get(i).getImageResString())) {
                                        if (!"home_hbyjfk".equals(tools.get(i).getImageResString()) && !"shy_yjfk".equals(tools.get(i).getImageResString())) {
                                            if (!"home_hbbqbx".equals(tools.get(i).getImageResString()) && !"shy_bqbx".equals(tools.get(i).getImageResString())) {
                                                if (!"home_hbtfjdcx".equals(tools.get(i).getImageResString()) && !"shy_tfjdcx".equals(tools.get(i).getImageResString())) {
                                                    if ("home_hbtxfbj".equals(tools.get(i).getImageResString())) {
                                                        list.add(tools.get(i));
                                                    }
                                                } else {
                                                    list.add(tools.get(i));
                                                }
                                            } else {
                                                list.add(tools.get(i));
                                            }
                                        } else {
                                            list.add(tools.get(i));
                                        }
                                    } else {
                                        list.add(tools.get(i));
                                    }
                                } else {
                                    list.add(tools.get(i));
                                }
                            } else {
                                list.add(tools.get(i));
                            }
                        } else {
                            list.add(tools.get(i));
                        }
                    } else {
                        list.add(tools.get(i));
                    }
                } else {
                    list.add(tools.get(i));
                }
            } else {
                list.add(tools.get(i));
            }

        }
        return list;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 根据功能模型创建对应的Intent
     * @param context 上下文
     * @param func 功能模型
     * @return Intent，如果未登录或没有对应功能则返回null
     */
    public static Intent createIntentForFunction(Context context, FunctionModel func) {
        // Most cases return an Intent only when AppSession.accountInfo is set, and otherwise break
        // to the final null. A label code with no case also reaches that null, and the callers
        // below treat any null as a login requirement.
        switch(func.getLableCode()) {
            case 0: {
                if(AppSession.accountInfo != null)
                return new Intent(context, ActivityApplyEditCard_Hebei.class);
                break;
            }
            case 1: { // ## 通行明细
                if(AppSession.accountInfo != null)
                return new Intent(context, TransactionListActivity.class);
                break;
            }
            case 2: { // ## 安装服务
                if(AppSession.accountInfo != null)
                return new Intent(context, InstallActiveSreachActivity.class);
                break;
            }
            case 4: { // ## 余额充值
                if(AppSession.accountInfo != null) {
                    Intent intent = new Intent(context, CardRechargeActivity.class);
                    // The channel package extra is added only when ChannelUtil returns a non-null
                    // value; otherwise the recharge screen gets no extra.
                    if (ChannelUtil.getChannelAppPackage(context) != null){
                        intent.putExtra("channelgeAppPackge",ChannelUtil.getChannelAppPackage(context));

                    }
                    return intent;
                }

                break;
            }
            case 5: { // ## 月度账单
                if(AppSession.accountInfo != null)
                return new Intent(context, MonthlySatementListActivity.class);
                break;
            }
            case 6: { // ## 意见反馈
                if(AppSession.accountInfo != null)
                return new Intent(context, MainFeedbackActivity.class);
                break;
            }
            case 7: {
                if(AppSession.accountInfo != null) {
                    return   new Intent(context, WriteUpConnectActivity.class);
                }
                break;
            }
            case 8: // ## 退款查询
                if(AppSession.accountInfo != null)
                return new Intent(context, RefundQueryActivity.class);
                break;
            case 9: {
                if(AppSession.accountInfo != null)
                return new Intent(context, TollActivity.class);
                break;
            }
            case 34: { // # 标签失效
                if (AppSession.accountInfo != null){
                    // When AppConfig.debugEnabled is set, the URL comes from ApiUrls.rebootHbUrl;
                    // otherwise the fixed URL is used. The title and the value 3 are passed to the
                    // introduce screen as they stand.
                    String url = AppConfig.debugEnabled ? ApiUrls.rebootHbUrl : "https://www.toll-service.example/etc-rest/h5/reboot-hb.html";
                    return ObuSpecialServiceIntroduceActivity.newIntent(context,"标签失效重新激活",url,3);
                }
                break;
            }
            // The only case with no login check, so code 100 never yields null.
            case 100: { // 无需登录
                return new Intent(context, MyNewMoreActivity.class);
            }
            // Opens the same screen as code 100, but flagged for editing and gated on login.
            // Without an account, control leaves the switch (this is the last case) and reaches
            // return null.
            case 101: { // 以编辑状态打开
                if(AppSession.accountInfo != null) {
                    Intent intent = new Intent(context, MyNewMoreActivity.class);
                    intent.putExtra("editstatus",true);
                    return intent;
                }
            }

        }
        return null;
    }

    /**
     * 打开功能页面的统一入口
     * @param activity 发起调用的Activity
     * @param func 功能模型
     */
    public static void openFunction(Activity activity, FunctionModel func, int requestCode) {

        // LxLog.error is not gated by the debug flag, so the title and isused value are logged on
        // every call.
        LxLog.error(func.getTitle() + "-" + func.getIsused());
        // 检查功能是否在维护
        if (isUnderMaintenance(activity, func)) {
            return;
        }

        // 尝试创建Intent
        Intent intent = createIntentForFunction(activity.getApplicationContext(), func);

        if(intent != null) {
            activity.startActivity(intent);
        } else { //如果intend为空，则需要登录
            // LoginActivity is started for a result with the caller's requestCode, so the result
            // returns to the caller under that code. Codes 100 and 101 are started plainly here,
            // unlike in the fragment variant.
            Intent intentLogin = new Intent(activity, LoginActivity.class);

            activity.startActivityForResult(intentLogin, requestCode);
        }
    }

    /**
     * 从Fragment打开功能页面的便捷方法
     * @param fragment 发起调用的Fragment
     * @param func 功能模型
     * @param requestCode 请求码
     */
    public static void openFunctionFromFragment(Fragment fragment, FunctionModel func, int requestCode) {
        LxLog.error(func.getTitle() + "-" + func.getIsused());
        // 检查功能是否在维护
        if (isUnderMaintenance(fragment.getContext(), func)) {
            return;
        }

        // Read up front because both the start branch and the login branch below choose request
        // codes from it.
        int code = func.getLableCode();
        // fragment.getContext() and getActivity() are used without checks, so the fragment must be
        // attached when this is called.
        Intent intent = createIntentForFunction(fragment.getActivity().getApplicationContext(), func);
        if(intent != null) {
            // Codes 100 and 101 are started for a result with the fixed code 107, so their result
            // returns to the fragment under 107. All other screens are started without a result.
            if(code == 100 || code == 101) {
                fragment.startActivityForResult(intent, 107);
            }
            else {
                fragment.startActivity(intent);
            }
        }
        else {
            int loginRequestCode = requestCode;
            // Code 101 without an account requests login under the fixed code 108; any other code
            // uses the caller's requestCode. For example, code 5 while logged out starts
            // LoginActivity with requestCode, and code 100 never reaches this branch.
            if(code == 101)loginRequestCode = 108;
            fragment.startActivityForResult(new Intent(fragment.getActivity().getApplicationContext(), LoginActivity.class), loginRequestCode);
        }
    }
}
