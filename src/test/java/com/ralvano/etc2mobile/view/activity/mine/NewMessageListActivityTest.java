package com.ralvano.etc2mobile.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.adapter.NewMessageListAdapter;
import com.ralvano.etc2mobile.view.activity.other.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.session.AppSession;
import stubserver.Reply;
import stubserver.Store;

/** Job H3: the message centre lists the user's messages, opens one, deletes one after asking. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageListActivityTest {

    @Test
    public void listsOpensAndDeletesMessages() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        AppRun.signIn("G-msg", "13800006161");
        store.put("messages", "M-msg-1", Reply.map("id", "M-msg-1", "gid", "G-msg", "content", "您的ETC卡已充值100元",
                "lastModifyTime", "1766000000000", "category", 5003, "uri", "http://127.0.0.1/page/recharge", "title", "充值通知"));
        store.put("messages", "M-msg-2", Reply.map("id", "M-msg-2", "gid", "G-msg", "content", "您的订单已发货",
                "lastModifyTime", "1765000000000"));
        NewMessageListActivity list = Robolectric.buildActivity(NewMessageListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView_msg_list);
        NewMessageListAdapter adapter = (NewMessageListAdapter) rows.getAdapter();
        AppRun.waitFor("message rows", () -> position(adapter, "M-msg-2") > 0);
        assertEquals(position(adapter, "M-msg-1") + 1, position(adapter, "M-msg-2"));

        row(rows, position(adapter, "M-msg-1")).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/recharge", page.getStringExtra("url"));

        row(rows, position(adapter, "M-msg-2")).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("删除此消息"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("row removed", () -> position(adapter, "M-msg-2") < 0);
        assertTrue(position(adapter, "M-msg-1") >= 0);
        assertEquals(true, store.get("messages", "M-msg-2").get("deleted"));
    }

    private static int position(NewMessageListAdapter adapter, String id) {
        for (int i = 0; adapter.getMessages() != null && i < adapter.getMessages().size(); i++) {
            if (id.equals(adapter.getMessages().get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        AppRun.waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** An ended session: the list answers 6002, the screen signs the user out and asks for a login. */
    @Test
    public void endedSessionAsksForLogin() {
        ShadowChoreographer.setPaused(true);
        AppRun.server().store().endSession(AppRun.signIn("G-msg-old", "13800006262").st);
        NewMessageListActivity list = Robolectric.buildActivity(NewMessageListActivity.class).setup().get();
        AppRun.waitFor("sign-out", () -> AppSession.accountInfo == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(list.isFinishing());
    }
}
