package com.ralvano.etc2mobile.mvp.special.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.CarMsgChangeInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.special.model.CarMsgChangeApi;

import org.apache.http.Header;
import org.junit.Before;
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

/** C9: change the vehicle of an account: the edited vehicle (owner, plate) and, once approved, the install way. */
@RunWith(RobolectricTestRunner.class)
public class CarMsgChangeTest {

    @Before
    public void signIn() {
        ShadowChoreographer.setPaused(true);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        AppRun.signIn("G-C9", "13800000009");
    }

    @Test
    public void submitsTheVehicleChange() {
        CarMsgInfo order = new CarMsgInfo();
        order.orderNo = "VC-9";
        order.orderType = OrderType.VEHICLE_CHANGE;
        order.name = "赵六";
        order.vehicleInfo = new VehicleInfo();
        order.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        order.vehicleInfo.vehicleImage = "IMG-9";
        order.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        order.vehicleInfo.vehicleLicense.licensePlateNumber = "冀A00009";
        order.vehicleInfo.vehicleLicense.vehicleLicenseSideA = "IMG-9A";
        order.vehicleInfo.vehicleLicense.vehicleLicenseSideB = "IMG-9B";
        order.vehicleInfo.vehicleLicense.vehicleOwner = "孙七";
        Activity screen = Robolectric.buildActivity(CarMsgChangeEditCarInfoActivity.class,
                CarMsgChangeEditCarInfoActivity.createIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        AppRun.waitFor("the configuration", () -> CarMsgChangeApi.getConfigInfo() != null);

        click(screen, R.id.next);
        assertEquals("变更车辆所有人须与原开户人一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.edit_car_user, "赵六");
        type(screen, R.id.edit_car_no, "冀a00019");
        click(screen, R.id.next);
        Intent[] next = new Intent[1];
        AppRun.waitFor("the result screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CarMsgChangeResultActivity.class.getName(), next[0].getComponent().getClassName());
        Map<String, Object> stored = AppRun.server().store().get("orders", "VC-9");
        assertEquals("VEHICLE_MESSAGE_CHANGE_TO_AUDIT", stored.get("orderStatus"));
        assertEquals("冀A00019", ((Map<?, ?>) stored.get("plateCheckResult")).get("plateNumber"));
    }

    @Test
    public void paysTheHomeServiceOfAnApprovedChange() {
        CarMsgChangeInstallWayConfigInfo[] config = new CarMsgChangeInstallWayConfigInfo[1];
        // the order list's step: the install ways are loaded before the screen opens
        CarMsgChangeApi.getInstallWay(RuntimeEnvironment.getApplication(), VehicleInfo.VehicleType.PASSENGER_CAR,
                new ResponseObjectCallback<CarMsgChangeInstallWayConfigInfo>(CarMsgChangeInstallWayConfigInfo.class) {
                    @Override
                    public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
                    }

                    @Override
                    public void handleResponse(int status, Header[] headers, ErrorInfo error, CarMsgChangeInstallWayConfigInfo info) {
                        config[0] = info;
                    }
                });
        AppRun.waitFor("the install ways", () -> config[0] != null);
        CarMsgInfo order = new CarMsgInfo();
        order.orderNo = "VC-9W";
        order.orderType = OrderType.VEHICLE_CHANGE;
        order.orderStatus = OrderStatus.VEHICLE_MESSAGE_CHANGE_APPROVED;
        Activity screen = Robolectric.buildActivity(CarMsgChangeInstallWayActivity.class,
                CarMsgChangeInstallWayActivity.newIntent(RuntimeEnvironment.getApplication(), config[0], order)).setup().get();
        click(screen, R.id.btn_next);
        assertEquals("请选择办理方式", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.group_install_way);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick(); // 上门服务
        click(screen, R.id.btn_next);
        assertEquals("请选择收件地址", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.group_address);
        PostAddressInfo address = new PostAddressInfo();
        address.province = "河北省";
        address.linkman = "赵六";
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("addressInfo", address));
        click(screen, R.id.btn_next);
        AppRun.waitFor("the payment order", () -> AppRun.server().store().get("payOrders", "VC-9W") != null);
        assertEquals("TO_PAY", AppRun.server().store().get("orders", "VC-9W").get("orderStatus"));
        assertEquals("5000", AppRun.server().store().get("payOrders", "VC-9W").get("orderAmt"));
    }
}
