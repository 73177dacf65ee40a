package com.ralvano.etc2mobile.mvp.special.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.SpecialInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.special.model.LabelReplaceApi;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;

import org.apache.http.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.http.ResponseObjectCallback;
import stubserver.Reply;
import stubserver.StubServer;

/** C12: confirming an OBU label's deregistration confirms the order on the server; a label replacement is sent with its install way. */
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
        AppRun.waitFor("the confirmation", () -> "OFF_LABEL_SUCCESS".equals(stored.get("orderStatus")));
    }

    @Test
    public void replacesTheLabelByPost() {
        StubServer server = AppRun.server();
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-C12R", "13800000121");
        // the order list's step: the install ways are loaded before the screen opens
        SpecialInstallWayConfigInfo[] config = new SpecialInstallWayConfigInfo[1];
        LabelReplaceApi.getInstallWayConfig(RuntimeEnvironment.getApplication(), VehicleInfo.VehicleType.PASSENGER_CAR,
                new ResponseObjectCallback<SpecialInstallWayConfigInfo>(SpecialInstallWayConfigInfo.class) {
                    @Override
                    public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
                    }

                    @Override
                    public void handleResponse(int status, Header[] headers, ErrorInfo error, SpecialInstallWayConfigInfo info) {
                        config[0] = info;
                    }
                });
        AppRun.waitFor("the install ways", () -> config[0] != null);
        LabelReplaceOrderInfo order = new LabelReplaceOrderInfo();
        order.orderNo = "LR-12";
        order.orderType = OrderType.LABEL_REPLACE;
        order.vehicleInfo = new VehicleInfo();
        order.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        Activity screen = Robolectric.buildActivity(SpecialInstallWayActivity.class,
                SpecialInstallWayActivity.createIntent(RuntimeEnvironment.getApplication(), config[0], order)).setup().get();
        click(screen, R.id.btn_next);
        assertEquals("请选择办理方式", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.group_install_way);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick(); // 邮寄
        click(screen, R.id.btn_next);
        assertEquals("请选择收件地址", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.group_address);
        PostAddressInfo address = new PostAddressInfo();
        address.province = "河北省";
        address.linkman = "钱八";
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostAddressListActivity.class.getName(), list.getComponent().getClassName());
        shadowOf(screen).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("addressInfo", address));
        click(screen, R.id.btn_next);
        Intent[] next = new Intent[1];
        AppRun.waitFor("the result screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(SubmitResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("labelReplace", next[0].getStringExtra("specialType"));
        Map<String, Object> stored = server.store().get("orders", "LR-12");
        assertEquals("LABEL_REPLACE_TOSENDBACK", stored.get("orderStatus"));
        assertEquals("钱八", ((Map<?, ?>) stored.get("address")).get("linkman"));
    }
}
