/*
 * Drives the OBU rewrite flow with a simulated OBU and a stub server. The connect screen reads the
 * card, the OBU and the vehicle. It then either refuses the card with a toast or starts the
 * confirm screen, whose submit writes the server's vehicle data to the OBU. connectAndRead waits
 * for either outcome, so the same helper serves both the rewrite test and the refusal test.
 */
package com.ralvano.etc2mobile.module.writeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.ObuRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.Charset;
import java.util.Arrays;

import app.util.TravelServiceHelper;
import etcdevice.EtcCard;
import etcdevice.EtcObu;
import stubserver.Reply;

/** The OBU is read over Bluetooth and, when it holds another vehicle than registered, re-written with the server's command. */
@RunWith(RobolectricTestRunner.class)
public class WriteUpTest {

    @Test
    public void obuWithAnotherPlateIsRewritten() {
        // The OBU holds 冀A66600 while the card and the server hold 冀A66601, the mismatch that
        // calls for a rewrite.
        EtcObu obu = ObuRun.obu(ObuRun.hebeiCard("2101000000006601", "冀A66601"), "1301000000006601", "冀A66600");
        AppRun.server().store().put("obus", "c6", Reply.map("labelNo", "1301000000006601", "cardNo", "2101000000006601",
                "plate", "冀A66601", "plateColor", "0000", "seats", 5));
        ActivityController<WriteUpConnectActivity> connect = connectAndRead(obu);
        Intent next = shadowOf(connect.get()).getNextStartedActivity();
        // The plate passed to the confirm screen is the one read from the OBU, before the rewrite.
        assertEquals("冀A66600", next.getStringExtra("carNo"));

        ActivityController<WriteUpObuAndCardActivity> confirm = Robolectric.buildActivity(WriteUpObuAndCardActivity.class, next).setup();
        TextView plate = confirm.get().findViewById(R.id.tv_vehicle_no_content);
        confirm.get().findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor("the re-written plate", () -> "冀A66601".equals(plate.getText().toString()));
        // In GBK, 冀 takes two bytes and A66601 takes six, so the first eight bytes of the vehicle
        // info hold exactly the plate; trim drops any padding.
        assertEquals("冀A66601", new String(Arrays.copyOf(obu.getVehicleInfo(), 8), Charset.forName("GBK")).trim());
        // The server counts exactly one fill for this OBU.
        assertEquals(1, AppRun.server().store().get("obus", "c6").get("fills"));
        confirm.get().finish();
        connect.get().finish();
    }

    @Test
    public void cardOfAnotherIssuerIsRefused() {
        // The card is built directly with issuer 1301 rather than through hebeiCard, and the
        // screen refuses it.
        EtcObu obu = ObuRun.obu(new EtcCard("1301", "2101000000006602", "冀A66602", 0), "1301000000006602", "冀A66602");
        ActivityController<WriteUpConnectActivity> connect = connectAndRead(obu);
        assertEquals("您的卡非本系统卡，无法使用此功能", ShadowToast.getTextOfLatestToast());
        // On refusal, no next screen is started.
        assertNull(shadowOf(connect.get()).getNextStartedActivity());
        connect.get().finish();
    }

    /** A phone without a location fix (location off) reads the OBU all the same. */
    @Test
    public void obuIsReadWithoutALocationFix() {
        EtcObu obu = ObuRun.obu(new EtcCard("1301", "2101000000006603", "冀A66603", 0), "1301000000006603", "冀A66603");
        ObuRun run = new ObuRun(obu, "G-C6", "13800000066");
        // Clearing the singleton's location field by reflection leaves the read without a location
        // fix.
        ReflectionHelpers.setField(TravelServiceHelper.getInstance(), "mBDLocation", null);
        ActivityController<WriteUpConnectActivity> connect = Robolectric.buildActivity(WriteUpConnectActivity.class).setup();
        connect.get().findViewById(R.id.btn_connect).performClick();
        run.scanAndLink();
        // The refusal toast shows that the read reached the card check even without a location.
        AppRun.waitFor("the read", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("系统卡"));
        connect.get().finish();
    }

    /** The connect screen scans, connects to the one OBU found and reads card, OBU and vehicle. */
    private static ActivityController<WriteUpConnectActivity> connectAndRead(EtcObu obu) {
        ObuRun run = new ObuRun(obu, "G-C6", "13800000066");
        ActivityController<WriteUpConnectActivity> connect = Robolectric.buildActivity(WriteUpConnectActivity.class).setup();
        connect.get().findViewById(R.id.btn_connect).performClick();
        run.scanAndLink();
        // Either a started screen or the refusal toast ends the wait; String.valueOf turns a
        // missing toast into the text null instead of throwing.
        AppRun.waitFor("the read", () -> shadowOf(connect.get()).peekNextStartedActivity() != null
                || String.valueOf(ShadowToast.getTextOfLatestToast()).contains("系统卡"));
        return connect;
    }
}
