package com.ralvano.etc2mobile.mvp.service.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.JoinEventInfo;
import com.ralvano.etc2mobile.mvp.mine.OrderRun;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.Predicate;

import app.config.AppConfig;
import stubserver.Reply;
import stubserver.Store;

/** Events: join an event with one of the user's cards, on to the event's order form, picked up at a hall; the order's detail from the order list. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {

    /** Clicks the join button of the listed event with this content. */
    private static void join(EventDetailActivity screen, String content) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.refresh_listview)).getRefreshableView();
        AppRun.waitFor("the events", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View item = adapter.getView(i, null, list);
            TextView text = item.findViewById(R.id.tv_event_content); // none in the list's own loading row
            if (text != null && content.equals(text.getText().toString())) {
                View join = AppRun.shownRow(list, i).findViewById(R.id.button_event_join);
                AppRun.assertOnScreen(join);
                join.performClick();
                return;
            }
        }
        throw new AssertionError("event not listed: " + content);
    }

    /** Taps the row of the shown sheet that reads this label (a row of the sheet's list too). */
    private static void pick(String label) {
        AppRun.waitFor(label, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(label));
        for (View row : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (AppRun.texts(row).equals(java.util.Collections.singletonList(label))) {
                // a hall row is a button of its own
                View button = row.findViewById(R.id.text_sheet_content);
                (button instanceof android.widget.Button ? button : row).performClick();
                return;
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void joinsWithACardAndOpensTheForm() {
        ShadowChoreographer.setPaused(true);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        Store store = AppRun.server().store();
        store.put("events", "EV-P9", Reply.map("id", "EV-P9", "title", "读卡器活动", "type", "CARD_READER",
                "content", "办读卡器送礼品P9", "image", AppConfig.restServiceUrl + "/v5/event_p9.png"));
        store.put("events", "EV-P9O", Reply.map("id", "EV-P9O", "title", "充值活动", "type", "RECHARGE",
                "content", "充值送礼品P9O", "image", AppConfig.restServiceUrl + "/v5/event_p9.png"));
        store.put("cards", "P9E", Reply.map("gid", "G-P9E", "cardNetNo", "1301", "cardNo", "2300000000000299", "mobileNo", "13800000299"));

        // a user without a card is told the event is out of reach
        AppRun.signIn("G-P9N", "13800000298");
        EventDetailActivity screen = Robolectric.buildActivity(EventDetailActivity.class).setup().get();
        AppRun.assertBar(screen, "优惠活动"); // the list's bar: its name and a way back
        join(screen, "办读卡器送礼品P9");
        assertThrows(AssertionError.class, () -> join(screen, "充值送礼品P9O")); // the reader events only are listed
        waitShown("抱歉，您尚未达标呦。请仔细阅读活动内容，感谢您的参与。");
        ShadowDialog.getLatestDialog().dismiss();

        AppRun.signIn("G-P9E", "13800000299");
        join(screen, "办读卡器送礼品P9");
        AppRun.waitFor("the card choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView cards = choice.getListView();
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        AppRun.waitFor("the event form", () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        Intent form = started[0];
        assertEquals(EventFillActivity.class.getName(), form.getComponent().getClassName());
        JoinEventInfo joined = (JoinEventInfo) form.getSerializableExtra("joinEventInfo");
        assertEquals("EV-P9", joined.eventId);
        assertEquals("2300000000000299", joined.cardNos.get(0));

        // the form: picked up at a hall; no hall chosen yet, no submit
        EventFillActivity fill = Robolectric.buildActivity(EventFillActivity.class, form).setup().get();
        AppRun.assertBar(fill, "填写活动订单"); // the form's bar: its name and a way back
        click(fill, R.id.layout_type);
        pick("速通服务网点");
        click(fill, R.id.layout_type); // opened again: each way listed once
        AppRun.waitFor("the ways", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, java.util.Collections.frequency(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "速通服务网点"));
        pick("速通服务网点");
        assertFalse(fill.findViewById(R.id.submit).isEnabled());
        assertFalse("the post address row goes with its value", fill.findViewById(R.id.tv_address).isShown());
        AppRun.assertOnScreen(fill.findViewById(R.id.layout_hall));
        click(fill, R.id.layout_hall);
        pick("速通东城代办点");
        assertEquals(java.util.List.of("营业网点", "速通东城代办点"), AppRun.texts(fill.findViewById(R.id.layout_hall)));
        click(fill, R.id.submit);
        AppRun.waitFor("the order list", () -> (started[0] = shadowOf(fill).getNextStartedActivity()) != null);
        assertEquals(OrderActivity.class.getName(), started[0].getComponent().getClassName());
        Map<String, Object> order = store.rows("orders").stream().filter(o -> "G-P9E".equals(o.get("gid"))
                && "JOIN_EVENT".equals(o.get("orderType"))).findFirst().get();
        assertEquals("BUSINESS_HALL", order.get("obtainWay"));
        assertEquals("AG01", ((Map<?, ?>) order.get("agentAddress")).get("agentNo"));
        order.put("id", 57); // the order's id, as the server keeps it
        fill.finish();
        screen.finish();

        // the order list opens the event order's detail: the card, the way and the hall
        Activity orders = Robolectric.buildActivity(OrderActivity.class, started[0]).setup().get();
        Predicate<Object> listed = OrderRun.order(String.valueOf(order.get("orderNo")));
        ListView[] list = new ListView[1];
        OrderRun.await("the event order listed", () -> (list[0] = OrderRun.listOf(orders.getWindow().getDecorView(), listed)) != null);
        View row = AppRun.shownRow(list[0], OrderRun.position(list[0], listed)).findViewById(R.id.layout_detail);
        AppRun.assertOnScreen(row);
        row.performClick();
        Activity detail = Robolectric.buildActivity(EventOrderDetailActivity.class, OrderRun.next(orders, EventOrderDetailActivity.class)).setup().get();
        OrderRun.await("the order's hall", () -> "速通东城代办点".equals(((TextView) detail.findViewById(R.id.tv_hall)).getText().toString()));
        assertEquals("[2300000000000299]", ((TextView) detail.findViewById(R.id.tv_orderNO)).getText().toString());
        assertEquals("速通服务网点", ((TextView) detail.findViewById(R.id.tv_way)).getText().toString());
        // the hall's row shows its label with the hall; a post order's rows stay hidden, their values with them
        AppRun.assertOnScreen(detail.findViewById(R.id.tr_hall));
        assertEquals(java.util.List.of("营业厅：", "速通东城代办点"), AppRun.texts(detail.findViewById(R.id.tr_hall)));
        assertFalse(detail.findViewById(R.id.tv_address).isShown());
        assertEquals(java.util.List.of("订单详情", "卡号：", "[2300000000000299]", "领取方式：", "速通服务网点", "营业厅：", "速通东城代办点", "充值卡号：", "活动名称：", "订单进度"),
                AppRun.texts(detail.findViewById(android.R.id.content))); // every value beside its label
        click(detail, R.id.layout_message_detail); // the order's progress: the detail of this order's event
        Intent progress = shadowOf(detail).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(57, progress.getIntExtra("eventOrderId", -1));
        detail.finish();
        orders.finish();
    }
}
