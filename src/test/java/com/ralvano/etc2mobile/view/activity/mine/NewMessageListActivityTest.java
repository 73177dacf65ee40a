/*
 * Robolectric tests of the message screens, run against an in-process stub server whose Store the
 * tests fill with messages for a signed-in user's gid. Each test builds activities from the
 * intents the previous screen started. It polls with AppRun.waitFor because replies and frame work
 * arrive asynchronously. It then checks the screen (adapter positions, started intents, dialogs)
 * and the Store's flags and preferences. The position and row helpers find a message in the new
 * list's adapter and get its bound row view, so later steps can click rows by message id rather
 * than by fixed index.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvedor.mobile.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.JPushNotificationInfo;
import com.ralvano.etc2mobile.data.entity.MessageInfo;
import com.ralvano.etc2mobile.data.entity.UserSignInBean;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest;
import com.ralvano.etc2mobile.view.adapter.NewMessageListAdapter;
import com.ralvano.etc2mobile.view.activity.other.UserSignInActivity;
import com.ralvano.etc2mobile.view.activity.other.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppInitializer;
import app.session.AppSession;
import app.util.PrefsHelper;
import stubserver.Reply;
import stubserver.Store;

/** The message centre lists the user's messages, opens one, deletes one after asking; unread ones keep the mine tab's dot; an ended session. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageListActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void listsOpensAndDeletesMessages() {
        // Frame callbacks no longer run at once but only as the shadow clock advances, which is
        // why every visible change below is waited for.
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        // The messages below carry the same gid, so the list request for this user returns them.
        AppRun.signIn("G-msg", "13800006161");
        // This one is the newest and the only one with a category and uri, which the row click
        // later turns into a web page with this address.
        store.put("messages", "M-msg-1", Reply.map("id", "M-msg-1", "gid", "G-msg", "content", "您的ETC卡已充值100元",
                "lastModifyTime", "1766000000000", "category", 5003, "uri", "http://127.0.0.1/page/recharge", "title", "充值通知"));
        store.put("messages", "M-msg-2", Reply.map("id", "M-msg-2", "gid", "G-msg", "content", "您的订单已发货",
                "lastModifyTime", "1765000000000"));
        // older ones, the oldest beyond the list's first page of 20
        for (int i = 3; i <= 21; i++) {
            // Nineteen more, i from 3 to 21, make 21 in all; each is older than the last, so the
            // newest-first order puts M-msg-21 at index 20, past the 20 rows a first page holds.
            store.put("messages", "M-msg-" + i, Reply.map("id", "M-msg-" + i, "gid", "G-msg", "content", "通知" + i,
                    "lastModifyTime", String.valueOf(1764000000000L - i)));
        }
        // from the start: the home finds unread messages (the mine tab's dot) and its message hint opens the list
        PrefsHelper.putInt("privacyVersion", 1);
        // The app is set up as a real start would be, with the privacy preference already put,
        // before the home screen is built.
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = start.get();
        // Child 1 of the tab widget is the mine tab; its unread dot is checked again after the
        // list closes.
        View mineDot = main.getTabHost().getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_unread_point);
        AppRun.waitFor("the mine tab's dot", () -> mineDot.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_msg_hint).performClick();
        // Robolectric records a started activity rather than running it, so the test builds the
        // list from this captured intent.
        Intent centre = shadowOf(main).getNextStartedActivity();
        // The home is paused and stopped, as it would be under the list, so it can be restarted
        // and refresh at the end.
        start.pause().stop();
        ActivityController<NewMessageListActivity> opened = Robolectric.buildActivity(NewMessageListActivity.class, centre).setup();
        NewMessageListActivity list = opened.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView_msg_list);
        NewMessageListAdapter adapter = (NewMessageListAdapter) rows.getAdapter();
        // A position above 0 means M-msg-2 has arrived and is not the first row.
        AppRun.waitFor("message rows", () -> position(adapter, "M-msg-2") > 0);
        // The two newest messages sit next to each other with the larger lastModifyTime first.
        assertEquals(position(adapter, "M-msg-1") + 1, position(adapter, "M-msg-2"));

        // The click on M-msg-1 starts the web page with its uri in the url extra.
        row(rows, position(adapter, "M-msg-1")).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/recharge", page.getStringExtra("url"));

        // asked to delete, the user first says no: the row stays
        row(rows, position(adapter, "M-msg-2")).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // After the negative button the row is still there, so no delete was sent.
        assertTrue(position(adapter, "M-msg-2") > 0);
        // The second long click opens the same confirmation again, which this time is accepted.
        row(rows, position(adapter, "M-msg-2")).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("删除此消息"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row goes only after the server answers, so the test waits for it to leave the
        // adapter.
        AppRun.waitFor("row removed", () -> position(adapter, "M-msg-2") < 0);
        assertTrue(position(adapter, "M-msg-1") >= 0);
        // The Store keeps the entry and marks it deleted instead of dropping it.
        assertEquals(true, store.get("messages", "M-msg-2").get("deleted"));

        // the first page is read; the oldest message, not shown yet, keeps the unread state and the dot
        assertEquals(true, store.get("messages", "M-msg-1").get("read"));
        // assertNotEquals with true passes whether the flag is false or absent; only rows that
        // were loaded were marked read.
        assertNotEquals(true, store.get("messages", "M-msg-21").get("read"));
        // The unread preference stays set while an unread message remains on the server.
        assertTrue(PrefsHelper.getBooleanOrDefault("mimenewmessage", false));
        opened.pause().stop().destroy();
        // The home comes back and is given half a second to refresh before its dot is checked.
        start.restart().resume();
        AppRun.settle(500);
        assertEquals(View.VISIBLE, mineDot.getVisibility());
    }

    /**
     * Linear scan returning the first index whose id matches, or -1 when the id is absent or the
     * adapter has no list yet; the null check runs on each pass.
     */
    private static int position(NewMessageListAdapter adapter, String id) {
        for (int i = 0; adapter.getMessages() != null && i < adapter.getMessages().size(); i++) {
            if (id.equals(adapter.getMessages().get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A row has a view holder only after a layout pass binds it, so this scrolls it into range and
     * polls until the holder exists.
     */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        AppRun.waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An ended session: the list answers 6002; without a remembered password the screen signs the user out and asks for
     * a login. After a login that remembers the password, an ended session is renewed by the auto-login and the list shows.
     */
    @Test
    public void endedSessionAsksForLoginThenLogsInAgain() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        // The session token the sign-in returns is ended in the Store, so the list's first request
        // fails with the ended-session code.
        store.endSession(AppRun.signIn("G-msg-old", "13800006262").st);
        NewMessageListActivity list = Robolectric.buildActivity(NewMessageListActivity.class).setup().get();
        // Sign-out shows up as AppSession.accountInfo being cleared.
        AppRun.waitFor("sign-out", () -> AppSession.accountInfo == null);
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The list stays open beneath the login screen instead of finishing.
        assertFalse(list.isFinishing());

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        LoginRegisterTest.type(screen, R.id.edit_username_new, "zhangsan01");
        LoginRegisterTest.type(screen, R.id.edit_password_new, "abc123");
        LoginRegisterTest.click(screen, R.id.iv_login_is_agree);
        // This toggle remembers the password, which is what lets the later ended session be
        // renewed without asking again.
        LoginRegisterTest.click(screen, R.id.image_remember_status);
        LoginRegisterTest.click(screen, R.id.bt_to_login);
        AppRun.waitFor("login", screen::isFinishing);
        // The fresh session is ended as well, so the next list has to recover on its own.
        String ended = AppSession.accountInfo.st;
        store.endSession(ended);
        // The message belongs to U1001, the user this login resolves to, as the check after the
        // list loads confirms.
        store.put("messages", "M-msg-3", Reply.map("id", "M-msg-3", "gid", "U1001", "content", "您的发票已开具",
                "lastModifyTime", "1766000000000"));
        NewMessageListActivity again = Robolectric.buildActivity(NewMessageListActivity.class).setup().get();
        NewMessageListAdapter adapter = (NewMessageListAdapter) ((RecyclerView) again.findViewById(R.id.recyclerView_msg_list)).getAdapter();
        // The message can show only after the auto-login obtained a working session and the list
        // was fetched again.
        AppRun.waitFor("the list after the auto-login", () -> position(adapter, "M-msg-3") >= 0);
        assertEquals("U1001", store.sessionUser(AppSession.accountInfo.st));
        assertNotEquals(ended, AppSession.accountInfo.st);
        // No activity was started, so no login screen was asked for this time.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * The older message list, opened from the sign-in voucher dialog (nothing starts that screen: from its intent), reads
     * the user's messages, marks them read and opens a notice's page; a pushed notice shows in the details screen.
     */
    @Test
    public void olderListFromSignInAndPushedDetails() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        AppRun.signIn("G-msg-old-list", "13800006363");
        store.put("messages", "M-old-1", Reply.map("id", "M-old-1", "gid", "G-msg-old-list", "content", "洗车券已发放",
                "lastModifyTime", "1766000000000", "category", 5003, "uri", "http://127.0.0.1/page/wash", "title", "签到奖励"));
        store.put("messages", "M-old-2", Reply.map("id", "M-old-2", "gid", "G-msg-old-list", "content", "您的订单已发货",
                "lastModifyTime", "1765000000000"));
        // The unread preference is set first so the wait below can see the list clear it.
        PrefsHelper.putBoolean("mimenewmessage", true);
        // A voucher with errorCode 0 makes the sign-in screen show the dialog whose confirm button
        // opens the older list.
        UserSignInBean.DataBean voucher = new UserSignInBean.DataBean();
        voucher.setIsVoucher("true");
        UserSignInActivity signIn = Robolectric.buildActivity(UserSignInActivity.class,
                new Intent().putExtra("errorCode", 0).putExtra("UserSignInBean", voucher)).setup().get();
        // All shown dialogs are scanned, and only the one holding the confirm button is checked
        // and clicked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_login_confirm) != null) {
                assertEquals("签到成功", AppRun.texts(dialog.getWindow().getDecorView()).get(0));
                dialog.findViewById(R.id.tv_login_confirm).performClick();
            }
        }
        Intent opened = shadowOf(signIn).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), opened.getComponent().getClassName());

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, opened).setup().get();
        AppRun.waitFor("message rows", () -> AppRun.texts(list.getWindow().getDecorView()).contains("您的订单已发货"));
        // Loading the list marks the messages read and clears the unread preference.
        AppRun.waitFor("marked read", () -> !PrefsHelper.getBooleanOrDefault("mimenewmessage", true));
        assertEquals(true, store.get("messages", "M-old-2").get("read"));
        // The pull-to-refresh widget wraps a plain ListView; only its items that are MessageInfo
        // are message rows, so the loop checks the type.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_listview)).getRefreshableView();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof MessageInfo && "M-old-1".equals(((MessageInfo) rows.getItemAtPosition(i)).id)) {
                rows.performItemClick(null, i, i);
            }
        }
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/wash", page.getStringExtra("url"));

        // The pushed notice is built directly with a title and content but no time, so the details
        // screen hides its date line.
        JPushNotificationInfo pushed = new JPushNotificationInfo();
        pushed.notificationInfo = new JPushNotificationInfo.JPushNotifyDetailsInfo();
        pushed.notificationInfo.title = "签到奖励";
        pushed.notificationInfo.content = "洗车券已发放";
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class,
                new Intent().putExtra("notificationInfo", pushed)).setup().get();
        assertEquals("洗车券已发放", ((TextView) details.findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.tv_msg_date).getVisibility());
        // The title's parent holds exactly two texts, the title then the content.
        assertEquals(java.util.List.of("签到奖励", "洗车券已发放"), AppRun.texts((View) details.findViewById(R.id.tv_msg_title).getParent()));
    }
}
