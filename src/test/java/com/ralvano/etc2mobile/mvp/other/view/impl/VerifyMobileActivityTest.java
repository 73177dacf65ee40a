/*
 * Drives the mobile-number check under Robolectric against the test server's store. One test
 * enters through the number screen, follows the intent it starts to the SMS screen, and hands that
 * screen's result back so the number screen finishes with the number and a token. The other test
 * launches the newer SMS screen directly. Both tests read the code the server stored for the
 * number, submit a code sure to differ from it to reach the wrong-code message, then submit the
 * stored one. They end by checking that the returned token maps back to the number in the store.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.shown;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.Store;

/** Verify a mobile number by SMS: the number screen with its company-account step, and the newer SMS step. */
@RunWith(RobolectricTestRunner.class)
public class VerifyMobileActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void numberCheckedThenCodeSentAndVerified() {
        // Loading dials animate without end: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        // The user id is a fresh one from the store, so it never clashes with users made by other
        // tests. The signed-in number differs from the number verified below.
        AppRun.signIn(store.nextId("G"), "13800007101");
        Activity number = Robolectric.buildActivity(VerifyMobileActivity.class).setup().get();
        // Ten digits, one short of the eleven-digit number typed next, so the screen answers with
        // its format message and starts nothing.
        type(number, R.id.edit_mobile_no, "1380000710");
        click(number, R.id.btn_next);
        assertEquals("请输入正确的手机号码！", shown());
        type(number, R.id.edit_mobile_no, "13800007102");
        AppRun.assertAtEnd(number.findViewById(R.id.edit_mobile_no), number.findViewById(R.id.image_mobile_no_delete)); // the clear icon beside the number, above 下一步
        AppRun.assertAbove(number.findViewById(R.id.image_mobile_no_delete), number.findViewById(R.id.btn_next));
        click(number, R.id.btn_next);
        // The number screen started the SMS screen for a result. Its intent carries the number
        // into the SMS screen, and the same intent is needed again to route the result back.
        IntentForResult step = shadowOf(number).getNextStartedActivityForResult();
        Activity sms = Robolectric.buildActivity(VerifySmsCodeActivity.class, step.intent).setup().get();
        // Tapping the status text asks the server to send a code. The send does not finish inside
        // the click, so the store is polled until a code for the number exists.
        click(sms, R.id.text_status);
        AppRun.waitFor("SMS code", () -> store.smsCode("13800007102") != null);
        AppRun.settle(200);
        // Always types a code that differs from the stored one: 111111 when the stored code is
        // 000000, otherwise 000000.
        type(sms, R.id.edit_code, "000000".equals(store.smsCode("13800007102")) ? "111111" : "000000");
        click(sms, R.id.btn_submit);
        waitShown("验证码错误！");
        type(sms, R.id.edit_code, store.smsCode("13800007102"));
        click(sms, R.id.btn_submit);
        // The code is checked through the server, so the test polls until the SMS screen is
        // finishing with its result.
        AppRun.waitFor("code accepted", sms::isFinishing);
        // Robolectric does not pass results between activities by itself, so the SMS screen's
        // result intent is delivered to the number screen by hand, keyed by the original request
        // intent.
        shadowOf(number).receiveResult(step.intent, Activity.RESULT_OK, shadowOf(sms).getResultIntent());
        assertTrue(number.isFinishing());
        Intent result = shadowOf(number).getResultIntent();
        assertEquals("13800007102", result.getStringExtra("mobileNo"));
        // The token in the result is a key of the store's smsTokens table, and its row records the
        // mobile that was verified.
        assertEquals("13800007102", store.get("smsTokens", result.getStringExtra("smsToken")).get("mobile"));
    }

    @Test
    public void newSmsStepRefusesWrongCodeThenHandsTokenBack() {
        // Loading dials animate without end: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        // No sign-in or number screen comes first here; the screen is built from its own
        // launch-intent helper with the number to verify.
        Activity sms = Robolectric.buildActivity(NewVerifySmsCodeActivity.class,
                NewVerifySmsCodeActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 1, "13800007103", null, 1)).setup().get();
        assertEquals("将向手机号13800007103发送验证码", ((TextView) sms.findViewById(R.id.text_phone)).getText().toString());
        // Submitting before any code is typed gives the empty-code message, before a code has even
        // been requested.
        click(sms, R.id.btn_submit);
        assertEquals("请输入验证码", shown());
        click(sms, R.id.text_status);
        AppRun.waitFor("SMS code", () -> store.smsCode("13800007103") != null);
        AppRun.settle(200);
        type(sms, R.id.edit_code, "000000".equals(store.smsCode("13800007103")) ? "111111" : "000000");
        click(sms, R.id.btn_submit);
        waitShown("验证码错误！");
        type(sms, R.id.edit_code, store.smsCode("13800007103"));
        click(sms, R.id.btn_submit);
        AppRun.waitFor("code accepted", sms::isFinishing);
        // With no parent screen to receive it, the token is read straight from this screen's
        // result intent.
        String token = shadowOf(sms).getResultIntent().getStringExtra("smsToken");
        assertEquals("13800007103", store.get("smsTokens", token).get("mobile"));
    }
}
