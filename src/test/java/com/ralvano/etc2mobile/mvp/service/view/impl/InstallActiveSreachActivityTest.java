/*
 * Drives the install-service flow under Robolectric, from search to the OBU connect step. A
 * signed-in user's delivered card order is put in the server store. The search screen is checked
 * for its hints and for two refusals before a matching search starts the order detail. Robolectric
 * only records the intents an activity starts, so each later screen is built here from the intent
 * the screen before it started; one order object travels through the install check and the photo
 * upload. The screens are finished in reverse, leaving the search for its back arrow.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.module.orderissue.CheckInstallPosActivity;
import com.ralvano.etc2mobile.module.orderissue.UploadCarPhotoActivity;
import com.ralvano.etc2mobile.module.orderissue.reactive.view.ApplyCardReActivateConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.session.ApiUrls;
import vehiclephoto.VehicleImageAdapter;

import stubserver.Reply;
import stubserver.Store;

/** Find the delivered order by plate and phone, then go on to its install step, its vehicle photos and the OBU step. */
@RunWith(RobolectricTestRunner.class)
public class InstallActiveSreachActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void findsTheOrderAndGoesOnToActivate() throws Exception {
        // Frames run only as the looper clock moves, so animations on these screens do not keep
        // running by themselves.
        ShadowChoreographer.setPaused(true);
        // Signs in with the gid and mobile number the stored order carries, so the search can
        // match this user's order.
        AppRun.signIn("G-P9", "13800000209");
        // the user's card order, delivered (the back office's step), as the order list keeps it
        Store store = AppRun.server().store();
        // Stored under IA-P9 with status APPLY_CARD_DELIVERYED and one BLUE vehicle with plate
        // 冀A00209; the search must find it by that plate and the holder's mobileNo.
        store.put("orders", "IA-P9", Reply.map("orderNo", "IA-P9", "gid", "G-P9", "orderType", "APPLY_CARD",
                "orderStatus", "APPLY_CARD_DELIVERYED", "createTime", "1700000000000", "applyCardInfo", Reply.map(
                        "accountHolderInfo", Reply.map("name", "张三", "mobileNo", "13800000209"), "vehicleInfoList",
                        Arrays.asList(Reply.map("vehicleColor", "BLUE", "vehicleLicense", Reply.map("licensePlateNumber", "冀A00209"))))));
        Activity search = Robolectric.buildActivity(InstallActiveSreachActivity.class).setup().get();
        // Both fields start empty, so their hints are read, plate first and phone second.
        assertEquals(java.util.List.of("请输入车牌号", "请输入办理时预留的手机号"), AppRun.words(search, R.id.ias_et_license_num, R.id.ias_et_phone_num));
        AppRun.assertBar(search, "安装服务"); // the screen's bar: its name and a way back

        // 冀A0209 is one digit shorter than the stored 冀A00209, and the screen rejects it with the
        // plate-format message.
        type(search, R.id.ias_et_license_num, "冀A0209");
        type(search, R.id.ias_et_phone_num, "13800000209");
        click(search, R.id.ias_order_sreach_btn);
        waitShown("车牌号格式不正确");
        // a phone number with no order of this plate finds nothing
        type(search, R.id.ias_et_license_num, "冀A00209");
        // The plate is right but the number is not, and the expected answer is no order rather
        // than a format error, so the phone takes part in the match.
        type(search, R.id.ias_et_phone_num, "13900000209");
        click(search, R.id.ias_order_sreach_btn);
        waitShown("未查询到订单");

