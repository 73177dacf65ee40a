/*
 * Drives the OBU re-activation screens under Robolectric against the stubserver store, which is
 * seeded with OBU and order rows before each flow and read back afterwards to check what the app
 * sent. readAndConfirm walks the shared front half: the install-position check opened with biz
 * type 3, the Bluetooth read, and the confirm screen's submit. It leaves the confirm screen open
 * for the caller to inspect and finish. photo answers the licence camera with a temporary image
 * file and the OCR values. The order-list checks reopen OrderActivity and look the order up by its
 * number.
 */
package com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.ObuRun;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.module.common.OCRCameraActivity;
import com.ralvano.etc2mobile.mvp.chinamobile.model.ChinaMobileReActivateApi;
import com.ralvano.etc2mobile.mvp.chinamobile.reactive.ChinaMobileReActiveEditCarInfoActivity;
import com.ralvano.etc2mobile.mvp.mine.OrderRun;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoSubmitSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import etcdevice.EtcObu;
import stubserver.Reply;
import stubserver.Store;

/**
 * The re-activation apply reads card and OBU over Bluetooth, checks them with the server and opens a new order; an
 * audited order re-writes the OBU's vehicle and system files with the server's commands. The edit screens submit the
 * order with the licence (Volvo) and send a China Mobile order again after a failed audit.
 */
