/*
 * Checks the SMS step of closing an account. A submit before any code is requested is refused. A
 * code is then requested and read back from the stub store, a deliberately different code gets the
 * error toast, and the real code finishes the screen with a non-empty smsToken in its result
 * intent.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Volvo channel: the SMS step of closing the account hands back a checked token. */
@RunWith(RobolectricTestRunner.class)
public class VolvoAccountCleanVerifySmsCodeActivityTest {

    @Test
    public void checksTheCode() {
        // Paused frames keep the choreographer from running frame callbacks on its own during the
        // test.
        ShadowChoreographer.setPaused(true);
        String mobile = "13800000111";
        AppRun.signIn("G-C11V", mobile);
        Activity verify = Robolectric.buildActivity(VolvoAccountCleanVerifySmsCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VolvoAccountCleanVerifySmsCodeActivity.class)
                        .putExtra("mobileNo", mobile)).setup().get();
        click(verify, R.id.btn_submit);
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());

        Store store = AppRun.server().store();
        click(verify, R.id.text_get_sms_code);
        // The stub store records the code it sent to this mobile number, which is what lets the
        // test know the real code.
        AppRun.waitFor("the SMS code", () -> store.smsCode(mobile) != null);
        String code = store.smsCode(mobile);
        // Whichever value the real code has, this picks one that differs from it.
        type(verify, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        AppRun.settle(600); // a second tap within the click throttle is dropped
        click(verify, R.id.btn_submit);
        AppRun.waitFor("the refusal", () -> "验证码不正确！".equals(ShadowToast.getTextOfLatestToast()));

        type(verify, R.id.edit_code, code);
        AppRun.settle(600);
        click(verify, R.id.btn_submit);
        // Success is seen as the screen finishing.
        AppRun.waitFor("the code checked", verify::isFinishing);
        assertTrue(shadowOf(verify).getResultIntent().getStringExtra("smsToken").length() > 0);
    }
}
