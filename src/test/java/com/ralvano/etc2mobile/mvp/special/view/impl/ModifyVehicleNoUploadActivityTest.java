/*
 * Robolectric tests of the plate-change upload screen against the stub server. Setup loads the
 * plate-change configuration and waits for it, then opens the screen on local order MV-10 with a
 * blue-plate licence and both licence images. One test follows the order through submission, a
 * refusal from the audit, resubmission from the order detail, and withdrawal from the order list.
 * The other checks plates refused by the screen and by the server. The server store is written to
 * move the order between states and read to check what was kept.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ModifyVehicleNoConfigInfo;
import com.ralvano.etc2mobile.data.entity.ModifyVehicleNoOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.mine.OrderRun;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderModifyDetailActivity;
import com.ralvano.etc2mobile.mvp.special.model.ModifyVehicleNoApi;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.http.ResponseObjectCallback;
import stubserver.Reply;

/** Change the plate number of a card: the new plate is checked, the order submitted, changed again once refused (and, under audit, withdrawn). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ModifyVehicleNoUploadActivityTest {

    /**
     * Opens the result, order list and detail screens the flow reaches.
     */
    @Rule
    public final OrderRun run = new OrderRun();

    /**
     * The upload screen built in open, shared by both tests.
     */
    private Activity screen;

    @Before
    public void open() {
        ShadowChoreographer.setPaused(true);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        AppRun.signIn("G-C10", "13800000010");
        // the order list's gate: the configuration is loaded before the screen opens
        boolean[] loaded = new boolean[1];
        ModifyVehicleNoApi.initConfigInfo(RuntimeEnvironment.getApplication(),
                new ResponseObjectCallback<ModifyVehicleNoConfigInfo>(ModifyVehicleNoConfigInfo.class) {
                    @Override
                    public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
                    }

                    @Override
                    public void handleResponse(int status, Header[] headers, ErrorInfo error, ModifyVehicleNoConfigInfo info) {
                        // Only a non-null configuration counts as loaded.
                        loaded[0] = info != null;
                    }
                });
        AppRun.waitFor("the configuration", () -> loaded[0]);

        ModifyVehicleNoOrderInfo order = new ModifyVehicleNoOrderInfo();
        order.orderNo = "MV-10";
        order.orderStatus = OrderStatus.LOCAL;
        order.vehicleInfo = new VehicleInfo();
        // The blue colour is what an eight-character plate is checked against in
        // refusesWrongPlates.
        order.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        order.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        // Image keys for the licence's two sides; the reverse side is the one checked as shown in
        // the first test.
        order.vehicleInfo.vehicleLicense.vehicleLicenseSideA = "IMG-10A";
        order.vehicleInfo.vehicleLicense.vehicleLicenseSideB = "IMG-10B";
        order.vehicleInfo.vehicleLicense.vehicleOwner = "王五";
        screen = Robolectric.buildActivity(ModifyVehicleNoUploadActivity.class,
                ModifyVehicleNoUploadActivity.newIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        // The guide shown when the screen opens is closed so that taps reach the form.
        AppRun.closeShade();
    }

    @Test
    public void submitsTheNewPlate() {
        // the bar's title, and its help image bringing the guide back
        assertEquals(List.of("修改车牌号"), AppRun.texts(screen.findViewById(R.id.action_bar)));
        View help = screen.findViewById(R.id.right_image);
        AppRun.assertOnScreen(help);
        // The help image brings the guide back, so it is closed again before typing.
        help.performClick();
        AppRun.closeShade();
        AppRun.assertPhotoShown(screen.findViewById(R.id.iv_uploadimage_photoreverse)); // the licence the order holds, seen
        assertEquals(screen.findViewById(R.id.rlayout_uploadimage_cardreverse).getBottom(), screen.findViewById(R.id.iv_uploadimage_photoreverse).getTop()); // under its upload row
        // Typed with a lowercase letter; the server keeps 冀A10010, upper-cased.
        type(screen, R.id.edit_car_no, "冀a10010");
        click(screen, R.id.submit);
        Intent[] next = new Intent[1];
        AppRun.waitFor("the result screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(SubmitResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("trunkModify", next[0].getStringExtra("specialType"));
        // the result reads its words above its two ways on
        Activity result = run.open(SubmitResultActivity.class, next[0]);
        assertEquals(List.of("提交成功", "预约成功，工作人员将与您联系", "查看订单", "返回首页"),
                AppRun.texts(result.findViewById(android.R.id.content)).subList(1, 5));
        Map<String, Object> stored = AppRun.server().store().get("orders", "MV-10");
        assertEquals("MODIFY_VEHICLENO_AUDIT", stored.get("orderStatus"));
        assertEquals("冀A10010", ((Map<?, ?>) ((Map<?, ?>) stored.get("vehicleInfo")).get("vehicleLicense")).get("licensePlateNumber"));

        // refused by the audit: the order's detail offers 修改, which opens the upload page again, and the plate is sent anew
        stored.put("orderStatus", "MODIFY_VEHICLENO_UNAPPROVED");
        OrderActivity refused = run.open(OrderActivity.class, null);
        ListView[] list = new ListView[1];
        // Polls until a list holding MV-10 is found in the order screen's views.
        OrderRun.await("the order in the list", () -> (list[0] = OrderRun.listOf(refused.getWindow().getDecorView(), OrderRun.order("MV-10"))) != null);
        // The row is found by MV-10's position in the list, and its detail area is what the user
        // taps.
        View shown = AppRun.shownRow(list[0], OrderRun.position(list[0], OrderRun.order("MV-10"))).findViewById(R.id.layout_detail);
        AppRun.assertOnScreen(shown);
        shown.performClick();
        OrderModifyDetailActivity detail = run.open(OrderModifyDetailActivity.class, OrderRun.next(refused, OrderModifyDetailActivity.class));
        TextView change = ((MyActionBar) detail.findViewById(R.id.action_bar)).getRightTextView();
        OrderRun.await("the order's detail", () -> "修改".equals(change.getText().toString()));
        assertEquals(List.of("订单详情", "修改"), AppRun.texts(detail.findViewById(R.id.action_bar)));
        change.performClick();
        Activity again = run.open(ModifyVehicleNoUploadActivity.class, OrderRun.next(detail, ModifyVehicleNoUploadActivity.class));
        AppRun.closeShade();
        // A second plate, again lowercase, is kept as 冀A10012.
        type(again, R.id.edit_car_no, "冀a10012");
        click(again, R.id.submit);
        AppRun.waitFor("the result screen", () -> shadowOf(again).getNextStartedActivity() != null);
        Map<String, Object> resent = AppRun.server().store().get("orders", "MV-10");
        assertEquals("MODIFY_VEHICLENO_AUDIT", resent.get("orderStatus"));
        assertEquals("冀A10012", ((Map<?, ?>) ((Map<?, ?>) resent.get("vehicleInfo")).get("vehicleLicense")).get("licensePlateNumber"));

        // still under audit, the change is withdrawn from the order list
        OrderActivity orders = run.open(OrderActivity.class, null);
        OrderRun.await("the order in the list", () -> (list[0] = OrderRun.listOf(orders.getWindow().getDecorView(), OrderRun.order("MV-10"))) != null);
        View undo = AppRun.shownRow(list[0], OrderRun.position(list[0], OrderRun.order("MV-10"))).findViewById(R.id.button_undo);
        AppRun.assertOnScreen(undo);
        undo.performClick();
        // The confirmation warns that a withdrawn order cannot be restored; button_p confirms it.
        OrderRun.await("the withdrawal dialog", () -> OrderRun.dialogText().contains("申请撤销成功后，订单不能恢复。"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_p).performClick();
        OrderRun.await("the withdrawal", () -> OrderRun.dialogText().contains("申请成功!"));
        // The record read earlier is the one the withdrawal closed, so its status reads CLOSED.
        assertEquals("CLOSED", resent.get("orderStatus"));
        // A negative position means MV-10 is gone from the refreshed list.
        OrderRun.await("the list without it", () -> OrderRun.position(list[0], OrderRun.order("MV-10")) < 0);
        AppRun.settle(300); // the refreshed list's own requests
    }

    @Test
    public void refusesWrongPlates() {
        // 冀A1001 has six characters, one short of a standard seven-character plate, and is refused
        // for its form.
        type(screen, R.id.edit_car_no, "冀A1001");
        click(screen, R.id.submit);
        assertEquals("车牌号填写有误，请重新填写！", ShadowToast.getTextOfLatestToast());

        // An eight-character plate is refused as not matching the order's blue plate colour.
        type(screen, R.id.edit_car_no, "冀AD12345");
        click(screen, R.id.submit);
        assertEquals("车牌颜色和车牌号不符！", ShadowToast.getTextOfLatestToast());

        // a plate another user's card is already issued for
        AppRun.server().store().put("cards", "C10-other", Reply.map("gid", "G-C10-other", "cardNetNo", "1301",
                "cardNo", "2300000000000110", "bindPlateNumber", "冀A10011"));
        type(screen, R.id.edit_car_no, "冀A10011");
        click(screen, R.id.submit);
        TextView[] message = new TextView[1];
        // The dialog is polled until it holds the message view, since the refusal arrives from the
        // server after the tap.
        AppRun.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && (message[0] = ShadowDialog.getLatestDialog().findViewById(R.id.tv_code)) != null);
        assertEquals("此车牌,已经在系统内发行。若有疑问，请关注微信公共号“速通卡”，与客服联系。", message[0].getText().toString());
        // No screen was started, so the refused plate did not submit the order.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
