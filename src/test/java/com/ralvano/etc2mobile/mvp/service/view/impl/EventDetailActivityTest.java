package com.ralvano.etc2mobile.mvp.service.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.JoinEventInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import stubserver.Reply;
import stubserver.Store;

/** P9 (events): join an event with one of the user's cards, on to the event's order form. */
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
                item.findViewById(R.id.button_event_join).performClick();
                return;
            }
        }
        throw new AssertionError("event not listed: " + content);
    }

    @Test
    public void joinsWithACardAndOpensTheForm() {
        ShadowChoreographer.setPaused(true);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        Store store = AppRun.server().store();
        store.put("events", "EV-P9", Reply.map("id", "EV-P9", "title", "读卡器活动", "type", "CARD_READER",
                "content", "办读卡器送礼品P9", "image", AppConfig.restServiceUrl + "/v5/event_p9.png"));
        store.put("cards", "P9E", Reply.map("gid", "G-P9E", "cardNetNo", "1301", "cardNo", "2300000000000299", "mobileNo", "13800000299"));

        // a user without a card is told the event is out of reach
        AppRun.signIn("G-P9N", "13800000298");
        EventDetailActivity screen = Robolectric.buildActivity(EventDetailActivity.class).setup().get();
        join(screen, "办读卡器送礼品P9");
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
        screen.finish();
    }
}
