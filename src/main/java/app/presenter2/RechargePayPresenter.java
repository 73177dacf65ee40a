/*
 * Handles paying for a recharge order by WeChat or Alipay and, after a successful payment, loading
 * the money onto the card. setRechargeInfo must supply the order first. loadPaymentTypes offers
 * the two methods, selectPayWay records the choice, and pay either opens the WeChat mini program
 * or fetches Alipay parameters. Payment results come back through onWeChatResultShow or
 * onAliResultShow, which query the order status and show a result dialog; confirming a success
 * calls startRecharge. For cards that pass isTypeCode22Card, on orders without byCard, the
 * main-thread handler starts the card load and then reacts to its outcome messages.
 */
package app.presenter2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.data.entity.PayWay;
import com.ralvano.etc2mobile.data.entity.PaymentType;
import com.ralvano.etc2mobile.data.entity.QmfOrderInfo;
import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.PaymentResultActivity;
import com.ralvano.etc2mobile.view.activity.service.CardRechargeLoadActivity;

import app.api.RetrofitFactory;
import app.http.callback.OkCallback;
import app.presenter.PaymentPresenter;
import app.session.AppSession;
import app.util.CardRechargeFlow;
import app.util.CardUtils;
import app.util.DebugLog;
import app.util.MiniProgramLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargePayPresenter extends PaymentPresenter {

  /**
   * Receives the fixed list built by loadPaymentTypes.
   */
  private final PaymentTypeCallback callback;

  private final SuTongSmart smartCard;
  private RechargeInfo rechargeInfo;

  /**
   * Entry tag from setRechargeInfo; goBack reads only bit 0.
   */
  private int entryFlags;
  private String cardNumber;
  private double payAmount;
  private PayWay payWay;
  private Activity activity;
  /**
   * Created in pay(), so message 1111, which calls it, only works after pay has run on this
   * presenter.
   */
  private CardRechargeFlow payHelper;
  /**
   * Runs on the main looper, so the view calls below happen on the UI thread. This handler is
   * passed to payHelper.startRecharge; messages 104 and 105 carry a Bundle in obj.
   */
  private final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 104) {
        // 自动圈存失败，补全卡信息后提示手动圈存
        Bundle bundle = (Bundle) msg.obj;
        // If the card was not read, the bundle lacks card details, so they are filled in from the
        // order and the stored card number.
        if (!bundle.getBoolean("readCard")) {
          bundle.putString("cardNumber", cardNumber);
          bundle.putLong("maxRecharge", rechargeInfo.maxRecharge);
          bundle.putLong("cardBalance", rechargeInfo.cardBalance);
        }
        // A zero payBalance is replaced by payAmount, the order fee scaled by 100.
        if (bundle.getLong("payBalance") == 0L) {
          bundle.putDouble("payBalance", payAmount);
        }
        getView().showAlertDialog("提示", "自动圈存失败，请手动圈存！", false, "确定",
            (dialog, which) -> startCardRechargeLoad(bundle, dialog, which), null, null, null);
      } else if (msg.what == 105) {
        // On success, the result page gets both the order and the bundle, and this screen closes
        // with RESULT_OK.
        getView().startPage(PaymentResultActivity.createIntentWithBundle(context, rechargeInfo, (Bundle) msg.obj));
        getView().finishWithResult(Activity.RESULT_OK);
      } else if (msg.what == 1111) {
        // Arrives 2000 ms after startRecharge shows the progress dialog and posts 1111.
        payHelper.startRecharge(this, cardNumber, rechargeInfo);
      }
    }
  };

  public RechargePayPresenter(SuTongSmart smartCard, PaymentTypeCallback callback) {
    this.callback = callback;
    this.smartCard = smartCard;
  }

  /**
   * Called from the button on the 104 alert. The load screen receives the bundle under "bundle"
   * and the order under "orderInfo".
   */
  private void startCardRechargeLoad(Bundle bundle, DialogInterface dialog, int which) {
    Intent intent = new Intent(context, CardRechargeLoadActivity.class);
    intent.putExtra("bundle", bundle);
    intent.putExtra("orderInfo", rechargeInfo);
    getView().startPage(intent);
    getView().finishWithResult(Activity.RESULT_OK);
  }

  private void dismissResultDialog(boolean isSuccess, DialogInterface dialog, int which) {
    dialog.dismiss();
    // Only a successful payment leads on to the card load; other results just close the dialog.
    if (isSuccess) {
      startRecharge();
    }
  }

  private void startRecharge() {
    // Scales the fee by 100, e.g. 50.5 gives 5050.0; message 104 falls back to this value.
    payAmount = rechargeInfo.rechargeFee * 100;
    cardNumber = rechargeInfo.cardNo;

    // Only a card passing isTypeCode22Card, on an order without byCard, is loaded here; every
    // other order goes straight to the result page.
    if (CardUtils.isTypeCode22Card(cardNumber) && !rechargeInfo.byCard) {
      getView().showProgressDialog("正在圈存，请不要拿走卡片！", false);
      handler.sendEmptyMessageDelayed(1111, 2000);
    } else {
      getView().startPage(PaymentResultActivity.createIntent(context, rechargeInfo));
      getView().finishWithResult(Activity.RESULT_OK);
    }
  }

  @Override
  public void goBack() {
    // Bit 0 of the entry tag decides: tag 1 or 3 cancels back to the caller, while tag 0 or 2
    // opens the recharge order list and finishes with RESULT_OK.
    if ((entryFlags & 0x01) == 1) {
      getView().finishWithResult(Activity.RESULT_CANCELED);
    } else {
      getView().startPage(MainActivity.rechargeOrderListIntent(context, 0));
      getView().finishWithResult(Activity.RESULT_OK);
    }
  }

  /**
   * Looks the order up by orderNo on the server; the message the payment result came with is only
   * logged.
   */
  private void queryPayStatus(String payName) {
    QmfOrderInfo orderQuery = new QmfOrderInfo();
    orderQuery.orderNo = rechargeInfo.orderNo;
    RetrofitFactory.defaultApi.queryChargeOrderInfo(new SvipParams<>(orderQuery))
        .enqueue(new OkCallback<QmfOrderInfo>() {
          @Override
          public void onSuccess(QmfOrderInfo result) {
            String bankMerchantPayStatus = result.bankMerchantPayStatus;
            // A null status shows nothing, and any status not listed below also falls through with
            // no dialog.
            if (bankMerchantPayStatus == null) return;
            switch (bankMerchantPayStatus) {
              case "NEW_ORDER":
                // 新订单
                showPayResult(payName, false, "新订单！");
                break;
              case "WAIT_BUYER_PAY":
                // 待付款
                showPayResult(payName, false, "待付款！");
                break;
              case "TRADE_CLOSED":
                // 交易关闭
                showPayResult(payName, false, "交易已关闭！");
                break;
              // Only this status passes true, so it is the only one that can start the card load.
              case "TRADE_SUCCESS":
                // 支付成功
                showPayResult(payName, true, "支付成功！");
                break;
              case "UNKNOWN":
                // 不明确的交易状态
                showPayResult(payName, false, "不明确的交易状态！");
                break;
              case "TRADE_REFUND":
                // 已退款
                showPayResult(payName, false, "已退款！");
                break;
            }
          }

          @Override
          public void onError(int code, String message) {
            // A failed query is reported to the user as a failed payment.
            showPayResult(payName, false, "支付失败！");
          }
        });
  }

  /**
   * payName is only logged. The dialog's confirm button passes isSuccess on to
   * dismissResultDialog.
   */
  private void showPayResult(String payName, boolean isSuccess, String msg) {
    DebugLog.info(payName);
    getView().showAlertDialog("支付结果通知", msg, false, "确定", (dialog, which) ->
        dismissResultDialog(isSuccess, dialog, which), null, null, null);
  }

  @Override
  public void selectPayWay(PayWay payWay) {
    // Only WeChat and Alipay are accepted; any other value leaves payWay and the view unchanged.
    if (payWay == PayWay.WECHAT) {
      RechargePayPresenter.this.payWay = payWay;
      // Shows the fee as stored, e.g. 50.5 gives "¥50.5".
      String fmt = "¥" + rechargeInfo.rechargeFee;
      getView().showPayWay(payWay, "选择微信支付", fmt);
    } else if (payWay == PayWay.ALIPAY) {
      RechargePayPresenter.this.payWay = payWay;
      String fmt = "¥" + rechargeInfo.rechargeFee;
      getView().showPayWay(payWay, "选择支付宝支付", fmt);
    }
  }

  @Override
  public void onWeChatResultShow(String msg) {
    DebugLog.infoWithTag("dev_log", "weChatResultShow -- " + msg);
    queryPayStatus("微信支付");
  }

  @Override
  public void onAliResultShow(String msg) {
    DebugLog.infoWithTag("dev_log", "aliResultShow -- " + msg);
    queryPayStatus("支付宝支付");
  }

  @Override
  public void loadPaymentTypes() {
    // Builds a fixed list: Alipay first, then WeChat, flagged as recommended with "1". The tag
    // passed along is empty.
    List<PaymentType> paymentTypes = new ArrayList<>();
    PaymentType aliPayType = new PaymentType();
    aliPayType.setNameKey(PayWay.ALIPAY);
    aliPayType.setName("支付宝支付");
    aliPayType.setIsRecommend("0");

    PaymentType weChatType = new PaymentType();
    weChatType.setNameKey(PayWay.WECHAT);
    weChatType.setName("微信支付");
    weChatType.setIsRecommend("1");

    paymentTypes.add(aliPayType);
    paymentTypes.add(weChatType);

    callback.submitPaymentTypes(paymentTypes, "");
  }

  @Override
  public void setRechargeInfo(RechargeInfo rechargeInfo, int tag) {
    this.rechargeInfo = rechargeInfo;
    entryFlags = tag;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void pay() {
    // With no earlier selectPayWay, nothing is paid.
    if (payWay == null) {
      getView().showToast("请选择支付方式！");
      return;
    }
    // The view must be an Activity, or this cast fails. The activity is kept for the Alipay launch
    // and the card-load helper.
    activity = (Activity) this.getView();
    payHelper = new CardRechargeFlow(activity, smartCard);
    // The WeChat mini program page receives the order number and the account gid; its result
    // returns later through onWeChatResultShow.
    if (payWay == PayWay.WECHAT) {
      String path = String.format("pages/payment/wxPay/wxPay?orderNo=%s&channel=app&userNo=%s",
          rechargeInfo.orderNo, AppSession.accountInfo.gid);
      MiniProgramLauncher.launchWxMiniProgram(context, "YOUR_MINI_PROGRAM_ID", path, 0);
    } else if (payWay == PayWay.ALIPAY) {
      getView().showLoading();
      RetrofitFactory.defaultApi
          .getPayParam(payWay.name(), rechargeInfo.orderNo, AppSession.accountInfo.gid)
          .enqueue(new OkCallback<HashMap<String, Object>>() {
            @Override
            public void onSuccess(HashMap<String, Object> result) {
              if (getView() == null) return;
              getView().hideLoading();
              Object isNeedPay = result.get("isNeedPay");
              String payName = "";
              // isNeedPay is compared through toString, so both a Boolean true and the string
              // "true" count.
              if (isNeedPay != null && "true".equals(isNeedPay.toString())) {
                Object aliPayParam = result.get("aliPayParam");
                if (aliPayParam != null) {
                  // Payment continues in Alipay, and its result returns through onAliResultShow.
                  MiniProgramLauncher.payAliMiniProgram(activity, aliPayParam.toString());
                } else {
                  showPayResult("支付宝支付", false, "订单异常，请确认支付金额与首次提交时是否一致，或尝试重新下单");
                }
              } else {
                // When no payment is needed, the order is treated as paid, and the name shown
                // follows the current payWay.
                if (payWay == PayWay.WECHAT) {
                  payName = "微信支付";
                } else if (payWay == PayWay.ALIPAY) {
                  payName = "支付宝支付";
                }
                showPayResult(payName, true, "支付成功！");
              }
            }

            @Override
            public void onError(int code, String message) {
              if (getView() != null) {
                getView().hideLoading();
                // The server's error message is shown unchanged.
                getView().showToast(message);
              }
            }
          });
    }
  }

  /**
   * Implemented by the owner to receive the list built in loadPaymentTypes.
   */
  public interface PaymentTypeCallback {
    void submitPaymentTypes(List<PaymentType> paymentTypes, String tag);
  }
}
