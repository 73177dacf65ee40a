/*
 * Exercises two trade lists for the signed-in user's card against a stub server. The first is the
 * month-grouped trade list with its detail and gantry passes; a second test covers the adapter
 * reusing a row between trade kinds. The third test covers the legacy traffic list, with its type
 * filter, pull to refresh, restored picker and cleared filter. The UI tests seed cards and records
 * in the server store, start the activity, and poll with AppRun.waitFor. Each next screen is built
 * from the intent the previous one started, and picker results are handed back with receiveResult.
 */
package com.ralvano.etc2mobile.module.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubserver.Reply;
import stubserver.StubServer;

/** The trades of the user's first card in the last three months are listed by month, older ones not; a trade opens its detail and its gantry passes. */
@RunWith(RobolectricTestRunner.class)
public class TransactionListActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void listsTheCardsTrades() {
        // Frame callbacks of the Choreographer stay paused for the whole test.
        ShadowChoreographer.setPaused(true);
        StubServer server = AppRun.server();
        AppRun.signIn("G-C2", "13800000002");
        server.store().put("cards", "c2", Reply.map("gid", "G-C2", "cardNo", "2101000000000202", "cardNetNo", "1301",
                "accountNo", "A-C2", "bindPlateNumber", "冀A00002"));
        LocalDate today = LocalDate.now();
        LocalDate old = today.minusMonths(9);
        // These three gantry records share passId P-C2 with trade t1, which is how the detail
        // later finds four passes: these three plus t1 itself.
        for (int i = 1; i <= 3; i++) { // the trip's other gantries (no trade time: not listed as trades)
            server.store().put("trades", "g" + i, Reply.map("cardNO", "2101000000000202", "passId", "P-C2", "outMoney", 1.0,
                    "exTollStation", "门架" + i));
        }
        // The current month's trade, with entry and transaction times on today, is the one the
        // list must show.
        server.store().put("trades", "t1", Reply.map("cardNO", "2101000000000202", "month", today.format(DateTimeFormatter.ofPattern("yyyy/MM")),
                "serviceType", "1", "messageType", "1", "description", "石家庄|保定", "outMoney", 35.5, "transMoney", "35.50",
                "passId", "P-C2", "exTollStation", "保定站",
                "entime", today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 08:03:09",
                "ictransTime", today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 09:10:00"));
        // The same card's trade from nine months back, outside the three months the list asks for.
        server.store().put("trades", "t2", Reply.map("cardNO", "2101000000000202", "month", old.format(DateTimeFormatter.ofPattern("yyyy/MM")),
                "serviceType", "1", "description", "石家庄|衡水", "outMoney", 60.0, "transMoney", "60.00",
                "entime", old.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 08:03:09",
                "ictransTime", old.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 09:10:00"));

        TransactionListActivity activity = Robolectric.setupActivity(TransactionListActivity.class);
        RecyclerView list = activity.findViewById(R.id.tarffic_recycler_linear);
        // Two or more items means the data has arrived; the count may include month headings, so
        // every position is bound below.
        AppRun.waitFor("the trades", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertTrue("the bar's month choice is shown", AppRun.texts(activity.findViewById(R.id.action_bar)).contains("选择月份"));
        RecyclerView.Adapter adapter = list.getAdapter();
        View trade = null;
        boolean oldShown = false;
        // Each position is bound into a fresh holder, so items off screen are checked too.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = AppRun.texts(holder.itemView);
            // The description 石家庄|保定 is shown as 石家庄-保定, and an outMoney of 35.5 as -35.5.
            if (texts.contains("石家庄-保定") && texts.contains("-35.5")) {
                trade = holder.itemView;
            }
            // Becomes true if any row shows the old trade's route.
            oldShown |= texts.contains("石家庄-衡水");
        }
        assertNotNull(trade);
        assertFalse("a trade nine months old is outside the three months asked for", oldShown);

        trade.performClick();
        TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // the trip's pass: its station, amount and time
        AppRun.waitFor("the passes", () -> AppRun.texts(detail.getWindow().getDecorView()).contains("保定站"));
        android.widget.ListView passes = detail.findViewById(R.id.recycler_gantry_mounting);
        // Four passes: the three gantry records plus the trade's own exit station.
        assertEquals(4, passes.getAdapter().getCount());
        AppRun.assertOnScreen(passes);
        // The ListView lays out all four rows, not only those that fit on screen at first.
        assertEquals("every pass row laid out under the summary", 4, passes.getChildCount());
        for (int i = 0; i < 4; i++) {
            AppRun.assertOnScreen(passes.getChildAt(i)); // seen whole as the page scrolls
        }
        List<String> shown = AppRun.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("冀A00002") && shown.contains("-¥35.5") && shown.contains("交易金额"));
        // The transaction time, stored with slashes, is shown with dashes: today's date followed
        // by 09:10:00.
        assertTrue(shown.toString(), shown.contains("-35.5") && shown.contains("¥35.5")
                && shown.contains(today.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 09:10:00"));
    }

    /** A trade of a kind without an icon, bound into a row that showed a passage, keeps no passage icon. */
    @Test
    public void tradeOfAnotherKindShowsNoRecycledIcon() {
        TransactionListAdapter adapter = new TransactionListAdapter(org.robolectric.RuntimeEnvironment.getApplication());
        com.ralvano.etc2mobile.data.entity.TradeItem passage = new com.ralvano.etc2mobile.data.entity.TradeItem();
        com.ralvano.etc2mobile.data.entity.TradeItem other = new com.ralvano.etc2mobile.data.entity.TradeItem();
        passage.serviceType = "1";
        other.serviceType = "6";
        adapter.setItems(new java.util.ArrayList<>(List.of(passage, other)));
        // One holder of view type 1 is made, and both items are bound into it, as a recycled row
        // would be.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(adapter.context), 1);
        // The passage binds first and leaves its icon in the row.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // Binding the service type 6 item must empty the icon view rather than keep the passage's
        // drawable.
        org.junit.Assert.assertNull(((android.widget.ImageView) row.itemView.findViewById(R.id.traffic_icon)).getDrawable());
    }

    /** The legacy traffic list (nothing starts it: from its intent): the records of the user's cards, newest first, each with the card's plate; its type filter keeps one kind. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void legacyTrafficListShowsTheCardsRecords() {
        // Frame callbacks are paused here too, as in the month list test.
        ShadowChoreographer.setPaused(true);
        StubServer server = AppRun.server();
        AppRun.signIn("G-C2L", "13800000212");
        server.store().put("cards", "c2l", Reply.map("gid", "G-C2L", "cardNo", "2101000000000212", "cardNetNo", "1301", "bindPlateNumber", "冀A00212"));
        // Provider 1 rows show 通行区间 and provider 2 rows show 停车区间, as the expected texts below
        // bear out; this passage record is the older of the two.
        server.store().put("trafficRecords", "r1", Reply.map("cardNo", "2101000000000212", "provider", "1", "plazaID", "1301-0105", "enPlazaID", "石家庄-保定",
                "dealTimeStr", "2025-11-02 09:10:00", "chargeTimeStr", "2025-11-03 00:00:00", "amount", 35.5, "accountStatus", "3550"));
        // The parking record is three days later than the passage record, so it is listed first.
        server.store().put("trafficRecords", "r2", Reply.map("cardNo", "2101000000000212", "provider", "2", "enPlazaID", "正定机场停车场",
                "dealTimeStr", "2025-11-05 18:00:00", "chargeTimeStr", "2025-11-06 00:00:00", "amount", 12, "accountStatus", "1200"));
        com.ralvano.etc2mobile.view.activity.service.TrafficListActivity activity =
                Robolectric.setupActivity(com.ralvano.etc2mobile.view.activity.service.TrafficListActivity.class);
        AppRun.waitFor("the records and their plates", () -> AppRun.texts(activity.getWindow().getDecorView()).contains("冀A00212"));
        assertEquals(List.of("全部"), AppRun.texts(activity.findViewById(R.id.action_bar))); // no type chosen yet
        List<String> shown = AppRun.texts(activity.findViewById(R.id.refresh_listview));
        // Each record yields fourteen texts. An amount of 12 is formatted as ¥ 12.00 and 35.5 as ¥
        // 35.50, and the plate comes from the cards entry, not from the record.
        assertEquals(List.of("车牌号：", "冀A00212", "停车区间：", "正定机场停车场", "交易时间：", "2025-11-05 18:00:00", "交易金额", "¥ 12.00",
                "卡号：", "2101000000000212", "记账时间：", "2025-11-06 00:00:00", "扣款金额：", "¥ 12.00",
                "车牌号：", "冀A00212", "通行区间：", "石家庄-保定", "交易时间：", "2025-11-02 09:10:00", "交易金额", "¥ 35.50",
                "卡号：", "2101000000000212", "记账时间：", "2025-11-03 00:00:00", "扣款金额：", "¥ 35.50"), shown);
        // the filter menu's type picker: 停车明细 leaves the parking record alone
        android.view.View filter = activity.findViewById(R.id.right_image);
        AppRun.assertOnScreen(filter);
        filter.performClick();
        // The filter opens a popup window, and its content view holds the menu rows.
        android.view.View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        AppRun.assertOnScreen(menu.findViewById(R.id.ll_menu_type));
        menu.findViewById(R.id.ll_menu_type).performClick();
        android.content.Intent pick = shadowOf(activity).getNextStartedActivity();
        android.app.Activity picker = Robolectric.buildActivity(com.ralvano.etc2mobile.view.activity.service.TrafficMenuItemActivity.class, pick).setup().get();
        android.widget.ListView types = picker.findViewById(R.id.ll_listview);
        // The picker lists three types, with 停车明细 in the third row.
        AppRun.waitFor("the types", () -> types.getChildCount() == 3);
        AppRun.assertOnScreen(types.getChildAt(2));
        assertEquals(List.of("停车明细"), AppRun.texts(types.getChildAt(2)));
        // Picking sets the picker's result, which receiveResult then hands back to the list, as
        // the system would.
        types.performItemClick(types.getChildAt(2), 2, 2);
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRun.assertOnScreen(menu.findViewById(R.id.bt_menu_confirm));
        menu.findViewById(R.id.bt_menu_confirm).performClick();
        // The first fourteen texts are the parking record alone.
        AppRun.waitFor("the parking record alone", () -> AppRun.texts(activity.findViewById(R.id.refresh_listview)).equals(shown.subList(0, 14)));
        // pulled down to refresh, the list, its title and the menu keep the chosen type
        com.handmark.pulltorefresh.library.PullToRefreshListView pulled = activity.findViewById(R.id.refresh_listview);
        AppRun.assertOnScreen(pulled);
        long t = android.os.SystemClock.uptimeMillis();
        // A down at y 100, then a move to y 400 fifty milliseconds later, makes a 300 pixel pull,
        // which starts the refresh.
        pulled.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        pulled.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertTrue("the pull reloads", pulled.isRefreshing());
        AppRun.waitFor("the reload", () -> !pulled.isRefreshing());
        // The reload keeps the type filter, so only the parking record comes back.
        assertEquals(shown.subList(0, 14), AppRun.texts(pulled));
        assertEquals(List.of("停车明细"), AppRun.texts(activity.findViewById(R.id.action_bar)));
        filter.performClick();
        // The menu's type row now shows the chosen type.
        assertEquals(List.of("类型", "停车明细"), AppRun.texts(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_menu_type)));
        // the type picker restored from a saved state (after a turn or a process restore) still lists the types, 停车明细 marked
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_menu_type).performClick();
        // Passing an empty Bundle to setup takes the saved-state path, as after a rotation or a
        // process restore.
        android.widget.ListView turned = Robolectric.buildActivity(com.ralvano.etc2mobile.view.activity.service.TrafficMenuItemActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup(new android.os.Bundle()).get().findViewById(R.id.ll_listview);
        AppRun.waitFor("the types again", () -> turned.getChildCount() == 3 && AppRun.texts(turned.getChildAt(2)).equals(List.of("停车明细")));
        // The chosen row's background is the white_10 colour, marking 停车明细.
        assertEquals(activity.getResources().getColor(R.color.white_10),
                ((android.graphics.drawable.ColorDrawable) turned.getChildAt(2).findViewById(R.id.rl_item).getBackground()).getColor());
        // the filters cleared (after a card pick left unchosen, which shows the clear icon): confirm lists every record under 全部
        android.view.View shownMenu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        shownMenu.findViewById(R.id.ll_menu_card).performClick();
        // The card picker is answered with RESULT_CANCELED and no data, which leaves the clear
        // icon showing.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        AppRun.assertOnScreen(shownMenu.findViewById(R.id.iv_delete));
        shownMenu.findViewById(R.id.iv_delete).performClick();
        com.ralvano.etc2mobile.mvp.mine.OrderRun.positive();
        shownMenu.findViewById(R.id.bt_menu_confirm).performClick();
        // After clearing, confirm reloads all 28 texts of both records in the original order.
        AppRun.waitFor("every record again", () -> AppRun.texts(pulled).equals(shown));
        // The title falls back to 全部.
        assertEquals(List.of("全部"), AppRun.texts(activity.findViewById(R.id.action_bar)));
    }
}
