/*
 * Opens a WeChat mini program through the WeChat Open SDK, or hands an Alipay payment string to
 * PaymentService. Both entry points first check that the target app is installed. If it is not,
 * they show a titled dialog whose button only dismisses it, and return without sending anything.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import payment.PaymentRequest;
import payment.PaymentService;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher {
    private static void dismissWechatDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        return;
    }

    private static void dismissAlipayDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        return;
    }

    public static void launchWxMiniProgram(Context context, String originId, String path, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        if(!api.isWXAppInstalled()) {
            DialogUtils.createTitledDialog(
                    context,
                    "温馨提示",
                    "请安装微信客户端后使用该支付方式",
                    "确定",
                    (dialog, which) -> {
                        dismissWechatDialog(dialog, which);
                        return;
                    }
            ).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        // A null or empty path leaves req.path unset rather than sending an empty string.
        if(!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        DebugLog.warn("req.path -- " + req.path);
        req.miniprogramType = type;
        // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
        return;
    }

    public static void payAliMiniProgram(Context context, String aliPayString) {
        DebugLog.warn("payAliMiniPro -- " + aliPayString);
        String packageName = "com.eg.android.AlipayGphone";
        // Installation is detected from the Alipay package name above via AppUtil.checkInstalled.
        if(!AppUtil.checkInstalled(context, packageName)) {
            DialogUtils.createTitledDialog(
                    context,
                    "温馨提示",
                    "请安装支付宝客户端后使用该支付方式",
                    "确定",
                    (dialog, which) -> {
                        dismissAlipayDialog(dialog, which);
                        return;
                    }
            ).show();
            return;
        }
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.payType = "03";
        String payData = aliPayString;
        // Only the exact text "appScheme":"" with no spaces is matched, so an empty appScheme
        // field gets the scheme value filled in. A field written as "appScheme": "" with a space,
        // or one that already holds a scheme, is left as is. aliPayString must be non-null, since
        // contains is called on it.
        if(payData.contains("\"appScheme\":\"\"")) {
            payData = payData.replace("\"appScheme\":\"\"", "\"appScheme\":\"iOS:qmfpppay;Android:qmfpppay\"");
        }
        // Logged at error level through DebugLog, so whether it appears depends on
        // DebugLog.enabled, not on AppConfig.
        DebugLog.error("payAliMiniPro -- " + payData);
        paymentRequest.payData = payData;
        PaymentService.getInstance(context).pay(paymentRequest);
        return;
    }
}
