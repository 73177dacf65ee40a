package com.ralvano.etc2mobile.mvp.mine.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.Switch;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

import app.session.AppSession;
import app.util.PrefsHelper;
import stubserver.Store;

/** The push switches per message kind and the trade-notification switch. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    @Test
    public void switchesSavedAndSignedOutGoesToLogin() {
        // The loading dial animates without end: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        String gid = store.nextId("G");
        AppRun.signIn(gid, "13800007001");
        PushSettingActivity screen = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.rv_main);
        AppRun.waitFor("switches", () -> list.getChildCount() == 3);
        List<String> kinds = AppRun.texts(list);
        assertTrue(kinds.toString(), kinds.containsAll(List.of("交易提醒", "充值提醒", "活动通知")));

        // A kind's switch is saved under its code.
        AppRun.assertOnScreen(list.getChildAt(1).findViewById(R.id.switch_button));
        ((Switch) list.getChildAt(1).findViewById(R.id.switch_button)).performClick();
        AppRun.waitFor("push switch saved", () -> Boolean.FALSE.equals(store.get("pushSettings", gid + "/RECHARGE").get("onOff")));

        // The trade switch, then off again.
        Switch trade = screen.switchButton;
        assertEquals("交易通知", trade.getText().toString());
        assertFalse(trade.isChecked());
        trade.performClick();
        // The screen keeps the confirmed state, and the next toggle asks for its opposite.
        AppRun.waitFor("trade switch on", () -> PrefsHelper.getBooleanOrDefault("tradeSwitchStatusStr", false));
        assertEquals(true, store.setting("tradeSwitch/" + gid, false));
        trade.performClick();
        AppRun.waitFor("trade switch off", () -> Boolean.FALSE.equals(store.setting("tradeSwitch/" + gid, true)));

        // Signed out, the screen sends the user to the login screen.
        AppSession.accountInfo = null;
        PushSettingActivity signedOut = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
    }
}
