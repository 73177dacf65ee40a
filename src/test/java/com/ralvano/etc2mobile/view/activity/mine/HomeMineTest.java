/*
 * Robolectric tests drive the mine tab, settings, about and ETC card screens against a local stub
 * server whose Store rows each test seeds first and reads back afterwards to check what the app
 * posted. Each test starts the server, signs a user in, then builds each next activity by hand
 * from the intent the previous screen started. Child results are handed back with receiveResult.
 * AppRun.waitFor polls until asynchronous replies have reached the views or the store.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.view.activity.other.WebViewActivity;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardAddActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardEditActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardInfoActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardSetDefaultActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.config.AppInitializer;
import app.util.PrefsHelper;
import stubserver.Reply;
import stubserver.Store;

/** The mine tab and settings, my ETC cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeMineTest {

    /**
     * The preference write and the initializer both run before the build so MainActivity's
     * creation sees them; setup() takes the activity through create, start, resume and visible.
     */
    private static MainActivity openMain() {
        PrefsHelper.putInt("privacyVersion", 1);
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The mine tab shows the user; settings and about open without a login, a card entry asks for one when logged out. */
    @Test
    public void mineTabShowsUserAndRoutesItsEntries() {
        // Pausing the Choreographer keeps frame callbacks from running until the main looper's
        // clock moves, so looping animations cannot keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        AppRun.server();
        // Signing in before openMain makes the mine fragment render this user's number when its
        // view is first built.
        AppRun.signIn("G-mine", "13800003333");
        MainActivity main = openMain();
        // Tab index 1 hosts the fragment tagged 我的; its view appears after the click, so the wait
        // checks both the fragment and its view before they are read.
        main.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
        AppRun.waitFor("mine tab", () -> main.getSupportFragmentManager().findFragmentByTag("我的") != null
                && main.getSupportFragmentManager().findFragmentByTag("我的").getView() != null);
        View mine = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        assertTrue(AppRun.texts(mine).toString(), AppRun.texts(mine).contains("13800003333"));

        mine.findViewById(R.id.tv_mine_setting).performClick();
        // Started screens are not launched automatically: each intent is popped with
        // getNextStartedActivity, its target class checked, and the activity built from it by
        // hand.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingListActivity.class.getName(), settings.getComponent().getClassName());
        SettingListActivity setting = Robolectric.buildActivity(SettingListActivity.class, settings).setup().get();
        assertTrue(AppRun.texts(setting.getWindow().getDecorView()).contains("设置"));
        // The hotline row is seeded before the about screen is opened so its load finds it;
        // waiting for that number shows the rows came from the store.
        AppRun.server().store().put("aboutUs", "hotline", Reply.map("contentStyle", "客服电话", "content", "0311-96369"));
        setting.findViewById(R.id.about_etc).performClick();
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        AppRun.waitFor("about rows", () -> AppRun.texts(about.getWindow().getDecorView()).contains("0311-96369"));
        assertTrue(AppRun.texts(about.getWindow().getDecorView()).contains("ETC For Android 1.0.77"));
        AppRun.assertOnScreen(about.findViewById(R.id.iv_app_logo)); // the logo opens the app's QR code page
        about.findViewById(R.id.iv_app_logo).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // 版本更新: the manifest's version is the stand-in's latest or newer.
        shadowOf((ListView) setting.findViewById(R.id.listview)).performItemClick(1);
        // Item 1 of the settings list runs the update check, and this toast is its answer when no
        // newer version is offered.
        AppRun.waitFor("update answer", () -> "当前已是最新版本，无需更新".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing accountInfo logs the user out in memory without rebuilding the tab, so the card
        // entry takes its logged-out branch and starts LoginActivity.
        app.session.AppSession.accountInfo = null;
        mine.findViewById(R.id.tv_mine_etc_card).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** My ETC cards come from the server for the signed-in user; a personal user with no card is offered to add one. */
    @Test
    public void etcCardListShowsTheUsersCards() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        // signIn returns the account, whose userType is set to 1 before any screen reads it; with
        // no card rows for G-card the list shows only the add row.
        AppRun.signIn("G-card", "13800005555").userType = 1;
        EtcCardListActivity none = Robolectric.buildActivity(EtcCardListActivity.class).setup().get();
        AppRun.waitFor("the add-card row", () -> AppRun.texts(none.getWindow().getDecorView()).contains("添加ETC卡"));
        // Finishing the first list means the next build is a fresh activity that loads the rows
        // seeded below.
        none.finish();

        // Two cards are seeded under different gids; the check on 冀C11111 shows the list keeps
        // only rows whose gid matches the signed-in user.
        store.put("cards", "G-card-1", Reply.map("gid", "G-card", "cardNetNo", "1301", "cardNo", "22000087654321",
                "bindPlateNumber", "冀B54321", "balance", 12345, "defaultCard", true, "cardType", "22"));
        store.put("cards", "G-other-1", Reply.map("gid", "G-other", "cardNetNo", "1301", "cardNo", "22000011112222",
                "bindPlateNumber", "冀C11111", "balance", 0, "defaultCard", true));
        EtcCardListActivity cards = Robolectric.buildActivity(EtcCardListActivity.class).setup().get();
        View decor = cards.getWindow().getDecorView();
        AppRun.waitFor("card rows", () -> AppRun.texts(decor).contains("冀B54321"));
        assertTrue(!AppRun.texts(decor).contains("冀C11111"));
    }

    /**
     * The list's add row (after the loading header and the cards) opens the add screen, a card row does not; a free card
     * is bound after the holder's SMS code; a wrong number is refused first; the list reloads it; then it is made the default.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addCardWithSmsThenMakeItDefault() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        AppRun.signIn("G-add", "13800007777").userType = 1;
        // G-add-1 belongs to the user and is the default; free-2 has no gid, so it can be bound,
        // and its mobileNo is the number the SMS code is issued for.
        store.put("cards", "G-add-1", Reply.map("gid", "G-add", "cardNetNo", "1301", "cardNo", "2200001000000001",
                "bindPlateNumber", "冀A10001", "defaultCard", true));
        store.put("cards", "free-2", Reply.map("cardNetNo", "1301", "cardNo", "2200001000000002",
                "bindPlateNumber", "冀A10002", "mobileNo", "13900002222", "userName", "李四"));
        EtcCardListActivity cards = Robolectric.buildActivity(EtcCardListActivity.class).setup().get();
        AppRun.waitFor("one card", () -> AppRun.texts(cards.getWindow().getDecorView()).contains("冀A10001"));
        // getRefreshableView returns the ListView inside the pull-to-refresh widget, which is the
        // view that takes item clicks.
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) cards.findViewById(R.id.refresh_listview)).getRefreshableView();
        // Position 0 is the loading header and 1 the single card, which starts nothing; position 2
        // is the add row after the card.
        rows.performItemClick(null, 1, 1);
        assertEquals(null, shadowOf(cards).getNextStartedActivity());
        rows.performItemClick(null, 2, 2);
        Intent adding = shadowOf(cards).getNextStartedActivity();
        assertEquals(ETCCardAddActivity.class.getName(), adding.getComponent().getClassName());
        ETCCardAddActivity add = Robolectric.buildActivity(ETCCardAddActivity.class, adding).setup().get();
        EditText number = add.findViewById(R.id.edit_card_number);
        assertEquals("请输入低碳畅行卡号", number.getHint().toString());
        // This 16-digit number is refused with a toast before anything is started.
        number.setText("1301220000100000");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的低碳畅行卡号！", ShadowToast.getTextOfLatestToast());

        // The 20 digits are cardNetNo 1301 followed by cardNo 2200001000000002, matching free-2 in
        // the store.
        number.setText("13012200001000000002");
        // Idling 100 ms lets text watchers and layout run before view positions are compared.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // the field and its clear icon on one row, 提交 under them
        AppRun.assertAtEnd(number, add.findViewById(R.id.image_card_number_delete));
        AppRun.assertAbove(number, add.findViewById(R.id.btn_submit));
        add.findViewById(R.id.btn_submit).performClick();
        Intent[] sms = new Intent[1];
        // The SMS screen starts only after an asynchronous step, so the started intent is polled;
        // the one-element array lets the lambda keep it for building the activity and for
        // receiveResult.
        AppRun.waitFor("SMS screen", () -> (sms[0] = shadowOf(add).getNextStartedActivity()) != null);
        VerifySmsCodeActivity verify = Robolectric.buildActivity(VerifySmsCodeActivity.class, sms[0]).setup().get();
        // text_status makes the store issue a code for free-2's mobile number, and the test reads
        // that code straight back from the store.
        verify.findViewById(R.id.text_status).performClick();
        AppRun.waitFor("SMS code", () -> store.smsCode("13900002222") != null);
        ((EditText) verify.findViewById(R.id.edit_code)).setText(store.smsCode("13900002222"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        verify.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor("SMS checked", verify::isFinishing);
        // Handing the SMS screen's result code and intent to the add screen lets it bind the card,
        // after which free-2 carries the user's gid.
        shadowOf(add).receiveResult(sms[0], shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        AppRun.waitFor("card bound", add::isFinishing);
        assertEquals("G-add", store.get("cards", "free-2").get("gid"));

        // Returning the add result to the list makes it reload, so the newly bound plate appears.
        shadowOf(cards).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AppRun.waitFor("two cards", () -> AppRun.texts(cards.getWindow().getDecorView()).contains("冀A10002"));
        View bar = cards.findViewById(R.id.action_bar);
        // The action bar holds exactly the title and the 设置默认 action, which sits in right_text.
        assertEquals(List.of("我的ETC卡", "设置默认"), AppRun.texts(bar));
        bar.findViewById(R.id.right_text).performClick();
        Intent pick = shadowOf(cards).getNextStartedActivity();
        ETCCardSetDefaultActivity setDefault = Robolectric.buildActivity(ETCCardSetDefaultActivity.class, pick).setup().get();
        ListView list = setDefault.findViewById(R.id.list_etc_card);
        // Position 1 picks free-2 here; afterwards the store marks it default and clears the flag
        // on G-add-1, leaving one default card.
        list.performItemClick(null, 1, 1);
        AppRun.waitFor("default set", () -> "修改默认卡成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, store.get("cards", "free-2").get("defaultCard"));
        assertEquals(false, store.get("cards", "G-add-1").get("defaultCard"));
    }

    /**
     * A card's holder details (nothing in the app starts this screen: from its intent); editing passes the holder's
     * SMS code; a short postcode is refused; the saved address shows after the reload.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cardInfoThenEditAfterSms() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        AppRun.signIn("G-info", "13800008888");
        store.put("cards", "G-info-1", Reply.map("gid", "G-info", "cardNetNo", "1301", "cardNo", "2200002000000001",
                "accountNo", "A-0001", "userNo", "U-0001", "userName", "王五", "mobileNo", "13900003333", "billUnit", "王五",
                "userAddress", "石家庄市中山路1号", "postCode", "050000", "email", "ww@example.com"));
        // The info screen is built from a hand-made intent carrying cardNetNo, cardNo and
        // accountNo, which it uses to load G-info-1 from the store.
        ETCCardInfoActivity info = Robolectric.buildActivity(ETCCardInfoActivity.class, new Intent()
                .putExtra("cardNetNo", "1301").putExtra("cardNo", "2200002000000001").putExtra("accountNo", "A-0001")).setup().get();
        TextView address = info.findViewById(R.id.text_user_address);
        AppRun.waitFor("holder details", () -> "石家庄市中山路1号".equals(address.getText().toString()));
        // The shown card number joins cardNetNo and cardNo: 1301 followed by 2200002000000001.
        assertEquals("13012200002000000001", ((TextView) info.findViewById(R.id.text_card_number)).getText().toString());
        // assertOnScreen is expected to pass even for the last of the info rows.
        AppRun.assertOnScreen(info.findViewById(R.id.tv_payer_bank_account)); // the last of the 15 rows, scrolled to

        View infoBar = info.findViewById(R.id.action_bar);
        assertEquals(List.of("ETC卡信息"), AppRun.texts(infoBar));
        assertEquals(View.VISIBLE, infoBar.findViewById(R.id.right_image).getVisibility()); // the edit image
        infoBar.findViewById(R.id.right_image).performClick();
        Intent sms = shadowOf(info).getNextStartedActivity();
        VerifySmsCodeActivity verify = Robolectric.buildActivity(VerifySmsCodeActivity.class, sms).setup().get();
        verify.findViewById(R.id.text_status).performClick();
        AppRun.waitFor("SMS code", () -> store.smsCode("13900003333") != null);
        ((EditText) verify.findViewById(R.id.edit_code)).setText(store.smsCode("13900003333"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        verify.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor("SMS checked", verify::isFinishing);
        // Once the SMS result is delivered the info screen starts the edit screen, popped on the
        // next line.
        shadowOf(info).receiveResult(sms, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());

        Intent editing = shadowOf(info).getNextStartedActivity();
        ETCCardEditActivity edit = Robolectric.buildActivity(ETCCardEditActivity.class, editing).setup().get();
        assertEquals(List.of("编辑卡片信息", "保存"), AppRun.texts(edit.findViewById(R.id.action_bar)));
        View save = edit.findViewById(R.id.right_text);
        // Save stays unclickable until a field is typed in, as the later check after typing
        // confirms.
        assertFalse(save.isClickable()); // until a field is typed in
        EditText userAddress = edit.findViewById(R.id.edit_user_address);
        AppRun.assertOnScreen(userAddress);
        userAddress.setText("石家庄市裕华路8号");
        EditText postCode = edit.findViewById(R.id.edit_post_code);
        AppRun.assertOnScreen(postCode);
        // A 4-digit postcode enables save but the click is refused with a toast; the 6-digit
        // 050011 passes and the edit finishes once the store row is updated.
        postCode.setText("0500");
        assertTrue(save.isClickable() && save.isEnabled());
        AppRun.assertOnScreen(save);
        save.performClick();
        assertEquals("请输入6位邮政编码！", ShadowToast.getTextOfLatestToast());
        postCode.setText("050011");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        save.performClick();
        AppRun.waitFor("saved", edit::isFinishing);
        assertEquals("石家庄市裕华路8号", store.get("cards", "G-info-1").get("userAddress"));
        // Returning the edit result makes the info screen reload from the store, so the address
        // and postcode show the saved values.
        shadowOf(info).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppRun.waitFor("reloaded", () -> "石家庄市裕华路8号".equals(address.getText().toString()));
        assertEquals("050011", ((TextView) info.findViewById(R.id.text_post_code)).getText().toString());
    }
}
