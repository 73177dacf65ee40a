/*
 * Runs payment of a supplementary toll order through WeChat. requestPayment stores the order
 * number and asks the server for payment parameters; startWeChatPay parses them into a PayReq and
 * sends it only if WeChat is installed and recent enough. onWeChatPayResult maps the returned code
 * to a message shown by showResult, which on success first notifies SupplementaryPaymentNotifier
 * with the stored order number. cancelSupplementary cancels an order and returns to the home page
 * on success.
 */
package toll.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.PayWechatInfo;
import com.ralvano.etc2mobile.data.entity.toll.SupplementaryInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.model.SupplementaryPaymentNotifier;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import app.api.RetrofitFactory;
import app.http.callback.OkCallback;
import app.session.AppSession;
import app.base.BasePresenter2;
import app.util.DebugLog;
import app.util.SharedPrefsUtils;
import views.TollPaymentView;
import ui.loaddata.StatusView;

public class WeChatPayPresenter extends BasePresenter2<TollPaymentView> implements StatusView {

    /**
     * Set by requestPayment and read by showResult on success, so showResult uses the last stored
     * number, or null if requestPayment never ran.
     */
    private String supplementaryOrderNo;

    /**
     * The dialog offers one button, "返回首页", which calls returnHome.
     */
    private void showResult(boolean success, String message) {
        if (success) {
            SupplementaryPaymentNotifier.paySuccessNotify(supplementaryOrderNo);
        }
        getView().showAlertDialog("支付结果通知", message, false,
                "返回首页", this::returnHome,
                null, null, null);
    }

    /**
     * The dialog is dismissed before the home page activity starts.
     */
    private void returnHome(DialogInterface dialog, int which) {
        dialog.dismiss();
        getView().startActivity(MainActivity.homePageIntent(context));
    }

    /**
     * 微信支付操作
     */
    public void startWeChatPay(Context mContext, String payWeChatInfo) {
        IWXAPI api;
        // The payment string is JSON; Gson maps it to PayWechatInfo, whose fields are copied
        // one-to-one into the PayReq below.
        PayWechatInfo payWeChatRequest = new Gson().fromJson(payWeChatInfo, PayWechatInfo.class);
        String wxPayAppId = payWeChatRequest.getAppid();
        DebugLog.infoWithTag("shine_fire", wxPayAppId);
        api = WXAPIFactory.createWXAPI(context, wxPayAppId, false);
        // The app id comes from the server payload and is registered before the install and
        // version checks.
        api.registerApp(wxPayAppId);
        boolean weixinAvilible = api.isWXAppInstalled();
        DebugLog.infoWithTag("shine_fire", "weixinAvilible  " + weixinAvilible);
        // 支持微信支付所需的最低微信API版本
        boolean support = api.getWXAppSupportAPI() >= 570425345;

        // Two separate toasts tell apart a missing WeChat app and one too old for payment.
        if (weixinAvilible) {//有微信再往下
            if (support) {
                PayReq request = new PayReq();
                request.appId = payWeChatRequest.getAppid();
                request.partnerId = payWeChatRequest.getPartnerid();
                request.prepayId = payWeChatRequest.getPrepayid();
                request.packageValue = payWeChatRequest.getPackageX();
                request.nonceStr = payWeChatRequest.getNoncestr();
                request.timeStamp = payWeChatRequest.getTimestamp();
                request.sign = payWeChatRequest.getSign();

                // sendReq hands the request to WeChat and returns no payment result here;
                // afterwards the app id is saved under "wxPayAppId".
                api.sendReq(request);
                //跳转到微信
                SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "wxPayAppId", wxPayAppId);
            } else {

                Toast.makeText(mContext, "该微信版本不支持微信支付，请先对微信进行升级再进行付款操作！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "未安装微信，请先安装微信再进行付款操作！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWeChatPayResult(int weChatResult) {
        /*
         * 支付结果返回
         * -2:用户取消 -1:支付失败 0:支付成功
         */
        DebugLog.infoWithTag("shine_fire", "weChatResultShow -- " + weChatResult);
        // Only code 0 counts as success and triggers the notifier; -1 and -2 get their own
        // messages, and any other code, e.g. -5, gets the generic failure text.
        if (weChatResult == 0) {
            showResult(true, "支付成功！");

        } else if (weChatResult == -1) {
            showResult(false, "支付失败，请稍后重试！");

        } else if (weChatResult == -2) {
            showResult(false, "用户取消了支付！");

        } else {
            showResult(false, "支付失败！");
        }


    }

    /**
     * 返回主页面
     */
    public void returnToMain() {
        // Returns without navigating if no view is attached; unlike returnHome, there is no dialog
        // to dismiss.
        TollPaymentView view = getView();
        if (view == null) return;
        Intent intent = MainActivity.homePageIntent(context);
        view.startActivity(intent);
    }


    @Override
    public void requestPayment(String supplementaryOrderNo) {
        TollPaymentView view = getView();
        if (view == null) return;
        // The order number is stored before the request so that showResult can notify with it
        // later.
        this.supplementaryOrderNo = supplementaryOrderNo;
        SupplementaryInfo supplementaryInfo = new SupplementaryInfo();
        supplementaryInfo.supplementaryOrderNo = supplementaryOrderNo;
        // Requires a logged-in account, because accountInfo is dereferenced here.
        supplementaryInfo.userNo = AppSession.accountInfo.gid;
        view.showLoading();
        RetrofitFactory.defaultApi.createTransSupplementaryPayRequest(new SvipParams<>(supplementaryInfo))
                .enqueue(new OkCallback<HashMap<String, String>>() {
                    @Override
                    public void onError(int statusCode, String message) {
                        TollPaymentView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        // A failed request shows the order-error dialog through showResult instead
                        // of view.showError.
                        showResult(false, "订单异常，请确认支付金额与首次提交时是否一致，或尝试重新下单");
                    }

                    @Override
                    public void onSuccess(HashMap<String, String> response) {
                        TollPaymentView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        // The payment parameters come back as a JSON string under
                        // "wechatPayParam"; a missing or empty value gives the same dialog as a
                        // failed request.
                        String wechatPayParam = response.get("wechatPayParam");
                        if (!TextUtils.isEmpty(wechatPayParam)) {
                            startWeChatPay(context, wechatPayParam);
                        } else {
                            showResult(false, "订单异常，请确认支付金额与首次提交时是否一致，或尝试重新下单");
                        }
                    }
                });
    }

    @Override
    public void cancelSupplementary(String supplementaryOrderNo) {
        SupplementaryInfo supplementaryInfo = new SupplementaryInfo();
        supplementaryInfo.supplementaryOrderNo = supplementaryOrderNo;
        TollPaymentView view = getView();
        view.showLoading();
        RetrofitFactory.defaultApi.cancelTransSupplementary(new SvipParams<>(supplementaryInfo))
                .enqueue(new OkCallback<Object>() {
                    @Override
                    public void onError(int statusCode, String message) {
                        TollPaymentView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        TollPaymentView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        returnToMain();
                    }
                });
    }
}
