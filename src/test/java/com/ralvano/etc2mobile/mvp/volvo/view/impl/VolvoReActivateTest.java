/*
 * Runs a re-activation order through the connect and confirm screens against a simulated OBU and
 * the stub server. The shared helper seeds an "obus" row and an order, opens the connect screen
 * with an audited order, links the device, and opens the confirm screen from the started intent
 * before submitting. When the order's label matches the device, the server row gets deviceResult
 * true and the device's system-info byte at index 26 reads 0. When the label differs, a mismatch
 * dialog shows, that byte stays 1, and the order gets no status.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.ObuRun;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import etcdevice.EtcObu;
import stubserver.Reply;

/** Volvo variant: an audited re-activation order without the Bluetooth flag runs through the dashcam screens. */
@RunWith(RobolectricTestRunner.class)
public class VolvoReActivateTest {

    /**
     * Set by the helper so each test can finish the connect screen it opened.
     */
    private ActivityController<VolvoRfidReActivateConnectActivity> connect;

    @Test
    public void auditedOrderActivatesTheObu() {
        EtcObu obu = ObuRun.obu(ObuRun.hebeiCard("2101000000009901", "冀A99901"), "1301000000009901", "冀A99901");
        // The order's label number is the same as the device's.
        ActivityController<VolvoReadMessageConfirmActivity> confirm = readAndSubmit(obu, "O-C8V1", "1301000000009901");
        Map<String, Object> row = AppRun.server().store().get("obus", "O-C8V1");
        AppRun.waitFor("the device result", () -> Boolean.TRUE.equals(row.get("deviceResult")));
        // Activation leaves this system-info byte at 0; the refused case keeps it at 1.
        assertEquals(0, obu.getSystemInfo()[26]);
        confirm.get().finish();
        connect.get().finish();
    }

    @Test
    public void orderOfAnotherObuIsNotActivated() {
        EtcObu obu = ObuRun.obu(ObuRun.hebeiCard("2101000000009902", "冀A99902"), "1301000000009902", "冀A99902");
        // The label ends in 9999, while the device's ends in 9902.
        ActivityController<VolvoReadMessageConfirmActivity> confirm = readAndSubmit(obu, "O-C8V2", "1301000000009999");
        AppRun.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("读取标签信息与卡片不一致"));
        assertEquals(1, obu.getSystemInfo()[26]);
        // The refused order is never given a status.
        assertNull(AppRun.server().store().get("orders", "O-C8V2").get("orderStatus"));
        confirm.get().finish();
        connect.get().finish();
    }

    /** The order list opens the dashcam connect screen (flag 0); the read card and OBU go to the confirm screen's button. */
    private ActivityController<VolvoReadMessageConfirmActivity> readAndSubmit(EtcObu obu, String orderNo, String orderLabelNo) {
        // The card number is "2101" plus the label from index 4 on, so "1301000000009901" gives
        // "2101000000009901", the card number the first test's simulated card carries.
        AppRun.server().store().put("obus", orderNo, Reply.map("labelNo", orderLabelNo, "cardNo", "2101" + orderLabelNo.substring(4),
                "plate", "冀A99901", "plateColor", "0000", "seats", 5));
        AppRun.server().store().put("orders", orderNo, Reply.map("orderNo", orderNo, "orderType", "VOLVO_TWORELEASE",
                "cardNo", "2101" + orderLabelNo.substring(4), "labelNo", orderLabelNo));
        ObuRun run = new ObuRun(obu, "G-C8V", "13800000099");
        VolvoReActivateOrderInfo order = new VolvoReActivateOrderInfo();
        order.orderNo = orderNo;
        order.orderType = OrderType.VOLVO_TWORELEASE;
        order.orderStatus = OrderStatus.VOLOV_OBUTWORELEASE_AUDITPASS;
        order.cardNo = "2101" + orderLabelNo.substring(4);
        order.labelNo = orderLabelNo;
        connect = Robolectric.buildActivity(VolvoRfidReActivateConnectActivity.class,
                new Intent().putExtra("volvoReActivateOrderInfo", order)).setup();
        // The connect button is tapped first, then the simulated device is scanned and linked.
        connect.get().findViewById(R.id.btn_connect).performClick();
        run.scanAndLink();
        // peek leaves the intent in place, so the get call below can still consume it to build the
        // confirm screen.
        AppRun.waitFor("the read", () -> shadowOf(connect.get()).peekNextStartedActivity() != null);
        ActivityController<VolvoReadMessageConfirmActivity> confirm = Robolectric.buildActivity(VolvoReadMessageConfirmActivity.class,
                shadowOf(connect.get()).getNextStartedActivity()).setup();
        confirm.get().findViewById(R.id.btn_submit).performClick();
        return confirm;
    }
}
