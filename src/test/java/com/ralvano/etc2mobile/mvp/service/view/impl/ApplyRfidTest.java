/*
 * Robolectric tests drive the RFID tag application one screen at a time: each test builds a
 * screen, acts on its views, takes the intent that screen started and builds the next screen from
 * it. Two helpers join the steps. started polls the current activity's shadow until an intent is
 * recorded and checks its target class. pick waits for a showing dialog that holds a label, then
 * clicks a touchable view carrying it. The stub server's store is seeded before a screen opens and
 * read afterwards to check what the app sent.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.BankAccountHolderInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderRfidMessageDetailActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;
import com.valnofen.landscapevideocapture.BoxRfidCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.config.AppInitializer;
import stubserver.Reply;
import stubserver.Store;

/** Applying for an RFID tag for an existing card, continued from its order's detail. */
@RunWith(RobolectricTestRunner.class)
public class ApplyRfidTest {

    /**
     * Builds the activity with this intent and runs Robolectric's setup (create, start,
     * post-create, resume and visible), so its views can be looked up by the caller.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent started(Activity from, Class<?> to) {
        // One-element array because the lambda may only capture effectively final locals; the poll
        // leaves the found intent here.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the poll keeps the first
        // non-null result instead of calling again after the wait.
        AppRun.waitFor(to.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Compares fully qualified class names, so a different screen started first fails here
        // rather than when the wrong class is built from it.
        assertEquals(to.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void pick(String label) {
        // Waits until the latest dialog is showing and one of its texts equals the label, then
        // clicks the first touchable view in getTouchables order whose text list holds it.
        AppRun.waitFor(label, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(label));
        for (View row : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (AppRun.texts(row).contains(label)) {
                row.performClick();
                return;
            }
        }
        // Reached when the label is in the dialog but on no touchable view.
        throw new AssertionError("no " + label);
    }

    /** An ID-card side taken from the album and uploaded. */
    private static void albumPhoto(ApplyRfidAccountActivity account, int viewId) throws Exception {
        // Opens the photo source sheet for this ID-card side; 照片 takes the album path.
        account.findViewById(viewId).performClick();
        pick("照片");
        // A real 8x8 RGB JPEG, so the file handed back is a decodable image and not an empty file;
        // it is left in the temp directory.
        File file = File.createTempFile("idcard", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        // Read at once without a wait, so the album pick must already have been started by the
        // sheet click.
        Intent pickIntent = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // Answers the screen's own pick request with the temp file's URI, as the album would.
        shadowOf(account).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The banks' list of the tag application (its own intent: nothing starts it) shows the co-branded cards of mode "A". */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bankListShowsTheOfferedCards() {
        // Frame callbacks are held by the paused choreographer, so the test moves the screens on
        // through AppRun's waits.
        ShadowChoreographer.setPaused(true);
        // The application setup runs explicitly because the screen is opened directly, with no
        // earlier flow.
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        // The store gets one bank of mode B, yet the list must still hold exactly one row whose
        // texts differ from this entry's, so a mode B entry does not reach it.
        AppRun.server().store().put("rfidBanks", "999", Reply.map("coBrandedCardName", "某行借记卡", "businessMode", "B"));
        ListView list = open(ApplyRfidActivity.class, new Intent()).findViewById(R.id.apply_card_lv);
        // Waits on the adapter and not the count, since getAdapter is null until the list is
        // filled.
        AppRun.waitFor("banks", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, and its texts are compared in
        // order.
        assertEquals(List.of("通行费由联名信用卡记账扣缴", "工行ETC联名信用卡"), AppRun.texts(list.getAdapter().getView(0, null, list)));
    }

    /** Holder photos and invoice title -> agreement -> plate colour (black is refused) -> licence checked (not under another owner) -> install way -> submitted. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rfidApplicationChecksTheLicence() throws Exception {
        ShadowChoreographer.setPaused(true);
        // ButterKnife's one-click-per-turn guard can be left shut by an earlier test of the JVM
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        Store store = AppRun.server().store();
        // A fresh id for this user, which also makes the card number below: 1101 followed by the
        // gid.
        String gid = store.nextId("G");
        AppRun.signIn(gid, "13700001111");
        BankAccountHolderInfo holder = new BankAccountHolderInfo();
        holder.name = "赵六";
        holder.type = AccountHolderInfo.AccountHolderType.PERSONAL;
        holder.identityNo = "110101198803034567";
        holder.mobileNo = "13700001111";
        // A new order with a personal holder; the licence images and owner set next are what the
        // detail screen and the licence step show later.
        ApplyRfidOrderInfo order = ApplyRfidApi.createNewOrder(store.nextId("RF"), "1101" + gid, "2026-12-01 10:00:00", holder);
        order.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = "IMG-A";
        order.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = "IMG-B";
        order.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleOwner = "赵六";
        // The server side holds the order as this user's APPLY_RFID order, and the licence step
        // later writes vehicleNumber into this same row.
        store.put("applyOrders", order.orderNo, Reply.map("orderNo", order.orderNo, "gid", gid, "orderType", "APPLY_RFID"));

        // The detail screen gets the order object itself under the orderInfo extra.
        OrderRfidMessageDetailActivity detail = open(OrderRfidMessageDetailActivity.class, new Intent().putExtra("orderInfo", order));
        // the licence section holds its rows: the owner beside its label
        assertTrue(AppRun.texts(detail.findViewById(R.id.tl_l)).containsAll(List.of("车辆所有人", "赵六")));
        detail.findViewById(R.id.right_text).performClick(); // continue the order: the switches first
        // Built from the intent the detail screen started, so the extras are the app's own.
        ApplyRfidAccountActivity account = open(ApplyRfidAccountActivity.class, started(detail, ApplyRfidAccountActivity.class));
        AppRun.closeShade();
        View name = account.findViewById(R.id.et_user_user); // the holder's name beside its label
        AppRun.assertOnScreen(name);
        // The parent's texts in order: the label first, then the holder name taken from the order.
        assertEquals(List.of("开户人", "赵六"), AppRun.texts((View) name.getParent()));
        albumPhoto(account, R.id.rlayout_uploadimage_cardpositive);
        // Gives queued work time to run before the back side is started.
        AppRun.settle(200);
        // the back side with the camera: refused while the camera permission is off, taken once it is given
        account.findViewById(R.id.rlayout_uploadimage_cardreverse).performClick();
        pick("拍摄");
        // While the camera permission is missing, choosing 拍摄 only brings this toast.
        AppRun.waitFor("no camera permission", () -> "请打开相机权限后重试！".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppRun.settle(100);
        account.findViewById(R.id.rlayout_uploadimage_cardreverse).performClick();
        pick("拍摄");
        Intent shot = started(account, BoxRfidCameraActivity.class);
        // Run from the intent the account screen started, so the result goes back through that
        // same request.
        BoxRfidCameraActivity camera = open(BoxRfidCameraActivity.class, shot);
        assertEquals("请把身份证背面放进线框内，保持画面清晰进行拍照", ((TextView) camera.findViewById(R.id.vtv_hinttext)).getText().toString());
        SurfaceView surface = camera.findViewById(R.id.my_surfaceView);
        // The fake surface has no lifecycle of its own, so each callback on its holder is told the
        // surface was created and sized 1280x720 before the shutter is pressed.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, 1280, 720);
        }
        camera.findViewById(R.id.take_photo).performClick();
        // Hands the camera's own result code and intent back to the account screen.
        shadowOf(account).receiveResult(shot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ((TextView) account.findViewById(R.id.et_user_invoice)).setText("赵六");
        assertEquals(List.of("发票抬头", "赵六"), AppRun.texts((View) account.findViewById(R.id.et_user_invoice).getParent())); // the invoice title beside its label
        View next = account.findViewById(R.id.next), unionPay = account.findViewById(R.id.iv_accept_union_pay);
        // the union-pay tick beside its words, above 下一步; a tap unticks it, another ticks it again
        AppRun.assertTick(unionPay, AppRun.shownWords(unionPay, "我已阅读并同意银联签约须知"), next);
        unionPay.performClick();
        // It was ticked on entry, since one tap leaves it unselected.
        assertFalse(unionPay.isSelected());
        // A pause between taps, since ButterKnife's click guard opens again only after a posted
        // reset runs on the main looper.
        AppRun.settle(100);
        unionPay.performClick();
        assertTrue(unionPay.isSelected());
        // Waits on the enabled state rather than a fixed delay, because the uploads end in their
        // own time.
        AppRun.waitFor("both sides uploaded", next::isEnabled);
        AppRun.assertPhotoShown(account.findViewById(R.id.iv_uploadimage_cardreverse));
        next.performClick();
        // The client order keeps the back side as a file id; a stored name ending in userr.jpg
        // tells the camera shot apart from the album file, which starts with idcard.
        String back = ApplyRfidApi.getOrderInfo().applyRfidInfo.accountHolderInfo.identityCard.identityCardSideB;
        assertTrue(String.valueOf(store.get("files", back).get("name")).endsWith("userr.jpg"));

        ApplyRfidCertificateAttentionActivity attention = open(ApplyRfidCertificateAttentionActivity.class,
                started(account, ApplyRfidCertificateAttentionActivity.class));
        // Disabled until the agreement is ticked.
        assertFalse(attention.findViewById(R.id.btn_next).isEnabled());
        View tick = attention.findViewById(R.id.rb_agreement);
        AppRun.assertTick(tick, AppRun.shownWords(tick, "我已阅读并同意"), attention.findViewById(R.id.btn_next));
        // Clicking the whole group, not the tick itself, must select it.
        attention.findViewById(R.id.group_accept).performClick();
        assertTrue(tick.isSelected());
        attention.findViewById(R.id.btn_next).performClick();

        ApplyRfidVehicleActivity vehicle = open(ApplyRfidVehicleActivity.class, started(attention, ApplyRfidVehicleActivity.class));
        // The colour's label sits inside the car_color view, so that row is what gets the tap.
        assertEquals(vehicle.findViewById(R.id.car_color), vehicle.findViewById(R.id.text_car_color).getParent()); // the colour in its row, by its label
        vehicle.findViewById(R.id.car_color).performClick();
        pick("黑色");
        // Black only brings this toast, so the picker is opened again and blue is chosen.
        AppRun.waitFor("black refused", () -> "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.settle(100);
        vehicle.findViewById(R.id.car_color).performClick();
        pick("蓝色");
        vehicle.findViewById(R.id.next).performClick();

        ApplyRfidLicenseActivity licence = open(ApplyRfidLicenseActivity.class, started(vehicle, ApplyRfidLicenseActivity.class));
        AppRun.closeShade();
        AppRun.assertPhotoShown(licence.findViewById(R.id.iv_uploadimage_photoreverse)); // the licence the order holds, seen
        // Five digits from nanoTime, zero-padded by %05d: a remainder of 1234 gives 京N01234.
        String plate = String.format("京N%05d", System.nanoTime() % 100000);
        ((TextView) licence.findViewById(R.id.edit_car_no)).setText("京N1");
        // With 京N1 typed, the plate is refused by the toast awaited below.
        licence.findViewById(R.id.next).performClick();
        AppRun.waitFor("bad plate", () -> "车牌号填写有误，请重新填写！".equals(ShadowToast.getTextOfLatestToast()));
        // the licence authority knows the vehicle under another owner than the one typed
        store.put("vehicleChecks", plate, Reply.map("owner", "赵六", "vin", "LSVRF00000000P007"));
        ((TextView) licence.findViewById(R.id.edit_car_no)).setText(plate);
        ((TextView) licence.findViewById(R.id.edit_car_user)).setText("赵七");
        AppRun.settle(100);
        // The typed owner differs from the owner in the vehicle check row, so the licence check
        // fails.
        licence.findViewById(R.id.next).performClick();
        AppRun.waitFor("owner refused", () -> "行驶证校验失败！".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) licence.findViewById(R.id.edit_car_user)).setText("赵六");
        AppRun.settle(100);
        licence.findViewById(R.id.next).performClick();
        // Both the server's order row and the client's order must carry the plate before the test
        // goes on.
        AppRun.waitFor("licence checked", () -> plate.equals(store.get("applyOrders", order.orderNo).get("vehicleNumber"))
                && plate.equals(ApplyRfidApi.getOrderInfo().applyRfidInfo.vehicleInfo.vehicleLicense.licensePlateNumber));

        // the install ways loaded: the hall is chosen and the tag order submitted, on to the order list
        pick("速通服务网点");
        // The order list is reached through MainActivity with a boolean extra that switches it to
        // that list.
        Intent list = started(licence, MainActivity.class);
        assertTrue(list.getBooleanExtra("EXTAR_SWITCH_ORDER_LIST", false));
        // The orders row is written on submit; the vin checked below is the one from the vehicle
        // check row.
        Map<String, Object> submitted = store.get("orders", order.orderNo);
        assertEquals("BUSINESS_HALL", submitted.get("installWay"));
        assertEquals("LSVRF00000000P007", ApplyRfidApi.getOrderInfo().applyRfidInfo.vehicleInfo.vehicleLicense.vin);
    }
}
