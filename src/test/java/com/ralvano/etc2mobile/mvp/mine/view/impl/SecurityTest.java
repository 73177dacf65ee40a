/*
 * Robolectric tests that drive the account-security screens against the in-process stub server:
 * each test seeds a user with signedIn, builds the first activity and follows the screen chain. It
 * moves on by reading the next started intent (next) or the next intent started for a result
 * (smsStep), then checks both the shown messages and the user row kept in the server's Store.
 * Shared state is the stub server's Store and the static AppSession.accountInfo, which signedIn
 * writes, so signedIn must run before any activity is built. Passwords are compared as
 * Protocol.md5 digests, the same form signedIn stores.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.assertHidden;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.shown;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.session.AppSession;
import stubserver.Protocol;
import stubserver.Reply;
import stubserver.Store;

/** Change the password from the security screen; close the account. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * Seeds a users row whose password is the digest of abc123, signs that gid in, then overwrites
     * the session's name and userType. The server row's userType (0) and the session's (1) are set
     * separately, so a test that needs another account kind changes both afterwards, as the
     * company test does. Returns the Store the activities' requests reach, so a test can read the
     * row back.
     */
    static Store signedIn(String gid, String name, String mobile) {
        Store store = AppRun.server().store();
        store.put("users", gid, Reply.map("gid", gid, "userName", name, "mobile", mobile,
                "password", Protocol.md5("abc123"), "userType", 0));
        AppRun.signIn(gid, mobile);
        AppSession.accountInfo.userName = name;
        AppSession.accountInfo.userType = 1;
        return store;
    }

    /**
     * Polls until the given activity has started another, checks that the intent names the
     * expected class, then builds that class from that very intent, so the source screen's extras
     * reach it. The one-element array lets the lambda hand the polled intent out;
     * getNextStartedActivity removes the intent it returns, so each call sees the next start.
     */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent[] intent = new Intent[1];
        AppRun.waitFor(type.getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Unequal new passwords and a wrong old password are refused; the right old one changes it. */
    @Test
    public void changePasswordChecksTheOldOne() {
        Store store = signedIn("U2001", "lisi0001", "13800000002");
        Activity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        click(security, R.id.rl_modify_pw);
        Activity modify = next(security, ModifyPassWordActivity.class);
        // The hints of the old, new and repeated password fields, in that order.
        assertEquals(List.of("请输入旧密码", "请输入6~16位字母数字组成的密码", "请再次输入新密码"),
                AppRun.words(modify, R.id.et_old_pwd, R.id.et_new_pw, R.id.et_new_pw_again));
        type(modify, R.id.et_old_pwd, "abc123");
        type(modify, R.id.et_new_pw, "abc456");
        type(modify, R.id.et_new_pw_again, "abc457");
        assertHidden(modify, R.id.et_old_pwd, R.id.et_new_pw, R.id.et_new_pw_again);
        assertTrue(modify.findViewById(R.id.bt_submit_modify_pw).getTop() >= modify.findViewById(R.id.et_new_pw_again).getBottom()); // 提交 under the fields
        click(modify, R.id.bt_submit_modify_pw);
        // The mismatch (abc456 against abc457) is reported as soon as submit is tapped: shown() is
        // read with no wait.
        assertEquals("两次输入的新密码不一致，请重新输入", shown());

        // Second round: the new passwords now match, but the old one is off by one digit, so the
        // server refuses it and the stored digest must still be abc123's.
        type(modify, R.id.et_old_pwd, "abc124");
        type(modify, R.id.et_new_pw_again, "abc456");
        click(modify, R.id.bt_submit_modify_pw);
        waitShown("原密码错误");
        assertEquals(Protocol.md5("abc123"), store.get("users", "U2001").get("password"));
        // Closes the refusal dialog, so the success dialog that follows becomes the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        // Only the old password is retyped; both new fields still hold abc456 from the earlier
        // rounds.
        type(modify, R.id.et_old_pwd, "abc123");
        click(modify, R.id.bt_submit_modify_pw);
        waitShown("密码修改成功，请重新登录！");
        assertEquals(Protocol.md5("abc456"), store.get("users", "U2001").get("password"));
    }

    /** The SMS step a screen starts for its result: the code sent to the phone is entered (after a wrong one) and the token handed back. */
    private static void smsStep(Activity from, String mobile) {
        // Keeps the whole IntentForResult, so the code step's result can be delivered back against
        // the same intent the caller started.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AppRun.waitFor("SMS step", () -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        Activity verify = Robolectric.buildActivity(VerifySmsCodeActivity.class, started[0].intent).setup().get();
        Store store = AppRun.server().store();
        assertEquals(List.of("请输入验证码", "获取验证码"), AppRun.words(verify, R.id.edit_code, R.id.text_status));
        click(verify, R.id.text_status);
        // The send is asynchronous: poll until the Store has recorded a code for this mobile, then
        // let the screen handle the reply before typing.
        AppRun.waitFor("SMS code", () -> store.smsCode(mobile) != null);
        AppRun.settle(200);
        String code = store.smsCode(mobile);
        // The wrong code is sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(verify, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.btn_submit);
        waitShown("验证码错误！");
        type(verify, R.id.edit_code, code);
        click(verify, R.id.btn_submit);
        // The step finishes itself once the code is accepted; its result intent is then handed to
        // the calling screen, as the platform does on return.
        AppRun.waitFor("code accepted", verify::isFinishing);
        shadowOf(from).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
    }

    /** A password change by SMS: the account's phone gets the code, then the new password is set without the old one. */
    @Test
    public void changePasswordBySmsCode() {
        Store store = signedIn("U2003", "zhaoliu01", "13800000004");
        // Opened directly: the SMS path starts from this screen's own link, not from the security
        // screen.
        Activity modify = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
        click(modify, R.id.tv_msg_retrieve);
        // The code goes to the signed-in account's mobile; after the step the setting screen asks
        // only for the new password twice.
        smsStep(modify, "13800000004");
        Activity setting = next(modify, SettingPassWordActivity.class);
        assertEquals(List.of("请输入6~16位字母数字组成的密码", "请再次输入新密码"), AppRun.words(setting, R.id.et_new_pw, R.id.et_new_pw_again));
        assertHidden(setting, R.id.et_new_pw, R.id.et_new_pw_again);
        type(setting, R.id.et_new_pw, "xyz789");
        type(setting, R.id.et_new_pw_again, "xyz789");
        click(setting, R.id.bt_submit_modify_pw);
        waitShown("密码修改成功，请重新登录！");
        assertEquals(Protocol.md5("xyz789"), store.get("users", "U2003").get("password"));
    }

    /** A company account (named by its card number): the new password is set directly, then again through the card's phone. */
    @Test
    public void companyAccountChangesPasswordDirectlyAndByCardPhone() {
        Store store = signedIn("U2005", "13012300000000000051", "13800000051");
        // Turns the account into a company account on both sides: the server row's userType and
        // the session's userType change after signedIn.
        store.get("users", "U2005").put("userType", 1);
        AppSession.accountInfo.userType = 2;
        // The card number is cardNetNo plus cardNo, 1301 followed by 2300000000000051, which gives
        // the account name 13012300000000000051. The card's mobileNo is the one the SMS step below
        // waits on.
        store.put("cards", "A5C", Reply.map("gid", "U2005", "cardNetNo", "1301", "cardNo", "2300000000000051", "mobileNo", "13800000051"));
        Activity modify = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
        type(modify, R.id.et_old_pwd, "abc123");
        type(modify, R.id.et_new_pw, "abc456");
        type(modify, R.id.et_new_pw_again, "abc456");
        click(modify, R.id.bt_submit_modify_pw);
        waitShown("密码修改成功，请重新登录！");
        assertEquals(Protocol.md5("abc456"), store.get("users", "U2005").get("password"));
        // Dismissed, so the success dialog of the second change is the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        // Second change on the same screen, this time by SMS; the old-password field plays no
        // part.
        click(modify, R.id.tv_msg_retrieve);
        smsStep(modify, "13800000051");
        Activity setting = next(modify, SettingPassWordActivity.class);
        type(setting, R.id.et_new_pw, "xyz789");
        type(setting, R.id.et_new_pw_again, "xyz789");
        click(setting, R.id.bt_submit_modify_pw);
        waitShown("密码修改成功，请重新登录！");
        assertEquals(Protocol.md5("xyz789"), store.get("users", "U2005").get("password"));
    }

    /** The closing dialog wants the exact words, the SMS step a right code; then the account is gone and the user signed out. */
    @Test
    public void closeAccountAfterAgreementAndSmsCode() {
        Store store = signedIn("U2002", "wangwu01", "13800000003");
        Activity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        click(security, R.id.rl_logout);
        Activity agreement = next(security, UserLogoutAgreementActivity.class);
        click(agreement, R.id.bt_to_next);
        // The dialog opened by 下一步; any text other than the exact phrase is refused with a
        // message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_logput)).setText("我不注销");
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入我要注销，才能执行该操作", shown());
        ((EditText) dialog.findViewById(R.id.et_input_logput)).setText("我要注销");
        dialog.findViewById(R.id.confirm_btn).performClick();
        // Runs the pending main-looper work, so the confirmed dialog starts the code screen before
        // next polls for it.
        shadowOf(Looper.getMainLooper()).idle();

        // the step sends the code as it opens; its 获取验证码 stays grey while the code runs down
        Activity sendCode = next(agreement, UserLogoutSendVerCodeActivity.class);
        AppRun.waitFor("SMS code", () -> store.smsCode("13800000003") != null);
        AppRun.settle(200);
        assertFalse(sendCode.findViewById(R.id.iv_get_verify_code).isEnabled());
        String code = store.smsCode("13800000003");
        // A wrong code first, chosen so it never equals the real one, then the real code.
        type(sendCode, R.id.et_input_ver_code, code.equals("000000") ? "111111" : "000000");
        click(sendCode, R.id.tv_num_confirm);
        waitShown("验证码错误！");
        type(sendCode, R.id.et_input_ver_code, code);
        click(sendCode, R.id.tv_num_confirm);

        Activity success = next(sendCode, UserLogoutSuccessActivity.class);
        // The session token is read before confirming because the sign-out clears accountInfo; the
        // token then shows that the server dropped the session too.
        String token = AppSession.accountInfo.st;
        click(success, R.id.tv_confirm);
        AppRun.waitFor("log-out", success::isFinishing);
        assertNull(AppSession.accountInfo);
        assertNull(store.sessionUser(token));
        assertNull(store.get("users", "U2002"));
        // After the sign-out the app goes back to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }
}