@RunWith(RobolectricTestRunner.class)
public class ObuReActivateTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void readObuOpensAReActivationOrder() {
        // The OBU row pairs this label with the same card number that readAndConfirm puts in the
        // simulated card, so the server check passes and the confirm screen moves on to the edit
        // screen.
        AppRun.server().store().put("obus", "c7", Reply.map("labelNo", "1301000000007701", "cardNo", "2101000000007701",
                "plate", "冀A77701", "plateColor", "0000", "seats", 5));
        // readAndConfirm returns once the confirm screen has either started a screen or shown the
        // mismatch dialog; here a started screen is expected.
        ActivityController<MessageConfirmActivity> confirm = readAndConfirm("2101000000007701", "1301000000007701");
        Intent edit = shadowOf(confirm.get()).getNextStartedActivity();
        assertEquals(ObuReActiveEditCarInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen's intent carries the same biz type 3 that the install check was opened
        // with.
        assertEquals(3, edit.getIntExtra("biz_type", -1));
        VolvoReActivateOrderInfo order = (VolvoReActivateOrderInfo) edit.getSerializableExtra("VolvoReActivateOrderInfo");
        assertEquals("1301000000007701", order.labelNo);
        // The order's card number is 1301 followed by the card's own 16 digits: 1301 +
        // 2101000000007701 gives 13012101000000007701.
        assertEquals("13012101000000007701", order.cardNo);

        // the edit screen: the licence's two sides (the owner read from the front is taken), then the submit and its issue
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera and storage permissions are granted before setup, so the edit screen can open the
        // licence camera without a permission prompt.
        ActivityController<ObuReActiveEditCarInfoActivity> editor = Robolectric.buildActivity(ObuReActiveEditCarInfoActivity.class, edit).setup();
        Activity screen = editor.get();
        View bar = screen.findViewById(R.id.action_bar);
        assertEquals(List.of("填写车辆信息"), AppRun.texts(bar));
        AppRun.assertOnScreen(bar.findViewById(R.id.left_image));
        AppRun.assertOnScreen(screen.findViewById(R.id.rlayout_uploadimage_cardpositive));
        // The front side gets three OCR values, the last being the owner. The owner only reaches
        // edit_car_user after the dialog that follows is confirmed.
        photo(screen, R.id.rlayout_uploadimage_cardpositive, "冀A77700", "小型普通客车", "李四");
        AppRun.waitFor("the owner dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_p).performClick();
        assertEquals("李四", ((TextView) screen.findViewById(R.id.edit_car_user)).getText().toString());
        AppRun.assertOnScreen(screen.findViewById(R.id.rlayout_uploadimage_cardreverse));
        // The back side is answered with no OCR values; only its image is needed.
        photo(screen, R.id.rlayout_uploadimage_cardreverse);
        // next stays disabled until both sides have been answered, so this wait shows the form is
        // complete.
        AppRun.waitFor("both sides", () -> screen.findViewById(R.id.next).isEnabled());
        AppRun.assertPhotoShown(screen.findViewById(R.id.iv_uploadimage_photoreverse));
        AppRun.assertOnScreen(screen.findViewById(R.id.next));
        screen.findViewById(R.id.next).performClick();
        // A one-element array lets the lambda keep the intent it polls for, because a lambda may
        // only capture effectively final locals.
        Intent[] done = new Intent[1];
        AppRun.waitFor("the submitted order", () -> (done[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(VolvoSubmitSuccessActivity.class.getName(), done[0].getComponent().getClassName());
        // The stored order is looked up by the orderNo that was handed to the edit screen, so the
        // check is on the same order the confirm step opened.
        Map<String, Object> stored = AppRun.server().store().get("orders", order.orderNo);
        assertEquals("VOLOV_OBUTWORELEASE_TOAUDIT", stored.get("orderStatus"));
        assertEquals("2101000000007701", stored.get("cardNo"));
        // The licence sits three maps deep in the stored order: volvoLabelTwoReleaseInfo, then
        // vehicleInfo, then vehicleLicense.
        Map<?, ?> license = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) stored.get("volvoLabelTwoReleaseInfo")).get("vehicleInfo")).get("vehicleLicense");
        assertEquals("冀A77700", license.get("licensePlateNumber"));
        assertEquals("李四", license.get("vehicleOwner"));
        // The submit leaves the edit screen open; only the action bar's back arrow finishes it.
        assertFalse(screen.isFinishing());
        AppRun.assertOnScreen(bar.findViewById(R.id.left_image));
        bar.findViewById(R.id.left_image).performClick();
        assertTrue("the back arrow closes the step", screen.isFinishing());
        // confirm is finished here because readAndConfirm hands it to the caller still open.
        confirm.get().finish();
        // the new order's row in the user's order list (its creation time read as the lists read it)
        Activity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView[] list = new ListView[1];
        // Waits until the order list has a list holding this order's row, since the orders load
        // after setup.
        AppRun.waitFor("the order in the list", () -> (list[0] = OrderRun.listOf(orders.getWindow().getDecorView(), OrderRun.order(order.orderNo))) != null);
        assertTrue(AppRun.texts(AppRun.shownRow(list[0], OrderRun.position(list[0], OrderRun.order(order.orderNo)))).contains(order.orderNo));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void chinaMobileOrderIsSentAgainAfterAFailedAudit() {
        ShadowChoreographer.setPaused(true);
        // The guard skips initialisation when Fresco is already set up in this test process.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        // The signed-in gid G-C7M is the same gid the seeded order row carries.
        AppRun.signIn("G-C7M", "13800000771");
        Store store = AppRun.server().store();
        store.put("obus", "c7m", Reply.map("labelNo", "1301000000007704", "cardNo", "2101000000007704",
                "plate", "冀A77704", "plateColor", "0000", "seats", 5));
        // These two file rows carry the ids that the order's licence sides point at, so the edit
        // screen can load the licence images the order already holds.
        store.put("files", "IMG-C7MA", Reply.map("id", "IMG-C7MA"));
        store.put("files", "IMG-C7MB", Reply.map("id", "IMG-C7MB"));
        // The order starts in the audit-failed status; the resubmit must move it to
        // CHINAMOBILE_OBUTWORELEASE_TOAUDIT.
        store.put("orders", "CM-C7", Reply.map("orderNo", "CM-C7", "orderType", "CHINAMOBILE_TWORELEASE", "gid", "G-C7M",
                "orderStatus", "CHINAMOBILE_OBUTWORELEASE_AUDITFAIL", "orderCategory", "UNFINISHED"));
        // the order as the order list hands it on to its edit screen
        ChinaMobileReActivateOrderInfo order = new ChinaMobileReActivateOrderInfo();
        // The fields set here mirror the seeded server row: same number, type, status, card and
        // label.
        order.orderNo = "CM-C7";
        order.orderType = OrderType.CHINAMOBILE_TWORELEASE;
        order.orderStatus = OrderStatus.CHINAMOBILE_OBUTWORELEASE_AUDITFAIL;
        order.cardNo = "2101000000007704";
        order.labelNo = "1301000000007704";
        order.chinaMobileTwoReleaseInfo = new ChinaMobileReActivateInfo();
        order.chinaMobileTwoReleaseInfo.vehicleInfo = new VehicleInfo();
        order.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        order.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        order.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.licensePlateNumber = "冀A77704";
        order.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleOwner = "郑十";
        order.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = "IMG-C7MA";
        order.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = "IMG-C7MB";
        // newIntent packs the order into the intent the edit screen reads.
        Activity edit = Robolectric.buildActivity(ChinaMobileReActiveEditCarInfoActivity.class,
                ChinaMobileReActiveEditCarInfoActivity.newIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        // The submit is only pressed once ChinaMobileReActivateApi has its configuration loaded.
        AppRun.waitFor("the configuration", () -> ChinaMobileReActivateApi.getConfigInfo() != null);
        AppRun.assertPhotoShown(edit.findViewById(R.id.iv_uploadimage_photoreverse)); // the licence the order holds, seen
        // Equal coordinates put the photo's top exactly at the upload row's bottom, so the photo
        // sits directly under its row.
        assertEquals(edit.findViewById(R.id.rlayout_uploadimage_cardreverse).getBottom(), edit.findViewById(R.id.iv_uploadimage_photoreverse).getTop()); // under its upload row
        // No new photo is taken: the licence already on the order is what gets sent again.
        edit.findViewById(R.id.next).performClick();
        Intent[] done = new Intent[1];
        AppRun.waitFor("the order sent again", () -> (done[0] = shadowOf(edit).getNextStartedActivity()) != null);
        assertEquals(VolvoSubmitSuccessActivity.class.getName(), done[0].getComponent().getClassName());
        // The resubmit moves the seeded row from AUDITFAIL to TOAUDIT.
        assertEquals("CHINAMOBILE_OBUTWORELEASE_TOAUDIT", store.get("orders", "CM-C7").get("orderStatus"));
        edit.finish();
    }

    /** Answers the licence camera that a tap on the view opens with a still and the values read from it. */
    private static void photo(Activity screen, int viewId, String... values) {
        // A tap on the upload row must start OCRCameraActivity; its intent is taken off the
        // started queue so it can be answered.
        screen.findViewById(viewId).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(OCRCameraActivity.class.getName(), camera.getComponent().getClassName());
        try {
            // Each side gets its own temp file, with the view id in its name.
            File file = File.createTempFile("licence" + viewId, ".jpg");
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            // The result carries the image as a file Uri under RESULT_IMAGE and the OCR values as
            // a string list under RESULT_VALUES. With no values passed, that list is empty.
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("RESULT_IMAGE", Uri.fromFile(file))
                    .putStringArrayListExtra("RESULT_VALUES", new ArrayList<>(Arrays.asList(values))));
        } catch (java.io.IOException e) {
            // The IOException from writing the temp file is rethrown unchecked, so the helper
            // needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void cardOfAnotherObuIsNotTakenOn() {
        // The OBU row pairs label 1301000000007702 with card 2101000000007799, but the simulated
        // card reads 2101000000007702, so the server finds card and label unmatched.
        AppRun.server().store().put("obus", "c7b", Reply.map("labelNo", "1301000000007702", "cardNo", "2101000000007799",
                "plate", "冀A77702", "plateColor", "0000", "seats", 5));
        ActivityController<MessageConfirmActivity> confirm = readAndConfirm("2101000000007702", "1301000000007702");
        // A mismatch starts no screen; the mismatch dialog is shown instead.
        assertNull(shadowOf(confirm.get()).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("卡片与标签不匹配，无法办理"));
        confirm.get().finish();
    }

    @Test
    public void auditedOrderActivatesTheObu() {
        AppRun.server().store().put("obus", "c7c", Reply.map("labelNo", "1301000000007703", "cardNo", "2101000000007703",
                "plate", "冀A77703", "plateColor", "0000", "seats", 5));
        // The order is already at audit-pass, so this flow skips the install check and the edit
        // screen. Its licence holds the plate that the activation should write to the OBU.
        AppRun.server().store().put("orders", "O-C7C", Reply.map("orderNo", "O-C7C", "orderType", "VOLVO_TWORELEASE",
                "cardNo", "2101000000007703", "labelNo", "1301000000007703", "orderStatus", "VOLOV_OBUTWORELEASE_AUDITPASS",
                "gid", "G-C7", "orderCategory", "UNFINISHED", "createTime", String.valueOf(System.currentTimeMillis()),
                "volvoLabelTwoReleaseInfo", Reply.map("vehicleInfo", Reply.map("vehicleLicense", Reply.map("licensePlateNumber", "冀A77703")))));
        EtcObu obu = ObuRun.obu(ObuRun.hebeiCard("2101000000007703", "冀A77703"), "1301000000007703", "");
        ObuRun run = new ObuRun(obu, "G-C7", "13800000077");
        VolvoReActivateOrderInfo order = new VolvoReActivateOrderInfo();
        order.orderNo = "O-C7C";
        order.orderStatus = OrderStatus.VOLOV_OBUTWORELEASE_AUDITPASS;
        order.cardNo = "2101000000007703";
        order.labelNo = "1301000000007703";
        order.bluetoothFlag = 1;
        // The connect screen gets the audited order under key_re_active_order rather than arriving
        // from the install check.
        ActivityController<ObuConnectActivity> connect = Robolectric.buildActivity(ObuConnectActivity.class,
                new Intent().putExtra("key_re_active_order", order)).setup();
        connect.get().findViewById(R.id.btn_connect).performClick();
        // scanAndLink lets the simulated OBU be found and linked after the connect button starts
        // the scan.
        run.scanAndLink();
        // peek leaves the intent queued so the next statement can take it to build the confirm
        // screen.
        AppRun.waitFor("the read", () -> shadowOf(connect.get()).peekNextStartedActivity() != null);
        ActivityController<MessageConfirmActivity> confirm = Robolectric.buildActivity(MessageConfirmActivity.class,
                shadowOf(connect.get()).getNextStartedActivity()).setup();
        confirm.get().findViewById(R.id.btn_submit).performClick();
        String success = confirm.get().getString(R.string.volvo_re_active_success);
        // Waits for a showing dialog whose text holds the volvo_re_active_success string.
        AppRun.waitFor("the activation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(success));
        // The first 8 bytes of the vehicle file, decoded as GBK and trimmed, must be the order's
        // plate. GBK takes two bytes for the Chinese character and one for each ASCII character,
        // so 冀A77703 fills 2 + 6 = 8 bytes.
        assertEquals("冀A77703", new String(Arrays.copyOf(obu.getVehicleInfo(), 8), Charset.forName("GBK")).trim());
        assertEquals(0, obu.getSystemInfo()[26]);
        // The OBU row's deviceResult is true, showing the app reported the write's outcome to the
        // server.
        assertEquals(true, AppRun.server().store().get("obus", "c7c").get("deviceResult"));
        confirm.get().finish();
        connect.get().finish();
        // the user's order list still opens (with a status it knows), the activated order among the completed ones
        Activity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The finished tab is tapped because the activated order is no longer among the unfinished
        // ones.
        AppRun.assertOnScreen(orders.findViewById(R.id.layout_finished));
        orders.findViewById(R.id.layout_finished).performClick();
        ListView[] list = new ListView[1];
        AppRun.waitFor("the activated order in the list",
                () -> (list[0] = OrderRun.listOf(orders.getWindow().getDecorView(), OrderRun.order("O-C7C"))) != null);
        assertTrue(AppRun.texts(AppRun.shownRow(list[0], OrderRun.position(list[0], OrderRun.order("O-C7C")))).contains("O-C7C"));
        // The server row's status has moved from audit-pass to FINISHED.
        assertEquals("FINISHED", AppRun.server().store().get("orders", "O-C7C").get("orderStatus"));
    }

    /** Install check (biz type 3) -> OBU connect -> read -> confirm screen, whose button asks the server. */
    private static ActivityController<MessageConfirmActivity> readAndConfirm(String cardNo, String labelNo) {
        // Card and OBU both carry plate 冀A77700, the plate the confirm screen is asserted below to
        // show.
        EtcObu obu = ObuRun.obu(ObuRun.hebeiCard(cardNo, "冀A77700"), labelNo, "冀A77700");
        ObuRun run = new ObuRun(obu, "G-C7", "13800000077");
        // Biz type 3 goes in here and comes out on the edit screen's intent.
        Activity check = Robolectric.buildActivity(CheckInstallPosActivity.class,
                new Intent().putExtra("biz_type", 3)).setup().get();
        assertEquals(List.of("安装位置确认"), AppRun.texts(check.findViewById(R.id.action_bar)));
        AppRun.assertOnScreen(check.findViewById(R.id.cip_order_sreach_btn));
        check.findViewById(R.id.cip_order_sreach_btn).performClick();
        // The connect screen is built from the intent the install check started, so its extras
        // come from there.
        ActivityController<ObuConnectActivity> connect = Robolectric.buildActivity(ObuConnectActivity.class,
                shadowOf(check).getNextStartedActivity()).setup();
        connect.get().findViewById(R.id.btn_connect).performClick();
        run.scanAndLink();
        AppRun.waitFor("the read", () -> shadowOf(connect.get()).peekNextStartedActivity() != null);
        ActivityController<MessageConfirmActivity> confirm = Robolectric.buildActivity(MessageConfirmActivity.class,
                shadowOf(connect.get()).getNextStartedActivity()).setup();
        // each value read beside its label
        assertEquals(List.of("车牌号", "冀A77700"), AppRun.texts(confirm.get().findViewById(R.id.tr_vehicle_no)));
        AppRun.assertOnScreen(confirm.get().findViewById(R.id.btn_submit));
        confirm.get().findViewById(R.id.btn_submit).performClick();
        // Waits for either outcome of the server check, a started screen or the mismatch dialog,
        // so both the passing test and the mismatch test can share this helper.
        AppRun.waitFor("the check", () -> shadowOf(confirm.get()).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("卡片与标签不匹配，无法办理"));
        // connect and check are finished here; the confirm screen is returned open and the caller
        // must finish it.
        connect.get().finish();
        check.finish();
        return confirm;
    }
}
