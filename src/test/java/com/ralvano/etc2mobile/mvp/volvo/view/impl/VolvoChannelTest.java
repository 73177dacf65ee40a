package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCardOrderInfo;
import com.ralvano.etc2mobile.mvp.chinamobile.view.impl.ChinaMobileEditCarActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardAccountActivity;
import com.ralvano.etc2mobile.mvp.volvo.adapter.NewApplyCardSelChannelAdapter;
import com.valnofen.landscapevideocapture.BoxCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Map;


import stubserver.Reply;
import stubserver.Store;


/**
 * The Volvo / China Mobile channels: apply (channel, user type, terms, the apply configuration and a new order, the
 * vehicle step with album and camera photos, the box camera) and change a card.
 */
@RunWith(RobolectricTestRunner.class)
public class VolvoChannelTest {

    /** The terms screen of a channel, as the channel list and the user-type screen open it for a personal holder. */
    private static Activity terms(String channelOrder) {
        Activity channels = Robolectric.buildActivity(VolvoApplyCardSelectChannelActivity.class).setup().get();
        RecyclerView list = channels.findViewById(R.id.recyclerView_apply_card_sel_list);
        NewApplyCardSelChannelAdapter adapter = (NewApplyCardSelChannelAdapter) list.getAdapter();
        AppRun.waitFor("the channels", () -> adapter.getItemCount() >= 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(adapter.getItemCount(), list.getChildCount());
        for (int c = 0; c < list.getChildCount(); c++) {
            View row = list.getChildAt(c);
            if (!"1".equals(adapter.getData().get(list.getChildAdapterPosition(row)).getStatus())) {
                assertFalse("a closed channel is not offered", row.findViewById(R.id.tv_channel_title).isShown());
            }
            if (channelOrder.equals(adapter.getData().get(list.getChildAdapterPosition(row)).getChannelOrder())) {
                row.performClick();
            }
        }
        Activity userType = Robolectric.buildActivity(VolvoUserTypeActivity.class, shadowOf(channels).getNextStartedActivity())
                .setup().get();
        click(userType, R.id.volvo_user_type_personal);
        return Robolectric.buildActivity(VolvoApplyCardAttentionActivity.class, shadowOf(userType).getNextStartedActivity())
                .setup().get();
    }

    private static Intent nextScreen(Activity from) {
        Intent[] next = new Intent[1];
        AppRun.waitFor("the vehicle step", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void opensTheVehicleStepOfItsChannel() throws Exception {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-C15", "13800000015");
        Store store = AppRun.server().store();
        store.setSetting("vehicleLicenseCheck", true); // a switch of the apply configuration the terms step loads
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        try {
            store.put("volvoChannels", "1", Reply.map("channelOrder", "1", "channelName", "移动智能终端", "status", "1"));
            store.put("volvoChannels", "2", Reply.map("channelOrder", "2", "channelName", "行车记录仪", "status", "1"));
            store.put("volvoChannels", "9", Reply.map("channelOrder", "9", "channelName", "停办渠道", "status", "0"));
            Activity dashcam = terms("2");
            // the terms' tick sits in the row of its words
            View tick = dashcam.findViewById(R.id.iv_accept), words = dashcam.findViewById(R.id.group_accept);
            AppRun.assertOnScreen(tick);
            int[] at = new int[2], wordsAt = new int[2];
            tick.getLocationOnScreen(at);
            words.getLocationOnScreen(wordsAt);
            assertTrue(at[1] >= wordsAt[1] && at[1] + tick.getHeight() <= wordsAt[1] + words.getHeight());
            store.remove("volvoChannels", "9");
            assertFalse(dashcam.findViewById(R.id.btn_next).isEnabled()); // until the terms are accepted
            click(dashcam, R.id.group_accept);
            click(dashcam, R.id.btn_next);
            Intent dashcamStep = nextScreen(dashcam);
            assertEquals(VolvoEditCarActivity.class.getName(), dashcamStep.getComponent().getClassName());
            BatchApplyCardOrderInfo order = OrderInfoCache.getOrderInfo();
            assertEquals("5", order.cardTypeNew);
            // the dashcam's vehicle step reaches the personal holder step: both ID sides from the album, a wrong ID number
            // is refused; with no face or bank-card check the order goes in
            Intent holderStep = checkedVehicle(VolvoEditCarActivity.class, dashcamStep, "冀A00125", "孙八", 1251);
            assertEquals(ApplyCardAccountActivity.class.getName(), holderStep.getComponent().getClassName());
            assertEquals("冀A00125", order.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber);
            Activity holder = Robolectric.buildActivity(ApplyCardAccountActivity.class, holderStep).setup().get();
            AppRun.closeShade();
            pickFromAlbum(holder, R.id.rlayout_uploadimage_cardpositive, 1254);
            pickFromAlbum(holder, R.id.rlayout_uploadimage_cardreverse, 1255);
            type(holder, R.id.et_user_user, "孙八");
            type(holder, R.id.et_user_idcode, "1301");
            type(holder, R.id.et_user_address, "石家庄市长安区8号");
            type(holder, R.id.et_user_phone, "13800000015");
            type(holder, R.id.et_user_invoice, "孙八");
            AppRun.waitFor("the ID sides uploaded", () -> holder.findViewById(R.id.next).isEnabled());
            AppRun.assertOnScreen(holder.findViewById(R.id.next));
            click(holder, R.id.next);
            assertEquals("身份证号码填写有误，请重新填写！", ShadowToast.getTextOfLatestToast());
            type(holder, R.id.et_user_idcode, "130102199001011237");
            AppRun.settle(600);
            click(holder, R.id.next);
            assertEquals(VolvoSubmitSuccessActivity.class.getName(), nextScreen(holder).getComponent().getClassName());
            Map<?, ?> submitted = store.get("orders", order.orderNo);
            assertEquals("5", submitted.get("cardTypeNew"));
            assertEquals("孙八", ((Map<?, ?>) ((Map<?, ?>) submitted.get("applyCardInfo")).get("accountHolderInfo")).get("name"));

            // a China Mobile terminal (channel 14): the shop hint first, then its own vehicle step
            Activity terminal = terms("1");
            click(terminal, R.id.group_accept);
            click(terminal, R.id.btn_next);
            AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = hint.getButton(which);
                if (button != null && "继续".contentEquals(button.getText())) {
                    button.performClick();
                }
            }
            Intent step = nextScreen(terminal);
            assertEquals(ChinaMobileEditCarActivity.class.getName(), step.getComponent().getClassName());
            assertEquals("14", OrderInfoCache.getOrderInfo().channelType);
            // its vehicle step reaches the holder with the configuration's switches
            assertEquals(ApplyCardAccountActivity.class.getName(),
                    checkedVehicle(ChinaMobileEditCarActivity.class, step, "冀A00115", "钱七", 1151).getComponent().getClassName());
            BatchApplyCardOrderInfo checked = OrderInfoCache.getOrderInfo(); // what the holder step reads
            assertEquals("冀A00115", checked.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber);
            assertTrue(checked.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus);
        } finally {
            store.setSetting("vehicleLicenseCheck", false);
        }
    }

    /**
     * A vehicle step: the car and the licence front from the album, the back from the box camera, the colour; a plate of
     * another colour is refused, then the checked vehicle goes on (the next screen's intent) with the apply switches.
     */
    private static Intent checkedVehicle(Class<? extends Activity> type, Intent step, String plate, String owner, int photo)
            throws Exception {
        AppRun.server().store().put("vehicleChecks", plate, Reply.map("owner", owner, "vin", "LSVAB0000000" + photo));
        Activity vehicle = Robolectric.buildActivity(type, step).setup().get();
        if (type == ChinaMobileEditCarActivity.class) {
            AppRun.closeShade(); // on entry; the dashcam's step shows it only from its bar
        }
        pickFromAlbum(vehicle, R.id.rlayout_uploadimage, photo);
        AppRun.assertOnScreen(vehicle.findViewById(R.id.car_color));
        click(vehicle, R.id.car_color);
        sheetRow(0).performClick(); // 蓝色
        pickFromAlbum(vehicle, R.id.rlayout_uploadimage_cardpositive, photo + 1);
        AppRun.assertOnScreen(vehicle.findViewById(R.id.rlayout_uploadimage_cardreverse));
        click(vehicle, R.id.rlayout_uploadimage_cardreverse);
        sheetRow(1).performClick(); // 拍摄
        Intent camera = shadowOf(vehicle).getNextStartedActivity();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        BoxCameraActivity box = Robolectric.buildActivity(BoxCameraActivity.class, camera).setup().get();
        SurfaceView surface = box.findViewById(R.id.my_surfaceView);
        box.surfaceCreated(surface.getHolder());
        box.surfaceChanged(surface.getHolder(), 0, 1280, 720);
        box.findViewById(R.id.take_photo).performClick();
        shadowOf(vehicle).receiveResult(camera, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
        AppRun.assertPhotoShown(vehicle.findViewById(R.id.iv_uploadimage_photoreverse));
        type(vehicle, R.id.edit_car_user, owner);
        type(vehicle, R.id.edit_car_no, plate.substring(0, 2) + "D" + plate.substring(2));
        AppRun.waitFor("the photos uploaded", () -> vehicle.findViewById(R.id.next).isEnabled());
        AppRun.assertOnScreen(vehicle.findViewById(R.id.next));
        click(vehicle, R.id.next);
        assertEquals("车牌颜色和车牌号不符！", ShadowToast.getTextOfLatestToast());
        type(vehicle, R.id.edit_car_no, plate);
        AppRun.settle(600);
        click(vehicle, R.id.next);
        return nextScreen(vehicle);
    }

    /** The first row ("照片", or the first colour) of the sheet on screen. */
    private static View sheetRow(int row) {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(row);
    }

    /** Picks a photo of the album ("照片" in the sheet of the view) as the gallery hands it: a content:// image. */
    private static void pickFromAlbum(Activity screen, int view, int id) throws Exception {
        AppRun.assertOnScreen(screen.findViewById(view));
        click(screen, view);
        sheetRow(0).performClick();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + id + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver album = RuntimeEnvironment.getApplication().getContentResolver();
        Uri image = album.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = album.openOutputStream(image)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) id, 1, 2});
        }
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(image));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void changeCardChecksThePlate() {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-C15C", "13800000151");
        VolvoChangeCardOrderInfo order = new VolvoChangeCardOrderInfo();
        order.orderNo = "VCC-15";
        order.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        Activity edit = Robolectric.buildActivity(VolvoChangeCardEditCarInfoActivity.class,
                VolvoChangeCardEditCarInfoActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        assertEquals(java.util.List.of("请输入车牌号", "下一步"), AppRun.words(edit, R.id.edit_car_no, R.id.next));
        int empty = AppRun.assertButton(edit.findViewById(R.id.next)); // 下一步 a full button, greyed till a plate is typed
        assertEquals(java.util.List.of("车牌颜色", "蓝色"), AppRun.texts(edit.findViewById(R.id.car_color))); // the swatch and its name in the colour row
        type(edit, R.id.edit_car_no, "冀AD00015");
        assertNotEquals(empty, AppRun.assertButton(edit.findViewById(R.id.next)));
        click(edit, R.id.next);
        assertEquals("车牌颜色和车牌号不符！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_car_no, "冀A00015");
        click(edit, R.id.next);
        Intent next = nextScreen(edit);
        assertEquals(VolvoChangeCardAccountActivity.class.getName(), next.getComponent().getClassName());
        VolvoChangeCardOrderInfo carried = (VolvoChangeCardOrderInfo) next.getSerializableExtra("volvoChangeCardOrderInfo");
        assertEquals("冀A00015", carried.licensePlateNumber);

        // the holder step (the vehicle step loaded the apply configuration): each side of the ID card through the app's
        // capture (the sheet's 拍摄; the back's starts on a thread of its own) is uploaded under the order before 下一步
        // opens; a wrong ID number is refused, then the order goes in with both sides
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity holder = Robolectric.buildActivity(VolvoChangeCardAccountActivity.class, next).setup().get();
        assertEquals(java.util.List.of("开户人"), AppRun.texts((View) holder.findViewById(R.id.et_user_user).getParent())); // the holder's label beside the field
        type(holder, R.id.et_user_user, "吴九");
        type(holder, R.id.et_user_idcode, "130102199003071234");
        for (int side : new int[]{R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse}) {
            assertFalse(holder.findViewById(R.id.next).isEnabled());
            AppRun.assertOnScreen(holder.findViewById(side));
            click(holder, side);
            sheetRow(0).performClick(); // 拍摄
            AppRun.waitFor("the side uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        AppRun.waitFor("下一步", () -> holder.findViewById(R.id.next).isEnabled());
        AppRun.assertPhotoShown(holder.findViewById(R.id.iv_uploadimage_cardreverse));
        AppRun.settle(600); // past the screen's own fast-click guard (half a second of wall time)
        AppRun.assertOnScreen(holder.findViewById(R.id.next));
        click(holder, R.id.next);
        assertEquals("身份证号码填写有误，请重新填写！", ShadowToast.getTextOfLatestToast());
        type(holder, R.id.et_user_idcode, "130102199003071233");
        AppRun.settle(600);
        click(holder, R.id.next);
        Intent done = nextScreen(holder);
        assertEquals(VolvoSubmitSuccessActivity.class.getName(), done.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(VolvoSubmitSuccessActivity.class, done).setup().get();
        assertEquals(java.util.List.of("提交成功", "查看订单", "返回首页"), AppRun.texts(success.findViewById(android.R.id.content)));
        Map<String, Object> stored = AppRun.server().store().get("orders", "VCC-15");
        assertEquals("吴九", stored.get("name"));
        Map<?, ?> card = (Map<?, ?>) stored.get("identityCard");
        assertEquals("130102199003071233", card.get("identityNo"));
        for (Object side : new Object[]{card.get("identityCardSideA"), card.get("identityCardSideB")}) {
            assertTrue(String.valueOf(AppRun.server().store().get("files", String.valueOf(side)).get("name")).endsWith("_idcard.jpg"));
        }
        assertNotEquals(card.get("identityCardSideA"), card.get("identityCardSideB"));
        AppRun.settle(600); // the fast-click guard is static: the next test's first tap must not fall within it
    }
}
