/*
 * Drives the reminder screens under Robolectric against an in-process stub server. The first test
 * seeds one active reminder, checks that the list shows it, swipes its row open to reveal the
 * delete button and taps it, then waits for the server row to turn inactive and for the toast. The
 * second seeds a card, one trade and three stations, then opens the add screen from the manage
 * screen's bar. It checks that an empty submit is refused, fills the form from the offered route,
 * and asserts the stored reminder's fields. Each test signs in under its own account id, so rows
 * written by one are told apart by gid.
 */
package com.ralvano.etc2mobile.mvp.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Reply;
import stubserver.StubServer;

/**
 * Route reminders are listed and deleted on the server; an incomplete new one is refused, a new one is added from
 * the card's route, the exits of its entry station and the push switch as the user leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SubscribeManageActivityTest {

    @Test
    public void listsAndDeletesReminders() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C16", "13800000016");
        // The row starts with active "1"; deletion is checked by this field becoming "0", not by
        // the row going away.
        server.store().put("subscriptions", "SUB-1", Reply.map("id", "SUB-1", "gid", "G-C16", "stationIn", "石家庄站",
                "stationOut", "保定站", "dayType", "1", "pushTime", "08:30", "push", "1", "active", "1"));

        SubscribeManageActivity activity = Robolectric.setupActivity(SubscribeManageActivity.class);
        ListView list = activity.findViewById(R.id.lv_subscribe_manage);
        // The count must exceed one before row 0 is read, so with one seeded reminder the adapter
        // holds at least one row besides it.
        AppRun.waitFor("the reminders", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(AppRun.texts(row).contains("石家庄站"));

        // a swipe to the left opens the row's 删除
        View shown = AppRun.shownRow(list, 0);
        long t = SystemClock.uptimeMillis();
        // A leftward drag at y=40: down at x=200, moves to 150 and 50, up at 50, a 150-pixel swipe
        // in all.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
            // Every event shares downTime and eventTime t; the arguments are action, x, y and a
            // zero meta state.
            shown.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 40, 0));
        }
        View delete = shown.findViewById(R.id.tv_delete_subscription);
        AppRun.assertOnScreen(delete);
        delete.performClick();
        // Fetched before the delete reaches the server; the wait below polls its active field.
        Map<String, Object> stored = server.store().get("subscriptions", "SUB-1");
        AppRun.waitFor("the delete", () -> "0".equals(stored.get("active")));
        AppRun.waitFor("the toast", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newReminderNeedsAnEntryStation() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C16N", "13800000016");
        // The card number links the card to the trade's cardNO, so the trade's entry and exit
        // become the route offered.
        server.store().put("cards", "c16", Reply.map("gid", "G-C16N", "cardNo", "2101000000000016", "cardNetNo", "1301"));
        server.store().put("trades", "t16", Reply.map("cardNO", "2101000000000016", "enTollStation", "石家庄站", "exTollStation", "保定站"));
        // Two stations share road G4 with the entry and one lies on another road; the exit popup's
        // default pick is asserted as 保定站 below.
        server.store().put("stations", "s16-1", Reply.map("name", "石家庄站", "road", "G4"));
        server.store().put("stations", "s16-2", Reply.map("name", "衡水站", "road", "G1811"));
        server.store().put("stations", "s16-3", Reply.map("name", "保定站", "road", "G4"));
        // the manage screen's bar leads to the add screen
        SubscribeManageActivity manage = Robolectric.setupActivity(SubscribeManageActivity.class);
        View add = manage.findViewById(R.id.action_bar).findViewById(R.id.right_text);
        AppRun.assertOnScreen(add);
        assertEquals("添加订阅", ((TextView) add).getText().toString());
        add.performClick();
        SubscribeAddActivity activity = Robolectric.buildActivity(SubscribeAddActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting before any route or entry is chosen is refused at once with the entry-station
        // prompt.
        assertEquals("请选择高速入站口", ShadowToast.getTextOfLatestToast());

        // the card's route offered, the exits of its entry, a time, the push switch turned off
        ListView preference = activity.findViewById(R.id.lv_subscribe_add_preference);
        // Exactly one row, built from the single seeded trade.
        AppRun.waitFor("the card's routes", () -> preference.getAdapter() != null && preference.getAdapter().getCount() == 1);
        View fast = AppRun.shownRow(preference, 0).findViewById(R.id.btn_fast_subscribe);
        AppRun.assertOnScreen(fast);
        fast.performClick();
        ((TextView) activity.findViewById(R.id.tv_exit_stations)).setText("");
        activity.findViewById(R.id.tv_exit_stations).performClick();
        AppRun.waitFor("the exits", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Confirms whatever the picker selects by default.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("保定站", ((TextView) activity.findViewById(R.id.tv_exit_stations)).getText().toString());
        activity.findViewById(R.id.tv_subscribe_hint_time).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
        // One tap turns push off, which is stored as "0".
        activity.findViewById(R.id.sb_add_subscription_switch).performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        // Several rows can exist in the store, so the new one is found by this test's gid.
        AppRun.waitFor("the reminder", () -> server.store().rows("subscriptions").stream().anyMatch(r -> "G-C16N".equals(r.get("gid"))));
        Map<String, Object> added = server.store().rows("subscriptions").stream().filter(r -> "G-C16N".equals(r.get("gid"))).findFirst().get();
        assertEquals("石家庄站", added.get("stationIn"));
        assertEquals("保定站", added.get("stationOut"));
        assertEquals("0", added.get("push"));
    }
}
