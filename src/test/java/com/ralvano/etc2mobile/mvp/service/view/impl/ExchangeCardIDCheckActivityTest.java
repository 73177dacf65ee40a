/*
 * Robolectric tests cover the first-to-second generation card swap and its terms page. The main
 * test runs each screen from the intent the previous one started: card and phone, SMS code,
 * vehicle choice, licence photos, then install way and submit. After the uploads, the submit and
 * the payment order, it reads the stub server's store to check them. albumPhoto answers a screen's
 * album pick with a small JPEG, and pick clicks the first touchable dialog view whose texts
 * include a label. The second test opens the terms page with no active network and brings the
 * network back before the retry tap.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.model.ExchangeCardOrderUtils;
import com.ralvano.etc2mobile.mvp.special.view.impl.ExSpecialVerifySmsCodeActivity;
import com.ralvano.etc2mobile.view.activity.mine.EntityFirstChangeCardWebViewActivity;

import app.http.ResponseObjectCallback;
import app.util.ClickThrottle;
import app.session.ApiUrls;

import org.apache.http.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.Reply;
import stubserver.Store;

/** A first-generation card and its phone, the SMS check, the card's vehicle to swap, its licence photos, the install way, the submit, on to pay from the order list. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCardIDCheckActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cardAndSmsCodeLeadToTheVehicles() throws Exception {
        // Frame callbacks are held, so the screens advance only through the test's waits.
        ShadowChoreographer.setPaused(true);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        AppRun.signIn("G-P8", "13800000208");
        // The card row's plateColor 1 turns up as YELLOW in the order the vehicle step hands on.
        Store store = AppRun.server().store();
        store.put("cards", "P8", Reply.map("gid", "G-P8", "cardNetNo", "1301", "cardNo", "2300000000000208",
                "mobileNo", "13800000208", "userName", "王五", "bindPlateNumber", "冀A00208", "obuNo", "OBU-P8", "plateColor", "1"));
        // the swap's switches, as the order list loads them before it hands a swap order on
        ExchangeCardConfigInfo[] config = new ExchangeCardConfigInfo[1];
        // The swap configuration is loaded through the app's own call and awaited before the first
        // screen; the callback ignores failures, so a failed load shows as this wait timing out.
        ExchangeCardOrderUtils.loadConfigInfo(RuntimeEnvironment.getApplication(), null,
                new ResponseObjectCallback<ExchangeCardConfigInfo>(ExchangeCardConfigInfo.class) {
                    @Override
                    public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
                    }

                    @Override
                    public void handleResponse(int status, Header[] headers, ErrorInfo error, ExchangeCardConfigInfo info) {
                        config[0] = info;
                    }
                });
        AppRun.waitFor("the swap's switches", () -> config[0] != null);
        // the swap order as the order list hands it on
        ExchangeCardOrderInfo order = new ExchangeCardOrderInfo();
        order.payItem = new PayItemInfo();
        order.vehicleInfo = new VehicleInfo();
        // A fresh HK number, later the key of the orders and payOrders rows checked after the
        // submit.
        order.orderNo = store.nextId("HK");
        // The order goes in under the ExchangeCardOrderInfo key, the same key the licence step's
        // intent is read with below.
        Activity check = Robolectric.buildActivity(ExchangeCardIDCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExchangeCardIDCheckActivity.class)
                        .putExtra("ExchangeCardOrderInfo", order)).setup().get();

        AppRun.assertBar(check, "一代卡换二代卡"); // the step's bar: its name and a way back
        // A bare 16-digit card number, refused with the invalid card message.
        type(check, R.id.edit_card_no, "2300000000000208");
        type(check, R.id.edit_phone_number, "13800000208");
        click(check, R.id.btn_next_step);
        waitShown("您输入的低碳畅行卡号无效");

        // Network number 1301 followed by the 16-digit card number, 20 digits in all, which is
        // accepted.
        type(check, R.id.edit_card_no, "13012300000000000208");
        click(check, R.id.btn_next_step);
        Intent[] next = new Intent[1];
        AppRun.waitFor("the SMS step", () -> (next[0] = shadowOf(check).getNextStartedActivity()) != null);
        assertEquals(ExSpecialVerifySmsCodeActivity.class.getName(), next[0].getComponent().getClassName());

        Activity sms = Robolectric.buildActivity(ExSpecialVerifySmsCodeActivity.class, next[0]).setup().get();
        // Asks for a code; the test then reads it from the store for this phone number rather than
        // from a message.
        click(sms, R.id.text_status);
        AppRun.waitFor("the SMS code", () -> store.smsCode("13800000208") != null);
        type(sms, R.id.edit_code, store.smsCode("13800000208"));
        click(sms, R.id.btn_submit);
        AppRun.waitFor("the vehicles", () -> (next[0] = shadowOf(sms).getNextStartedActivity()) != null);
        assertEquals(ExchangeCardVehicleActivity.class.getName(), next[0].getComponent().getClassName());

        // the card's vehicle, picked and confirmed, goes on to the licence step
        Activity vehicle = Robolectric.buildActivity(ExchangeCardVehicleActivity.class, next[0]).setup().get();
        assertEquals("选择换卡车辆", ((TextView) vehicle.findViewById(R.id.title_text)).getText().toString());
        RecyclerView rows = vehicle.findViewById(R.id.recyclerView_exchange_card_list);
        // One row is expected for the user's single stored card.
        AppRun.waitFor("the card's vehicles", () -> rows.getChildCount() == 1);
        // The value returned before the pick is compared after it, so the button must change its
        // look once a vehicle is picked.
        int unpicked = AppRun.assertButton(vehicle.findViewById(R.id.btn_next)); // 下一步 a full button, greyed till a pick
        rows.getChildAt(0).performClick();
        AppRun.waitFor("a vehicle picked", () -> vehicle.findViewById(R.id.btn_next).isEnabled());
        assertNotEquals(unpicked, AppRun.assertButton(vehicle.findViewById(R.id.btn_next)));
        // Next asks for confirmation, and the dialog's positive button is pressed at once, without
        // a wait.
        vehicle.findViewById(R.id.btn_next).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the licence step", () -> (next[0] = shadowOf(vehicle).getNextStartedActivity()) != null);
        assertEquals(ExchangeCardEditCarInfoActivity.class.getName(), next[0].getComponent().getClassName());
        // The intent carries the order with the card's plate, colour and OBU number copied in.
        ExchangeCardOrderInfo chosen = (ExchangeCardOrderInfo) next[0].getSerializableExtra("ExchangeCardOrderInfo");
        assertEquals("冀A00208", chosen.vehicleInfo.vehicleLicense.licensePlateNumber);
        assertEquals(VehicleInfo.VehicleColor.YELLOW, chosen.vehicleInfo.vehicleColor);
        assertEquals("OBU-P8", chosen.obuNo);

        // both licence sides from the album, uploaded to the order; the install ways follow
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ApiUrls.PermissionType.STORAGE);
        // Storage permission was granted just before, ahead of the album picks.
        Activity edit = Robolectric.buildActivity(ExchangeCardEditCarInfoActivity.class, next[0]).setup().get();
        albumPhoto(edit, R.id.rlayout_uploadimage_cardpositive, "照片");
        // Waits for the first side's row before the second side is picked.
        AppRun.waitFor("the front uploaded", () -> store.rows("orderImages").size() == 1);
        albumPhoto(edit, R.id.rlayout_uploadimage_cardreverse, "照片");
        AppRun.waitFor("both sides uploaded", () -> edit.findViewById(R.id.next).isEnabled());
        AppRun.assertPhotoShown(edit.findViewById(R.id.iv_uploadimage_photoreverse));
        // The photo view's top edge meets the bottom of the reverse upload row.
        assertEquals(edit.findViewById(R.id.rlayout_uploadimage_cardreverse).getBottom(), edit.findViewById(R.id.iv_uploadimage_photoreverse).getTop()); // under its upload row
        click(edit, R.id.next);
        AppRun.waitFor("the install ways", () -> (next[0] = shadowOf(edit).getNextStartedActivity()) != null);
        assertEquals(ExchangeCardInstallWayActivity.class.getName(), next[0].getComponent().getClassName());

        // agreed but no install way chosen: refused before any call; the service hall is then submitted
        Activity install = Robolectric.buildActivity(ExchangeCardInstallWayActivity.class, next[0]).setup().get();
        // The tick comes first, so the refusal below can only be for the missing install way.
        click(install, R.id.iv_accept);
        // the screen takes one submit per 3 s of wall-clock time (app.util.ClickThrottle); the test's taps come faster
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        click(install, R.id.btn_next);
        waitShown("办理方式未填写，请您填写完整信息！");
        assertFalse(install.findViewById(R.id.tv_obu_fee).isShown()); // the fee breakdown waits for a way
        AppRun.assertOnScreen(install.findViewById(R.id.group_install_way));
        click(install, R.id.group_install_way);
        pick("速通服务网点");
        AppRun.assertOnScreen(install.findViewById(R.id.tv_obu_fee));
        AppRun.assertOnScreen(install.findViewById(R.id.tv_show_agreement)); // what is agreed to, under the fees
        click(install, R.id.tv_show_agreement);
        // Read without a wait: the agreement link starts its page on the click.
        Activity terms = Robolectric.buildActivity(EntityFirstChangeCardWebViewActivity.class, shadowOf(install).getNextStartedActivity()).setup().get();
        AppRun.waitFor("the terms page", () -> ApiUrls.firstChangeCardUrl.equals(shadowOf((WebView) terms.findViewById(R.id.web_o2o)).getLastLoadedUrl()));
        // Also fetches the terms URL directly; the page body must hold the terms heading.
        assertTrue(new String(new URL(ApiUrls.firstChangeCardUrl).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h3>换卡须知</h3>"));
        terms.finish();
        // the tick beside what is agreed to, above 下一步
        AppRun.assertTick(install.findViewById(R.id.iv_accept), install.findViewById(R.id.tv_show_agreement), install.findViewById(R.id.btn_next));
        click(install, R.id.iv_accept);
        ViewGroup fees = install.findViewById(R.id.group_price);
        for (int i = 0; i < fees.getChildCount(); i++) {
            AppRun.assertOnScreen(fees.getChildAt(i)); // each fee row under the one before
        }
        // Reset again, because the earlier refused submit set the throttle's last click time.
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        AppRun.assertOnScreen(install.findViewById(R.id.btn_next));
        click(install, R.id.btn_next);
        // A payOrders row under the order number marks the submit as done.
        AppRun.waitFor("the payment order", () -> store.get("payOrders", order.orderNo) != null);
        Map<String, Object> submitted = store.get("orders", order.orderNo);
        assertEquals("BUSINESS_HALL", submitted.get("installWay"));
        assertEquals("TO_PAY", submitted.get("orderStatus"));
        // The amount is held as the string 30000, and the payment order is still unpaid.
        assertEquals("30000", store.get("payOrders", order.orderNo).get("orderAmt"));
        assertEquals(false, store.get("payOrders", order.orderNo).get("paid"));
        // the unpaid swap is paid from the order list
        AppRun.waitFor("the order list", () -> (next[0] = shadowOf(install).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(true, next[0].getBooleanExtra("EXTAR_SWITCH_ORDER_LIST", false));
        // The screens are finished newest first.
        install.finish();
        edit.finish();
        vehicle.finish();
        sms.finish();
        check.finish();
    }

    /** The swap's terms page opened offline: once the network is back, the retry tap loads the terms. */
    @Test
    public void termsLoadOnRetryAfterAnOfflineStart() {
        ShadowChoreographer.setPaused(true);
        // Only the stub server is started; no sign-in is made for the terms page.
        AppRun.server();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be put back after the screen has started offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Built without extras while no network is active.
        Activity terms = Robolectric.buildActivity(EntityFirstChangeCardWebViewActivity.class).setup().get();
        shadowOf(network).setActiveNetworkInfo(online);
        // A tap on the error view retries the load, now with the network back.
        terms.findViewById(R.id.abnormal_view_oto).performClick();
        AppRun.waitFor("the terms page", () -> ApiUrls.firstChangeCardUrl.equals(shadowOf((WebView) terms.findViewById(R.id.web_o2o)).getLastLoadedUrl()));
    }

    /** A picture taken from the album for one side of the licence. */
    private static void albumPhoto(Activity screen, int viewId, String option) throws Exception {
        click(screen, viewId);
        pick(option);
        // Unlike the RFID test's helper, the file is made in the screen's external pictures
        // directory.
        File file = File.createTempFile("licence", ".jpg", screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        Intent[] pickIntent = new Intent[1];
        // Polled rather than read at once, so an album start that comes after the sheet click is
        // still caught.
        AppRun.waitFor("the album", () -> (pickIntent[0] = shadowOf(screen).getNextStartedActivity()) != null);
        shadowOf(screen).receiveResult(pickIntent[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void pick(String label) {
        // Waits only for a showing dialog, not for the label, so the label must already be there
        // when the dialog shows.
        AppRun.waitFor(label, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        for (View row : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (AppRun.texts(row).contains(label)) {
                row.performClick();
                return;
            }
        }
        // Reached when the dialog holds no touchable view with the label.
        throw new AssertionError("no " + label);
    }
}
