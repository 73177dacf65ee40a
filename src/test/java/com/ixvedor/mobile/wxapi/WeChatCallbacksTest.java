package com.ixvedor.mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.toll.TollAccount;
import com.ralvano.etc2mobile.mvp.toll.view.impl.TollListActivity;
import com.ralvano.etc2mobile.mvp.toll.view.impl.TollPaymentActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.util.SharedPrefsUtils;
import stubserver.Reply;
import stubserver.Store;

/** WeChat's answers come back to the app as broadcasts of this package, and the callback screens close. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbacksTest {

    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * A payment started with a saved pay app id answers send_wechat_result (int code) and forgets the id: the toll payment
     * screen of an overdue account's order shows a cancelled payment, then a paid one, whose notice marks the order's trades
     * paid; without an id, send_wechat_resultsdk (text code).
     */
    @Test
    public void payResultGoesToTheBroadcastOfItsPath() {
        ShadowChoreographer.setPaused(true); // the trade list's refresh header animates while the clock moves
        Application app = RuntimeEnvironment.getApplication();
        Store store = AppRun.server().store();
        AppRun.signIn("G-H7", "13800000007");
        store.put("overdueTrans", "T-H7-1", Reply.map("transNo", "T-H7-1", "accountNo", "ACC-H7", "transAmount", "15.00"));
        TollAccount account = new TollAccount();
        account.accountNo = "ACC-H7";
        account.accountType = "1";
        TollListActivity trades = Robolectric.buildActivity(TollListActivity.class, new Intent(app, TollListActivity.class)
                .putExtra("account", account)).setup().get();
        trades.findViewById(R.id.btn_to_pay).performClick();
        AppRun.waitFor("the payment screen", () -> shadowOf(trades).peekNextStartedActivity() != null);
        TollPaymentActivity toll = Robolectric.buildActivity(TollPaymentActivity.class, shadowOf(trades).getNextStartedActivity())
                .setup().get();
        AppRun.settle(600); // butterknife takes the next click after half a second
        toll.findViewById(R.id.btn_confirm).performClick(); // the pay request goes to WeChat, which this host lacks
        AppRun.waitFor("the pay request", () -> "未安装微信，请先安装微信再进行付款操作！".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = store.rows("supplementaries").stream().filter(o -> "ACC-H7".equals(o.get("accountNo")))
                .findFirst().get();

        SharedPrefsUtils.putString(app, "wxPayAppId", "wx-pay-1");
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.errStr = "用户取消";
        pay.onResp(resp);
        Intent result = lastBroadcast();
        assertEquals("send_wechat_result", result.getAction());
        assertEquals(app.getPackageName(), result.getPackage());
        assertEquals(-2, result.getIntExtra("errCode", 0));
        assertTrue(pay.isFinishing());
        assertEquals("", SharedPrefsUtils.getString2(app, "wxPayAppId"));
        AppRun.waitFor("the cancelled payment", () -> "用户取消了支付！".equals(dialogMessage()));
        assertEquals("UNPAID", order.get("state"));

        SharedPrefsUtils.putString(app, "wxPayAppId", "wx-pay-1");
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        AppRun.waitFor("the paid notice", () -> "PAID".equals(order.get("state")));
        assertEquals("支付成功！", dialogMessage());
        assertEquals(true, store.get("overdueTrans", "T-H7-1").get("paid"));

        WXPayEntryActivity again = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        resp.errCode = 0;
        again.onResp(resp);
        assertEquals("send_wechat_resultsdk", lastBroadcast().getAction());
        assertEquals("0", lastBroadcast().getStringExtra("errCode"));
    }

    /** The mini-program's answer is handed on with its extra data. */
    @Test
    public void miniProgramResultIsHandedOn() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"payResult\":\"success\"}";
        entry.onResp(resp);
        assertEquals("send_wechat_result_little_app", lastBroadcast().getAction());
        assertEquals("{\"payResult\":\"success\"}", lastBroadcast().getStringExtra("extraData"));
        assertTrue(entry.isFinishing());
    }
}

