package com.ralvano.etc2mobile.mvp.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.Reply;
import stubserver.StubServer;

/** C16: route reminders are listed and deleted on the server; an incomplete new one is refused, its station picked. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeManageActivityTest {

    @Test
    public void listsAndDeletesReminders() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C16", "13800000016");
        server.store().put("subscriptions", "SUB-1", Reply.map("id", "SUB-1", "gid", "G-C16", "stationIn", "石家庄站",
                "stationOut", "保定站", "dayType", "1", "pushTime", "08:30", "push", "1", "active", "1"));

        SubscribeManageActivity activity = Robolectric.setupActivity(SubscribeManageActivity.class);
        ListView list = activity.findViewById(R.id.lv_subscribe_manage);
        AppRun.waitFor("the reminders", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(AppRun.texts(row).contains("石家庄站"));

        row.findViewById(R.id.tv_delete_subscription).performClick();
        Map<String, Object> stored = server.store().get("subscriptions", "SUB-1");
        AppRun.waitFor("the delete", () -> "0".equals(stored.get("active")));
        AppRun.waitFor("the toast", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newReminderNeedsAnEntryStation() {
        AppRun.signIn("G-C16", "13800000016");
        AppRun.server().store().put("stations", "S1", Reply.map("name", "石家庄站"));
        SubscribeAddActivity activity = Robolectric.setupActivity(SubscribeAddActivity.class);
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择高速入站口", ShadowToast.getTextOfLatestToast());

        // the entry station's picker opens over the screen and fills the field
        activity.findViewById(R.id.tv_enter_station).performClick();
        AppRun.waitFor("the station picker", () -> ReflectionHelpers.getField(activity, "optionsPicker") != null);
        PopupWindow picker = ReflectionHelpers.getField(activity, "optionsPicker");
        assertTrue(picker.isShowing());
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("石家庄站", ((TextView) activity.findViewById(R.id.tv_enter_station)).getText().toString());
    }
}