        // Only the phone is retyped; the plate field still holds 冀A00209.
        type(search, R.id.ias_et_phone_num, "13800000209");
        click(search, R.id.ias_order_sreach_btn);
        // The one-slot array lets the lambda keep the intent, because a lambda may only capture
        // effectively final locals and getNextStartedActivity removes the intent it returns.
        Intent[] next = new Intent[1];
        AppRun.waitFor("the order", () -> (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        // The detail screen is built from the captured intent, so it gets whatever extras the
        // search put in it.
        Activity detail = Robolectric.buildActivity(InstallActiveOrderDetailActivity.class, next[0]).setup().get();
        assertEquals("IA-P9", ((TextView) detail.findViewById(R.id.iaod_et_order_num)).getText().toString());
        assertEquals("冀A00209", ((TextView) detail.findViewById(R.id.iaod_et_license_num)).getText().toString());
        assertEquals("订单详情", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        // The parent of each value view holds exactly its label and then the value.
        assertEquals(java.util.List.of("订单号", "IA-P9"), AppRun.texts((View) detail.findViewById(R.id.iaod_et_order_num).getParent())); // each value beside its label
        assertEquals(java.util.List.of("车牌号码", "冀A00209"), AppRun.texts((View) detail.findViewById(R.id.iaod_et_license_num).getParent()));

        AppRun.assertButton(detail.findViewById(R.id.iaod_order_next)); // 激活 a full button
        // The intent is read right after the click with no wait, so the detail is expected to
        // start CheckInstallPosActivity synchronously.
        click(detail, R.id.iaod_order_next);
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(CheckInstallPosActivity.class.getName(), install.getComponent().getClassName());
        // the install step opens and its button goes on to the vehicle photos
        Activity check = Robolectric.buildActivity(CheckInstallPosActivity.class, install).setup().get();
        click(check, R.id.cip_order_sreach_btn);
        Intent photos = shadowOf(check).getNextStartedActivity();
        assertEquals(UploadCarPhotoActivity.class.getName(), photos.getComponent().getClassName());

        // the same order takes its cars' photos (two: as a batch order from the order list brings them), 提交 a full button
        // below them: commit without them is refused, then each one from the gallery is kept by its order
        BatchApplyCardOrderInfo order = (BatchApplyCardOrderInfo) photos.getSerializableExtra("orderInfo");
        // A second vehicle, 冀A00210, is added to the order read from the intent; Gson's lenient
        // parsing accepts the unquoted keys and single quotes. The order is put back under the
        // same extra, so the upload screen shows two rows.
        order.applyCardInfo.vehicleInfoList.add(new Gson().fromJson("{vehicleLicense:{licensePlateNumber:'冀A00210'}}", VehicleInfo.class));
        Activity upload = Robolectric.buildActivity(UploadCarPhotoActivity.class, photos.putExtra("orderInfo", order)).setup().get();
        TextView commit = upload.findViewById(R.id.tv_vehicle_commit);
        AppRun.assertButton(commit);
        // With no photo chosen, commit only shows the 请上传车辆照片 toast.
        click(upload, R.id.tv_vehicle_commit);
        assertEquals("请上传车辆照片", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ApiUrls.PermissionType.STORAGE);
        ListView cars = upload.findViewById(R.id.lv_car_list);
        // Rows 0 and 1 are the two vehicles; the wait at the end of each pass keeps the second
        // pick from starting before the first row is selected.
        for (int row : new int[]{0, 1}) {
            View tile = AppRun.shownRow(cars, row).findViewById(R.id.upload_vehicle_item_photo);
            AppRun.assertOnScreen(tile);
            // The tile opens a dialog whose first option (the first child of the content's first
            // child) is clicked as the gallery choice.
            tile.performClick();
            ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
            Intent pick = shadowOf(upload).getNextStartedActivity();
            // A temporary file with three bytes is picked and answered to the gallery intent with
            // RESULT_OK and its file URI.
            File photo = File.createTempFile("car", ".png");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            AppRun.waitFor("photo uploaded", () -> ((VehicleImageAdapter) cars.getAdapter()).isSelected(row));
        }
        AppRun.assertOnScreen(commit);
        // With both rows filled, commit stores a map of plate to image key under IA-P9, one key
        // per plate, each starting with IMG.
        click(upload, R.id.tv_vehicle_commit);
        AppRun.waitFor("photos kept", () -> store.get("vehiclePhotos", "IA-P9") != null);
        assertTrue(String.valueOf(store.get("vehiclePhotos", "IA-P9").get("冀A00209")).startsWith("IMG"));
        assertTrue(String.valueOf(store.get("vehiclePhotos", "IA-P9").get("冀A00210")).startsWith("IMG"));
        // peekNextStartedActivity leaves the intent in place, so the next line can still take and
        // check it.
        AppRun.waitFor("the OBU step", () -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(ApplyCardReActivateConnectActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // Once the three later screens are finished, only the search is left, and its bar's back
        // arrow must still be on screen and close it.
        upload.finish();
        check.finish();
        detail.finish();
        AppRun.assertOnScreen(search.findViewById(R.id.left_image));
        search.findViewById(R.id.left_image).performClick();
        assertTrue("the bar's back arrow closes the search", search.isFinishing());
    }
}
