/*
 * Fills the recharge result screen either from a RechargeInfo or, when that is null, from a Bundle
 * of card and payment values. Titles, amount labels and button text are chosen by the saved
 * "OrderUnFinishTopay" flag and by the card type. The stored rechargeInfo later decides where
 * leaving the screen leads.
 */
package app.presenter2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.activity.service.CardRechargeActivity;

import app.base.BasePresenter2;
import app.presenter.ResultPresenter;
import app.util.CardUtils;
import app.util.PrefsHelper;
import view.InvoiceFormView;

public class RechargeResultPresenter extends BasePresenter2<InvoiceFormView> implements
    ResultPresenter {

  private RechargeInfo rechargeInfo;
  private final SuTongSmart smartCard;

  public RechargeResultPresenter(SuTongSmart smartCard) {
    this.smartCard = smartCard;
  }

  @Override
  public void showResult(RechargeInfo rechargeInfo, Bundle bundle) {
    this.rechargeInfo = rechargeInfo;
    // The agreement box is checked before any branch runs, even when both inputs are null.
    getView().setAgreementChecked(true);
    if (rechargeInfo != null) {
      // byCard, held here under the name isNoCard, selects the account-payment layout.
      boolean isNoCard = rechargeInfo.byCard;
      double rechargeFee = rechargeInfo.rechargeFee * 100;
      // When this flag is set, the card-load layout is used whatever byCard says.
      boolean fromPayAgain = PrefsHelper.getBoolean("OrderUnFinishTopay");
      long moneyBefore = 0;
      if (fromPayAgain) {
        if (bundle != null) {
          moneyBefore = bundle.getLong("cardBalance");
        }
        // E.g. a bundle cardBalance of 1000 and a fee of 20.0 give 1000 + 2000 = 3000 before
        // formatting; with no bundle, the sum is the scaled fee alone.
        double balance = moneyBefore + rechargeFee;
        getView().submitInvoice("充值成功", false, "充值圈存",
            " 充值成功！", "充值金额",
            CardUtils.formatDoubleFenToYuan(balance) + "元", "查看订单");
      } else if (isNoCard) {
        getView().submitInvoice("支付成功", isNoCard,
            "账户充值", " 支付成功！", "充值金额",
            CardUtils.formatDoubleFenToYuan(rechargeFee) + "元", "查看订单");
      } else {
        if (bundle != null) {
          moneyBefore = bundle.getLong("cardBalance");
        }
        double balance = moneyBefore + rechargeFee;
        getView().submitInvoice("充值成功", isNoCard,
            "充值圈存", " 充值成功！", "余  额",
            CardUtils.formatDoubleFenToYuan(balance) + "元", "查看订单");
      }
    } else if (bundle != null) {
      long payBalance = bundle.getLong("payBalance");
      // Missing keys read as 0 or false, so an empty bundle shows zero amounts.
      long cardBalance = bundle.getLong("cardBalance");
      boolean isNoCard = bundle.getBoolean("isNoCard");
      String cardNo = bundle.getString("cardNumber");
      boolean fromPayAgain = PrefsHelper.getBoolean("OrderUnFinishTopay");
      if (fromPayAgain) {
        getView().submitInvoice("充值成功", isNoCard, "充值圈存",
            " 充值成功！", "余  额",
            CardUtils.formatLongFenToYuan(cardBalance + payBalance) + "元", "继续充值");
      } else if (isNoCard || !CardUtils.isTypeCode22Card(cardNo)) {
        getView().submitInvoice("支付成功", isNoCard,
            "账户充值", " 支付成功！", "充值金额",
            CardUtils.formatLongFenToYuan(payBalance) + "元", "继续充值");
      } else {
        getView().submitInvoice("充值成功", isNoCard, "充值圈存",
            " 充值成功！", "余  额",
            CardUtils.formatLongFenToYuan(cardBalance + payBalance) + "元", "继续充值");
      }
    }
  }

  @Override
  public void goBack() {
    returnToHome();
  }

  @Override
  public void exitToMain() {
    smartCard.disconnectDevice();
    getView().startPage(new Intent(context, MainActivity.class));
  }

  @Override
  public void returnToHome() {
    // A result shown from a RechargeInfo disconnects the card device and opens order list tab 1. A
    // bundle-only result reopens the recharge screen and closes this one.
    if (rechargeInfo != null) {
      smartCard.disconnectDevice();
      getView().startPage(MainActivity.rechargeOrderListIntent(context, 1));
    } else {
      getView().startPage(new Intent(context, CardRechargeActivity.class));
      getView().finishWithResult(Activity.RESULT_OK);
    }
  }
}
