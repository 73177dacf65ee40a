/*
 * Drives two label services end to end against the stub server, checking both the screens and the
 * order rows the server keeps. For deregistration, an OFF_LABEL order is put in the store and the
 * order list's row button is tapped. The SMS screen that opens is run with the code the store
 * issued, and its result is handed back to the list by hand. The status is then read from the
 * store before and after the confirm screen's button. For replacement, the install-way config is
 * fetched first and the install-way screen is built from it twice, once for post and once for home
 * service. The two runs end on different screens and in different stored states.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.SpecialInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.OrderRun;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ralvano.etc2mobile.mvp.special.model.LabelReplaceApi;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;

import org.apache.http.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.http.ResponseObjectCallback;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * An OBU label's deregistration goes on (继续) from the order list through the phone's SMS code and is confirmed on
 * the server; a label replacement is sent with its install way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RfidOffConfirmActivityTest {

    @Test
    public void confirmsTheDeregistration() {
        StubServer server = AppRun.server();
        // Pausing the choreographer means frames run only as the clock moves, so an endlessly
        // animating view cannot keep the looper busy while the waits below poll.
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-C12", "13800000012");
        server.store().put("orders", "OL-12", Reply.map("orderNo", "OL-12", "gid", "G-C12", "orderType", "OFF_LABEL",
                "orderStatus", "OFF_LABEL_UNSUBMIT", "orderCategory", "UNFINISHED", "createTime", String.valueOf(System.currentTimeMillis()),
                "phone", "13800000012", "labelNo", "1301000012345678",
                "vehicleInfo", Reply.map("vehicleColor", "BLUE", "vehicleLicense", Reply.map("licensePlateNumber", "冀A00012"))));

        // 继续 in the order list: the order is found by its phone and plate, the phone's SMS code is checked
        Activity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // A one-slot array lets the polling lambda keep the list it found, since a lambda can only
        // capture effectively final locals.
        ListView[] list = new ListView[1];
        // The row may appear only after the list's load returns, so the lookup is retried until
        // the order's ListView is found.
        OrderRun.await("the order in the list", () -> (list[0] = OrderRun.listOf(orders.getWindow().getDecorView(), OrderRun.order("OL-12"))) != null);
        View go = AppRun.shownRow(list[0], OrderRun.position(list[0], OrderRun.order("OL-12"))).findViewById(R.id.button_off_label_continue);
        AppRun.assertOnScreen(go);
        go.performClick();
        // startActivityForResult is seen in Robolectric as a result launch, which gives the
        // request intent for handing the result back later.
        ShadowActivity.IntentForResult[] sms = new ShadowActivity.IntentForResult[1];
        OrderRun.await("the SMS step", () -> (sms[0] = shadowOf(orders).getNextStartedActivityForResult()) != null);
        // The same launch also sits in the plain started queue, so it is drained here; otherwise
        // the later lookup of the confirm screen would find the SMS screen first.
        shadowOf(orders).getNextStartedActivity();
        Activity verify = Robolectric.buildActivity(VerifySmsCodeActivity.class, sms[0].intent).setup().get();
        // The continue tap already made the server issue a code. Remembering it lets the wait
        // below tell the fresh code from the old one.
        String listCode = server.store().smsCode("13800000012"); // the order list's 继续 sent one too
        tap(verify, R.id.text_status);
        // Waiting until the stored code differs from the list's code ensures the code typed next
        // is the one the resend produced.
        AppRun.waitFor("the code", () -> server.store().smsCode("13800000012") != null
                && !server.store().smsCode("13800000012").equals(listCode));
        ((EditText) verify.findViewById(R.id.edit_code)).setText(server.store().smsCode("13800000012"));
        tap(verify, R.id.btn_submit);
        // The verify screen finishes once the server accepts the code, which is the sign its
        // result code and intent are set.
        AppRun.waitFor("the checked code", verify::isFinishing);
        // Activities built separately by Robolectric do not pass results to each other, so the
        // verify screen's result is given to the order list here.
        shadowOf(orders).receiveResult(sms[0].intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        Intent confirm = OrderRun.next(orders, RfidOffConfirmActivity.class);
        // The returned map is read again after later taps, so the final wait passes only if the
        // server updates this same map in place.
        Map<String, Object> stored = server.store().get("orders", "OL-12");
        // The SMS step alone already moves the order from OFF_LABEL_UNSUBMIT to
        // OFF_LABEL_TO_ISSUE, before the confirm screen is opened.
        assertEquals("OFF_LABEL_TO_ISSUE", stored.get("orderStatus"));

        RfidOffConfirmActivity activity = Robolectric.buildActivity(RfidOffConfirmActivity.class, confirm).setup().get();
        // The action bar holds exactly two texts, the title and its cancel action, in this order.
        assertEquals(List.of("标签注销", "取消注销"), AppRun.texts(activity.findViewById(R.id.action_bar)));
        tap(activity, R.id.btn_confirm_off);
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
                    // A failed call leaves the slot null, so the wait below never sees a config.
                    @Override
                    public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
                    }

                    @Override
                    public void handleResponse(int status, Header[] headers, ErrorInfo error, SpecialInstallWayConfigInfo info) {
                        config[0] = info;
                    }
                });
        AppRun.waitFor("the install ways", () -> config[0] != null);
        // Both runs reuse this config, so the two screens offer the same install ways at the same
        // indexes.
        Activity screen = labelReplacement(config[0], "LR-12");
        // With no way chosen the screen stops at a toast instead of going on; the address check
        // comes only after a way is set.
        tap(screen, R.id.btn_next);
        assertEquals("请选择办理方式", ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.group_install_way);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        pick(content, 0); // 邮寄
        tap(screen, R.id.btn_next);
        assertEquals("请选择收件地址", ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.group_address);
        PostAddressInfo address = new PostAddressInfo();
        address.province = "河北省";
        address.linkman = "钱八";
        // Tapping the address row must launch the address list; its intent is needed to hand the
        // picked address back.
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostAddressListActivity.class.getName(), list.getComponent().getClassName());
        // The address list is never run. A result carrying only a province and a linkman stands in
        // as the user's pick.
        shadowOf(screen).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("addressInfo", address));
        // the address shows in its rows; post has no home service fee
        assertTrue(AppRun.texts(screen.findViewById(R.id.group_obtain_by_post)).containsAll(List.of("联系人", "钱八")));
        assertFalse(AppRun.texts(screen.findViewById(android.R.id.content)).contains("上门服务费"));
        tap(screen, R.id.btn_next);
        Intent[] next = new Intent[1];
        AppRun.waitFor("the result screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // Post ends on the result screen, tagged labelReplace so that screen shows the
        // replacement's texts.
        assertEquals(SubmitResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("labelReplace", next[0].getStringExtra("specialType"));
        Activity result = Robolectric.buildActivity(SubmitResultActivity.class, next[0]).setup().get();
        assertEquals(List.of("标签更换", "提交成功", "查看订单", "返回首页"), AppRun.texts(result.findViewById(android.R.id.content)));
        Map<String, Object> stored = server.store().get("orders", "LR-12");
        // The post order is stored as waiting to be sent back, and keeps the picked address with
        // its linkman.
        assertEquals("LABEL_REPLACE_TOSENDBACK", stored.get("orderStatus"));
        assertEquals("钱八", ((Map<?, ?>) stored.get("address")).get("linkman"));

        // 上门服务 costs its service fee: the order waits for payment and the order list (去支付) opens
        Activity home = labelReplacement(config[0], "LR-12H");
        tap(home, R.id.group_install_way);
        content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        pick(content, 1); // 上门服务
        tap(home, R.id.group_address);
        // The address list launch is taken straight from the queue and answered with the same
        // address as before.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("addressInfo", address));
        // Choosing home service adds the fee row: its label beside 50.00元.
        assertEquals(List.of("上门服务费", "50.00元"), AppRun.texts(home.findViewById(R.id.ll_homeService)));
        tap(home, R.id.btn_next);
        AppRun.waitFor("the order list", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        // With a fee to pay, the next screen is the main screen, asked by its extra to switch to
        // the order list.
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("EXTAR_SWITCH_ORDER_LIST", false));
        assertEquals("TO_PAY", server.store().get("orders", "LR-12H").get("orderStatus"));
        // The pay order's amount 5000 matches the 50.00元 shown, counted in hundredths of a yuan.
        assertEquals("5000", server.store().get("payOrders", "LR-12H").get("orderAmt"));
    }

    /** Taps a choice of the install-way dialog, seen on the screen. */
    private static void pick(ViewGroup content, int index) {
        // The dialog content's first child holds the choices in order, so index 0 and 1 are the
        // first and second rows shown.
        View choice = ((ViewGroup) content.getChildAt(0)).getChildAt(index);
        AppRun.assertOnScreen(choice);
        choice.performClick();
    }

    /**
     * Builds only what the install-way screen reads: the order number, the LABEL_REPLACE type and
     * a passenger-car vehicle. The screen is started through its own createIntent with the fetched
     * config.
     */
    private static Activity labelReplacement(SpecialInstallWayConfigInfo config, String orderNo) {
        LabelReplaceOrderInfo order = new LabelReplaceOrderInfo();
        order.orderNo = orderNo;
        order.orderType = OrderType.LABEL_REPLACE;
        order.vehicleInfo = new VehicleInfo();
        order.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        return Robolectric.buildActivity(SpecialInstallWayActivity.class,
                SpecialInstallWayActivity.createIntent(RuntimeEnvironment.getApplication(), config, order)).setup().get();
    }
}
