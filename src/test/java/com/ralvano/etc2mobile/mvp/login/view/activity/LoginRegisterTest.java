/*
 * Tests password and SMS-code login, registration by phone and by company card, password recovery
 * by account and by card number, and the password screen's skip, each against the stubserver
 * store. The public static helpers at the top are shared with other test classes. click and tap
 * press a view and run the main looper, type fills a field, shown and waitShown read the message
 * the user last saw, and dismissDialog closes the latest dialog. Flows that span screens build
 * each next activity from the intent the previous one started, and hand a verify screen's result
 * back with receiveResult.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.config.AppInitializer;
import app.session.AppSession;
import app.util.PrefsHelper;
import stubserver.Reply;
import stubserver.Store;

/** Log in by password and by SMS code, register, recover a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    /** The text the screen last showed the user: an open alert dialog's message, else the latest toast. */
    public static String shown() {
        // The latest dialog only counts while it is an AlertDialog still showing; otherwise the
        // latest toast is read.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog && d.isShowing()) {
            CharSequence m = shadowOf((AlertDialog) d).getMessage();
            // A null message becomes the empty string, and the message is trimmed before anyone
            // compares it.
            return m == null ? "" : m.toString().trim();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the screen shows the text (answers of the stand-in come on other threads). */
    public static void waitShown(String text) {
        try {
            // The label passed to waitFor is the expected text itself, so a timeout names what was
            // awaited.
            AppRun.waitFor(text, () -> text.equals(shown()));
        } catch (AssertionError e) {
            // When the wait fails, this re-check fails again with an expected-versus-actual
            // message that shows what the screen said instead.
            assertEquals(text, shown());
        }
    }

    /**
     * Sets the text with setText, so listeners on the field see the change just as they would from
     * code.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a view and runs the main looper (butterknife takes one click per looper turn). */
    public static void click(Activity a, int id) {
        try {
            // butterknife's click debounce is a static flag that a main-looper post clears; a looper reset between tests can drop that post
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static. Setting it true before every click
            // lets each click through, whatever state an earlier click left.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        a.findViewById(id).performClick();
        // Running the main looper after the click lets work the click posted finish before the
        // test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view a user sees on the screen. */
    public static void tap(Activity screen, int id) {
        // Fails first if the view is not on screen, so a tap cannot reach a hidden control the way
        // performClick alone would.
        AppRun.assertOnScreen(screen.findViewById(id));
        click(screen, id);
    }

    /** Each password field hides what is typed in it. */
    public static void assertHidden(Activity screen, int... ids) {
        for (int id : ids) {
            // The failure message starts with the field's resource entry name, for example
            // "edit_password_new shows the password".
            assertTrue(screen.getResources().getResourceEntryName(id) + " shows the password", ((TextView) screen.findViewById(id))
                    .getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        }
    }

    public static void dismissDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Does nothing when no dialog has been shown yet.
        if (d != null) {
            d.dismiss();
        }
    }

    /** A wrong password is refused with the server's words; the right one signs in, and the account is remembered. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void passwordLoginRefusesWrongPasswordThenSignsInAndRemembers() {
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("action", "mine")).setup().get();
        type(login, R.id.edit_username_new, "zhangsan01");
        type(login, R.id.edit_password_new, "abc124");
        assertHidden(login, R.id.edit_password_new);
        // back above the form, the clear icon at the password's end, the remember toggle beside 记住密码
        View back = login.findViewById(R.id.iv_back_login);
        AppRun.assertOnScreen(back);
        // The back button's bottom must be at or above the username field's top.
        assertTrue(back.getBottom() <= login.findViewById(R.id.edit_username_new).getTop());
        AppRun.assertAtEnd(login.findViewById(R.id.edit_password_new), login.findViewById(R.id.image_password_delete_new));
        View remember = login.findViewById(R.id.image_remember_status);
        AppRun.assertTick(remember, AppRun.shownWords(remember, "记住密码"), login.findViewById(R.id.bt_to_login));
        click(login, R.id.bt_to_login);
        // With the terms unticked, the login is refused before any request is made.
        assertEquals("请先阅读并勾选协议", shown());
        dismissDialog();

        // the terms' tick beside their words, above 登录
        View tick = login.findViewById(R.id.iv_login_is_agree);
        AppRun.assertTick(tick, login.findViewById(R.id.tv_login_agreement), login.findViewById(R.id.bt_to_login));
        click(login, R.id.iv_login_is_agree);
        assertTrue(tick.isSelected());
        // The remember toggle is pressed before the logins, so the later successful login
        // remembers the account.
        click(login, R.id.image_remember_status);
        click(login, R.id.bt_to_login);
        // abc124 is one digit off abc123, the password that later succeeds.
        waitShown("用户名或密码错误");
        // A refused login leaves AppSession.accountInfo null.
        assertNull(AppSession.accountInfo);
        dismissDialog();

        type(login, R.id.edit_password_new, "abc123");
        click(login, R.id.bt_to_login);
        AppRun.waitFor("login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("zhangsan01", AppSession.accountInfo.loginName);
        // The store resolves the session token st to user U1001.
        assertEquals("U1001", AppRun.server().store().sessionUser(AppSession.accountInfo.st));
        assertNotNull(AppSession.adminAccountInfo);
        // The preference key is "isAgain" followed by the user id, here isAgainU1001.
        AppRun.waitFor("second-factor check", () -> PrefsHelper.getBooleanOrDefault("isAgainU1001", false));

        // A fresh LoginActivity shows the remembered name and password because remember was
        // toggled before the successful login.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangsan01", ((TextView) again.findViewById(R.id.edit_username_new)).getText().toString());
        assertEquals("abc123", ((TextView) again.findViewById(R.id.edit_password_new)).getText().toString());
    }

    /** The login screen keeps the five newest remembered accounts, forgets the older ones, and a tapped match fills the form. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void loginScreenKeepsTheFiveNewestRememberedAccounts() {
        account2.DbAccountCache cache = new account2.DbAccountCache();
        // Six accounts, user01 to user06, are added in order with gids G1 to G6 and passwords
        // pass1 to pass6.
        for (int i = 1; i <= 6; i++) {
            cache.addCacheAccount(RuntimeEnvironment.getApplication(), "G" + i, "user0" + i, "pass" + i);
        }
        // The cache is read only after the login screen has opened.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        java.util.List<com.ralvano.etc2mobile.data.entity.AccountInfo> kept = cache.findAllCacheAccount(RuntimeEnvironment.getApplication());
        // Of the six added, five are kept, newest first: user06 at index 0 down to user02 at index
        // 4, with user01 gone.
        assertEquals(5, kept.size());
        assertEquals("user06", kept.get(0).userName);
        assertEquals("user02", kept.get(4).userName);

        // The second of the accounts the typed start matches is tapped: its name and password fill the form.
        ((EditText) login.findViewById(R.id.edit_username_new)).setText("user0");
        // Typing user0 matches all five kept accounts; position 1 is the second newest, user05.
        android.widget.ListView list = login.findViewById(R.id.list_account_associate);
        View row = AppRun.shownRow(list, 1);
        AppRun.assertOnScreen(row);
        // performItemClick passes the shown row, its position and its id, as a real tap would.
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        assertEquals("user05", ((TextView) login.findViewById(R.id.edit_username_new)).getText().toString());
        // pass5 is the password that was cached with user05.
        assertEquals("pass5", ((TextView) login.findViewById(R.id.edit_password_new)).getText().toString());
    }

    /**
     * From the mine tab to the login screen and the SMS login; a wrong code is refused, the issued one signs in, the
     * login screen below closes and the mine tab shows the user.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void smsLoginRefusesWrongCodeThenSignsIn() {
        PrefsHelper.putInt("privacyVersion", 1);
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> mainRun = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainRun.get();
        // Tab index 1 is the mine tab, whose fragment is found below by the tag 我的.
        main.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
        // Idling lets the tab's fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        mine.findViewById(R.id.ll_mine_header).performClick();
        ActivityController<LoginActivity> loginRun = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // main is paused and stopped, as it would be while the login screen covers it.
        mainRun.pause().stop();
        Activity login = loginRun.get();
        click(login, R.id.tv_sms_login);
        Intent next = shadowOf(login).getNextStartedActivity();
        loginRun.pause().stop();
        ActivityController<MsgFastLoginActivity> smsRun = Robolectric.buildActivity(MsgFastLoginActivity.class, next).setup();
        Activity sms = smsRun.get();
        click(sms, R.id.bt_msg_fast_login);
        // An empty phone number is refused before any code is requested.
        assertEquals("手机号不能空！", shown());

        type(sms, R.id.edit_phone_register, "13800000001");
        click(sms, R.id.iv_get_verify_code);
        Store store = AppRun.server().store();
        AppRun.waitFor("SMS code", () -> store.smsCode("13800000001") != null);
        AppRun.settle(200);
        View tick = sms.findViewById(R.id.iv_login_is_agree); // beside the terms' words, above 登录
        AppRun.assertTick(tick, sms.findViewById(R.id.tv_login_agreement), sms.findViewById(R.id.bt_msg_fast_login));
        click(sms, R.id.iv_login_is_agree);
        assertTrue(tick.isSelected());
        String code = store.smsCode("13800000001");
        // The wrong code chosen can never equal the issued one: 111111 if the issued code happens
        // to be 000000, else 000000.
        type(sms, R.id.edit_verify_code_new, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.bt_msg_fast_login);
        waitShown("验证码错误！");
        assertNull(AppSession.accountInfo);

        type(sms, R.id.edit_verify_code_new, code);
        click(sms, R.id.bt_msg_fast_login);
        AppRun.waitFor("SMS login", sms::isFinishing);
        // The finished SMS screen starts LoginActivity again.
        Intent back = shadowOf(sms).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        smsRun.pause().stop().destroy();
        // What a device does with this intent: CLEAR_TOP with SINGLE_TOP hands it to the login screen below, else a new one starts.
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Both flags must be set; with only one of them, the else branch runs.
        if ((back.getFlags() & reuse) == reuse) {
            // The existing login instance receives the intent as a new intent and comes back to
            // the front.
            loginRun.newIntent(back).restart().resume();
        } else {
            Robolectric.buildActivity(LoginActivity.class, back).setup();
        }
        // In either branch, the login screen opened from the mine tab finishes with RESULT_OK.
        assertTrue("the login screen below closes", login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        loginRun.pause().stop().destroy();
        // main resumes before the mine tab's name and phone are read.
        mainRun.restart().resume();
        assertEquals("U1001", store.sessionUser(AppSession.accountInfo.st));
        assertEquals("13800000001", AppSession.accountInfo.mobile);
        // The session resolves to U1001, which is zhangsan01, so that name is shown.
        assertEquals("zhangsan01", ((TextView) mine.findViewById(R.id.tv_mine_name)).getText().toString());
        assertEquals("13800000001", ((TextView) mine.findViewById(R.id.tv_mine_mobile)).getText().toString());
    }

    /** A phone already registered is refused; a new one gets a code, then two unequal passwords are refused and equal ones create the account. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void registerByPhoneCreatesTheAccount() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        Activity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // the terms' tick beside their words, above 注册
        AppRun.assertTick(register.findViewById(R.id.iv_login_is_agree), register.findViewById(R.id.tv_login_agreement),
                register.findViewById(R.id.bt_register_next));
        // The terms are ticked only when next is not already selected, so this click cannot untick
        // them.
        if (!register.findViewById(R.id.bt_register_next).isSelected()) {
            click(register, R.id.iv_login_is_agree);
        }
        type(register, R.id.edit_phone_register, "13800000001");
        // back, then 个人用户/单位用户 on one row, over the phone with its clear icon at its end
        View back = register.findViewById(R.id.iv_back_register), person = register.findViewById(R.id.bt_person_client),
                company = register.findViewById(R.id.bt_company_client), phone = register.findViewById(R.id.edit_phone_register);
        AppRun.assertOnScreen(back);
        AppRun.assertOnScreen(person);
        AppRun.assertOnScreen(company);
        // person and company share a parent, with person to the left. back sits above that row,
        // and the row sits above the phone field's parent.
        assertTrue("back, tabs, phone", person.getParent() == company.getParent() && person.getRight() <= company.getLeft()
                && back.getBottom() <= ((View) person.getParent()).getTop() && ((View) person.getParent()).getBottom() <= ((View) phone.getParent()).getTop());
        AppRun.assertAtEnd(phone, register.findViewById(R.id.image_phone_delete));
        AppRun.assertOnScreen(register.findViewById(R.id.edit_verify_code_new));
        AppRun.assertOnScreen(register.findViewById(R.id.iv_get_verify_code));
        click(register, R.id.iv_get_verify_code);
        // 13800000001 already belongs to a user, so the code request is refused.
        waitShown("该手机号已注册，请直接登录");

        Store store = AppRun.server().store();
        // A number with no user gets a code.
        type(register, R.id.edit_phone_register, "13900000002");
        click(register, R.id.iv_get_verify_code);
        AppRun.waitFor("SMS code", () -> store.smsCode("13900000002") != null);
        AppRun.settle(200);
        type(register, R.id.edit_verify_code_new, store.smsCode("13900000002"));
        click(register, R.id.bt_register_next);
        Intent[] next = new Intent[1];
        AppRun.waitFor("password screen", () -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        assertEquals(PasswordSettingActivity.class.getName(), next[0].getComponent().getClassName());

        Activity password = Robolectric.buildActivity(PasswordSettingActivity.class, next[0]).setup().get();
        type(password, R.id.edit_pw_set, "abc123");
        // abc124 differs from abc123, so the screen refuses to register.
        type(password, R.id.edit_pw_set_again, "abc124");
        assertHidden(password, R.id.edit_pw_set, R.id.edit_pw_set_again);
        View again = password.findViewById(R.id.edit_pw_set_again); // its clear icon beside it, not at the foot
        // The clear icon shares the confirm field's parent.
        assertEquals(again.getParent(), password.findViewById(R.id.iv_pw_set_again_delete).getParent());
        click(password, R.id.bt_to_register);
        assertEquals("您两次输入的密码不一致，请重新输入！", shown());
        // The refused attempt must not create a user with the new phone.
        assertTrue(store.rows("users").stream().noneMatch(u -> "13900000002".equals(u.get("mobile"))));

        type(password, R.id.edit_pw_set_again, "abc123");
        click(password, R.id.bt_to_register);
        AppRun.waitFor("new account", () -> store.rows("users").stream().anyMatch(u -> "13900000002".equals(u.get("mobile"))));
        Map<String, Object> user = store.rows("users").stream().filter(u -> "13900000002".equals(u.get("mobile"))).findFirst().get();
        // The user row stores the MD5 hash of the password, not its text.
        assertEquals(stubserver.Protocol.md5("abc123"), user.get("password"));
        AppRun.settle(500);
    }

    /** An unknown account is refused; the account's phone gets a code, a wrong code is refused, the right one leads to the new password. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void recoverPasswordBySmsSetsTheNewPassword() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The recover screen starts from login with an unknown name typed, and its first submit is
        // refused as a missing account.
        type(login, R.id.edit_username_new, "nobody001");
        click(login, R.id.text_recover_password);
        Activity recover = Robolectric.buildActivity(PasswordRecoverActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        click(recover, R.id.btn_submit);
        waitShown("账户不存在");
        dismissDialog();

        type(recover, R.id.edit_account, "zhangsan01");
        click(recover, R.id.btn_submit);
        org.robolectric.shadows.ShadowActivity.IntentForResult[] verifyIntent = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        AppRun.waitFor("SMS step", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(recover).getNextStartedActivityForResult();
            // Only the start with request code 102 is kept; any other for-result start is taken
            // off the queue and dropped while waiting.
            if (started != null && started.requestCode == 102) {
                verifyIntent[0] = started;
            }
            return verifyIntent[0] != null;
        });
        Activity verify = Robolectric.buildActivity(com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity.class,
                verifyIntent[0].intent).setup().get();
        Store store = AppRun.server().store();
        click(verify, R.id.text_status);
        // The code goes to 13800000001, the phone of account zhangsan01.
        AppRun.waitFor("SMS code", () -> store.smsCode("13800000001") != null);
        AppRun.settle(200);
        String code = store.smsCode("13800000001");
        type(verify, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.btn_submit);
        waitShown("验证码错误！");
        type(verify, R.id.edit_code, code);
        click(verify, R.id.btn_submit);
        AppRun.waitFor("code accepted", verify::isFinishing);
        // The verify screen's result is handed to the recover screen by hand, which then starts
        // the reset screen.
        shadowOf(recover).receiveResult(verifyIntent[0].intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());

        Intent resetIntent = shadowOf(recover).getNextStartedActivity();
        assertEquals(PasswordResetActivity.class.getName(), resetIntent.getComponent().getClassName());
        Activity reset = Robolectric.buildActivity(PasswordResetActivity.class, resetIntent).setup().get();
        type(reset, R.id.edit_password, "xyz789");
        assertHidden(reset, R.id.edit_password);
        AppRun.assertAtEnd(reset.findViewById(R.id.edit_password), reset.findViewById(R.id.image_password_delete)); // not a bare square under it
        click(reset, R.id.btn_submit);
        // The new password is checked as its MD5 in U1001's row.
        AppRun.waitFor("new password", () -> stubserver.Protocol.md5("xyz789").equals(store.get("users", "U1001").get("password")));
        // U1001's password is put back to the hash of abc123, the password the login tests sign in
        // with.
        store.get("users", "U1001").put("password", stubserver.Protocol.md5("abc123"));
        AppRun.settle(300);
    }

    /** Registering a company card: a card not in the register is refused; the card's phone gets the code (again after the countdown), the password opens the account named by the card number and signs in. */
    @Test
    public void registerCompanyCardOpensTheAccountAndSignsIn() {
        Store store = AppRun.server().store();
        // The card's full number is 1301 + 2300000000000031, which the test types as
        // 13012300000000000031.
        store.put("cards", "A3C", Reply.map("gid", "G-A3C", "cardNetNo", "1301", "cardNo", "2300000000000031", "mobileNo", "13800000031"));
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.bt_company_client);
        // the chosen tab's white 单位用户 stands on a box of its own colour, readable (it was on the light grey button)
        TextView company = register.findViewById(R.id.bt_company_client);
        android.graphics.drawable.Drawable box = company.getBackground().getCurrent();
        // calculateContrast gives a ratio from 1 to 21. The text colour against the tab's
        // GradientDrawable fill must reach at least 2.
        assertTrue("单位用户 unreadable on its tab", box instanceof android.graphics.drawable.GradientDrawable
                && androidx.core.graphics.ColorUtils.calculateContrast(company.getCurrentTextColor(),
                ((android.graphics.drawable.GradientDrawable) box).getColor().getDefaultColor()) >= 2);
        assertTrue("a card number needs no SMS code here", !register.findViewById(R.id.edit_verify_code_new).isShown()
                && !register.findViewById(R.id.iv_get_verify_code).isShown());
        click(register, R.id.iv_login_is_agree);
        // 13012300000000000099 has no matching card row, so the register step refuses it.
        type(register, R.id.edit_phone_register, "13012300000000000099");
        click(register, R.id.bt_register_next);
        waitShown("未查询到该卡信息");

        type(register, R.id.edit_phone_register, "13012300000000000031");
        click(register, R.id.bt_register_next);
        Intent[] next = new Intent[1];
        AppRun.waitFor("code screen", () -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        Activity verify = Robolectric.buildActivity(EnterPriseVerifyActivity.class, next[0]).setup().get();
        // The first code has already been sent by the time the code screen opens.
        String first = store.smsCode("13800000031");
        assertNotNull(first);
        // Moves the main looper's clock 121 seconds on, so the resend countdown has run out before
        // the code is requested again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(121));
        click(verify, R.id.tv_get_verify_code);
        // Waits for a code different from the first, which shows the resend reached the server.
        AppRun.waitFor("second SMS code", () -> store.smsCode("13800000031") != null && !first.equals(store.smsCode("13800000031")));
        AppRun.settle(200);
        type(verify, R.id.edit_verify_code_new, store.smsCode("13800000031"));
        click(verify, R.id.bt_fill_in_pw);
        AppRun.waitFor("password screen", () -> (next[0] = shadowOf(verify).getNextStartedActivity()) != null);
        assertEquals(PasswordSettingActivity.class.getName(), next[0].getComponent().getClassName());

        Activity password = Robolectric.buildActivity(PasswordSettingActivity.class, next[0]).setup().get();
        type(password, R.id.edit_pw_set, "abc123");
        type(password, R.id.edit_pw_set_again, "abc123");
        click(password, R.id.bt_to_register);
        // The new account is named after the full card number, and registering also signs it in.
        AppRun.waitFor("company login", () -> AppSession.accountInfo != null && "13012300000000000031".equals(AppSession.accountInfo.userName));
        // The new user row takes the card's phone number.
        assertEquals("13800000031", store.rows("users").stream().filter(u -> "13012300000000000031".equals(u.get("userName"))).findFirst().get().get("mobile"));
        assertEquals(2, AppSession.accountInfo.userType);
        AppRun.settle(500);
    }

    /** Password recovery by card number: the card's account gets the code on the card's phone, a wrong code is refused, the right one sets the new password. */
    @Test
    public void recoverCompanyPasswordByCardNumber() {
        Store store = AppRun.server().store();
        store.put("cards", "A4C", Reply.map("gid", "G-A4C", "cardNetNo", "1301", "cardNo", "2300000000000041", "mobileNo", "13800000041"));
        // The account row is named by the card's full number and holds the card's phone.
        store.put("users", "U4041", Reply.map("gid", "U4041", "userName", "13012300000000000041", "mobile", "13800000041",
                "password", stubserver.Protocol.md5("abc123"), "userType", 1));
        // createIntent opens recovery with the card number already filled in.
        Activity recover = Robolectric.buildActivity(PasswordRecoverActivity.class,
                PasswordRecoverActivity.createIntent(RuntimeEnvironment.getApplication(), "13012300000000000041")).setup().get();
        click(recover, R.id.btn_submit);
        org.robolectric.shadows.ShadowActivity.IntentForResult[] verifyIntent = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        AppRun.waitFor("SMS step", () -> (verifyIntent[0] = shadowOf(recover).getNextStartedActivityForResult()) != null);
        Activity verify = Robolectric.buildActivity(com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity.class,
                verifyIntent[0].intent).setup().get();
        click(verify, R.id.text_status);
        AppRun.waitFor("SMS code", () -> store.smsCode("13800000041") != null);
        AppRun.settle(200);
        String code = store.smsCode("13800000041");
        type(verify, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.btn_submit);
        waitShown("验证码错误！");
        type(verify, R.id.edit_code, code);
        click(verify, R.id.btn_submit);
        AppRun.waitFor("code accepted", verify::isFinishing);
        shadowOf(recover).receiveResult(verifyIntent[0].intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());

        // The reset screen is built straight from the next started intent, with no request-code
        // check.
        Activity reset = Robolectric.buildActivity(PasswordResetActivity.class, shadowOf(recover).getNextStartedActivity()).setup().get();
        type(reset, R.id.edit_password, "xyz789");
        click(reset, R.id.btn_submit);
        AppRun.waitFor("new password", () -> stubserver.Protocol.md5("xyz789").equals(store.get("users", "U4041").get("password")));
        AppRun.settle(300);
    }

    /** The skip control of the password screen leaves it for the home screen. */
    @Test
    public void passwordScreenSkipOpensTheHome() {
        // The screen is opened with isFistStart true.
        Activity password = Robolectric.buildActivity(PasswordSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PasswordSettingActivity.class).putExtra("isFistStart", true)).setup().get();
        click(password, R.id.tv_pw_setting_skip);
        // Skip starts MainActivity and finishes the password screen.
        assertEquals(MainActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        assertTrue(password.isFinishing());
    }
}
