package com.ixvedor.mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.SharedPrefsUtils;

/** Job H7: WeChat's answers come back to the app as broadcasts of this package, and the callback screens close. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbacksTest {

    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /** A payment started with a saved pay app id answers send_wechat_result (int code) and forgets the id; without one, send_wechat_resultsdk (text code). */
    @Test
    public void payResultGoesToTheBroadcastOfItsPath() {
        Application app = RuntimeEnvironment.getApplication();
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
