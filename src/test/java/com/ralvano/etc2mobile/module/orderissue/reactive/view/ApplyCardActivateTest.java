/*
 * Drives activation of a delivered card-and-OBU order through the app's screens, against a stub
 * server and a simulated OBU, then checks both the device and the server record. Each test builds
 * an OBU and calls readAndActivate. That helper seeds the server's obus entry keyed by order
 * number, builds the order and checks the vehicle list. It then reads the device on the connect
 * screen and presses submit on the confirm screen that the read starts. The tests poll the latest
 * dialog with dialogSays and compare the OBU's system info bytes through hex. readAndActivate
 * leaves the connect screen in a field, so each test finishes both screens at its end.
 */
package com.ralvano.etc2mobile.module.orderissue.reactive.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.ObuRun;
import com.ralvano.etc2mobile.data.entity.ApplyCardInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import etcdevice.EtcObu;
import stubserver.Reply;

/** A delivered card + OBU is read over Bluetooth and the OBU activated with the server's system-file write. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardActivateTest {

    @Test
    public void deliveredObuIsActivated() {
        // The card's plate and the OBU's plate match here, so activation can go ahead.
        EtcObu obu = ObuRun.obu(ObuRun.hebeiCard("2101000000008801", "冀A88801"), "1301000000008801", "冀A88801");
        ActivityController<ApplyCardReadMessageConfirmActivity> confirm = readAndActivate(obu, "B-C8A", "冀A88801");
        // waitFor keeps polling until dialogSays finds this exact message in the showing dialog.
        AppRun.waitFor("the activation", () -> dialogSays("激活成功！"));
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Bytes 18 to 21 of the system info, read as eight hex digits, must spell today's
        // yyyyMMdd, so the write stores the date one decimal digit per nibble.
        assertEquals(today, hex(Arrays.copyOfRange(obu.getSystemInfo(), 18, 22)));
        // The server's record for the order must be flagged as well, not only the device.
        assertEquals(true, AppRun.server().store().get("obus", "B-C8A").get("activated"));
        confirm.get().finish();
        connect.get().finish();
    }

    @Test
    public void obuOfAnotherVehicleIsNotActivated() {
        // The OBU holds 冀A88899 while the card and the order hold 冀A88802, the mismatch that must
        // stop activation.
        EtcObu obu = ObuRun.obu(ObuRun.hebeiCard("2101000000008802", "冀A88802"), "1301000000008802", "冀A88899");
        // Taken before the flow, so the test can prove afterwards that no byte of the system info
        // was written.
        byte[] before = obu.getSystemInfo();
        ActivityController<ApplyCardReadMessageConfirmActivity> confirm = readAndActivate(obu, "B-C8B", "冀A88802");
        AppRun.waitFor("the refusal", () -> dialogSays("订单中车牌号和设备中车牌号不一致！"));
        assertTrue(Arrays.equals(before, obu.getSystemInfo()));
        // On refusal the server record gets no activated key at all.
        assertNull(AppRun.server().store().get("obus", "B-C8B").get("activated"));
        confirm.get().finish();
        connect.get().finish();
    }

    /**
     * Set by readAndActivate before it returns, so each test can finish the connect screen, which
     * stays open holding the link.
     */
    private ActivityController<ApplyCardReActivateConnectActivity> connect;

    /** The delivered order's OBU is read on the connect screen (it stays open, with the link); the confirm screen's button activates it. */
    private ActivityController<ApplyCardReadMessageConfirmActivity> readAndActivate(EtcObu obu, String orderNo, String plate) {
        // The label number is bytes 10 to 17 of the system info in hex (eight bytes, sixteen
        // digits), so the server entry names the same device the app reads.
        String labelNo = hex(Arrays.copyOfRange(obu.getSystemInfo(), 10, 18));
        AppRun.server().store().put("obus", orderNo, Reply.map("labelNo", labelNo, "orderNo", orderNo, "plate", plate, "seats", 5));
        ObuRun run = new ObuRun(obu, "G-C8", "13800000088");
        BatchApplyCardOrderInfo order = new BatchApplyCardOrderInfo();
        order.orderNo = orderNo;
        order.orderType = OrderType.BATCH_APPLY_CARD;
        order.orderStatus = OrderStatus.APPLY_CARD_DELIVERYED;
        order.applyCardInfo = new ApplyCardInfo();
        VehicleInfo vehicle = new VehicleInfo();
        vehicle.vehicleLicense = new VehicleLicenseInfo();
        vehicle.vehicleLicense.licensePlateNumber = plate;
        order.applyCardInfo.vehicleInfoList = new ArrayList<>(Arrays.asList(vehicle));
        // the order's vehicles to activate (nothing starts the list: by its intent) show the plate beside its word
        com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardActivationActivity vehicles = Robolectric.buildActivity(
                com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardActivationActivity.class, new Intent().putExtra("orderInfo", order)).setup().get();
        // The first shown row holds the label and the plate side by side, inside the parent of the
        // plate view.
        assertEquals(Arrays.asList("车牌号", plate), AppRun.texts((android.view.View) AppRun.shownRow(
                vehicles.findViewById(R.id.lv_activateCard), 0).findViewById(R.id.tv_activateCard_plateNo).getParent()));

        ActivityController<ApplyCardReActivateConnectActivity> connect = Robolectric.buildActivity(ApplyCardReActivateConnectActivity.class,
                new Intent().putExtra("batchApplyCardOrderInfo", order)).setup();
        connect.get().findViewById(R.id.btn_connect).performClick();
        run.scanAndLink();
        // The read is done once the connect screen has started its next activity; peek leaves that
        // intent in place for the confirm screen to be built from.
        AppRun.waitFor("the read", () -> shadowOf(connect.get()).peekNextStartedActivity() != null);
        // Stored in the field, which the local variable of the same name shadows, so the test can
        // still finish this screen later.
        this.connect = connect;
        ActivityController<ApplyCardReadMessageConfirmActivity> confirm = Robolectric.buildActivity(ApplyCardReadMessageConfirmActivity.class,
                shadowOf(connect.get()).getNextStartedActivity()).setup();
        confirm.get().findViewById(R.id.btn_submit).performClick();
        return confirm;
    }

    private static boolean dialogSays(String text) {
        // Returns false while there is no dialog or the latest one is dismissed, so waitFor keeps
        // polling instead of failing on null.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two uppercase digits taken as unsigned, so 0x0A gives 0A and -1
            // gives FF.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
