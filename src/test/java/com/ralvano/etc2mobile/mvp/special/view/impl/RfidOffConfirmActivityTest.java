package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.content.Intent;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Reply;
import stubserver.StubServer;

/** C12: confirming an OBU label's deregistration confirms the order on the server. */
@RunWith(RobolectricTestRunner.class)
public class RfidOffConfirmActivityTest {

    @Test
    public void confirmsTheDeregistration() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C12", "13800000012");
        server.store().put("orders", "OL-12", Reply.map("orderNo", "OL-12", "orderType", "OFF_LABEL", "labelNo", "1301000012345678"));

        OffLabelOrderInfo order = new OffLabelOrderInfo();
        order.orderNo = "OL-12";
        order.phone = "13800000012";
        order.labelNo = "1301000012345678";
        order.vehicleInfo = new VehicleInfo();
        order.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        order.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        order.vehicleInfo.vehicleLicense.licensePlateNumber = "冀A00012";
        RfidOffConfirmActivity activity = Robolectric.buildActivity(RfidOffConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RfidOffConfirmActivity.class).putExtra("offLabelOrderInfo", order))
                .setup().get();

        activity.findViewById(R.id.btn_confirm_off).performClick();
        Map<String, Object> stored = server.store().get("orders", "OL-12");
        AppRun.waitFor("the confirmation", () -> "OFF_CONFIRMED".equals(stored.get("orderStatus")));
    }
}
