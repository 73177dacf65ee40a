package com.ralvano.etc2mobile.module.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.module.common.BoxCameraActivity;
import com.ralvano.etc2mobile.module.common.OCRCameraActivity;
import com.ralvano.etc2mobile.module.common.FragSwipeRefreshWebView;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardNotifyActivity;

import org.junit.Before;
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
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.config.AppInitializer;
import app.session.ApiUrls;
import stubserver.Store;

/** The Hebei six-step apply wizard against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HebeiApplyWizardTest {

    private Store store;
    /**
     * A fresh id from the store, so the order row can be told apart from rows left by other tests.
     */
    private String gid;
    private ActivityApplyEditCard_Hebei activity;

    @Before
    public void signIn() {
        ShadowChoreographer.setPaused(true);
        AppInitializer.initApplication(RuntimeEnvironment.getApplication()); // a later launch: consent given
        store = AppRun.server().store();
        gid = store.nextId("G");
        AppRun.signIn(gid, "13800005678");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The view of the wizard's step of this type, once it is the one shown. */
    private View step(Class<? extends Fragment> type) {
        // A one-slot array lets the lambda hand the found view back, because a lambda can capture
        // only effectively final locals.
        View[] found = new View[1];
        AppRun.waitFor(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A step that is still being replaced, or that sits on the back stack, is skipped;
                // only the resumed one with a view counts.
                if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
                    found[0] = f.getView();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Answers the screen the wizard started for a result. */
    private void answer(Class<?> screen, Intent data) {
        // getNextStartedActivity removes the intent from the queue, so each answer handles one
        // start, taken in order.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** Taps a photo slot, seen whole on the screen and as tall as a finger's tap (48dp). */
    private static void tapSlot(View page, int viewId) {
        View slot = page.findViewById(viewId);
        AppRun.assertOnScreen(slot);
        // 48dp is converted to pixels; at density 2.0, for example, the slot must be at least 96
        // pixels tall.
        assertTrue(slot.getHeight() >= 48 * slot.getResources().getDisplayMetrics().density);
        slot.performClick();
    }

    /** Takes a photo with the camera screen that a tap on the view opens; waits for its upload or its recognition's dialog. */
    private void photo(View page, int viewId, Class<?> camera, String... values) throws Exception {
        // Remembers the current dialog, so the wait below only accepts a dialog opened by this
        // photo.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tapSlot(page, viewId);
        File file = File.createTempFile("photo" + viewId, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // The intent carries the camera's result: the file's Uri and the recognised values, which
        // is an empty list when none are given.
        answer(camera, new Intent().putExtra("RESULT_IMAGE", Uri.fromFile(file))
                .putStringArrayListExtra("RESULT_VALUES", new ArrayList<>(Arrays.asList(values))));
        // Ends on either the slot's upload tag or a new dialog that is showing and has a button_p;
        // because && binds tighter than ||, all three dialog checks must hold together.
        AppRun.waitFor("upload", () -> page.findViewById(viewId).getTag(0x7f000001) != null
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_p) != null);
    }

    /**
     * Takes a photo on the camera screen that a tap on the view opens: its preview and tips on screen, the host's camera
     * set up with the preview's surface, 拍照; waits for the photo's upload to the server stand-in. Answers the screen's result.
     */
    private Intent shoot(View page, int viewId, Class<? extends Activity> camera) {
        tapSlot(page, viewId);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(camera.getName(), started.getComponent().getClassName());
        // The camera screen is built from the started intent, so it runs its own code and receives
        // the wizard's extras.
        Activity screen = Robolectric.buildActivity(camera, started).setup().get();
        AppRun.waitFor("the preview laid out", () -> screen.findViewById(R.id.avc_view_camera).getHeight() > 0
                && screen.findViewById(R.id.avc_view_tips).getHeight() > 0);
        View decor = screen.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        SurfaceView preview = screen.findViewById(R.id.avc_view_camera);
        // The preview's fake holder never creates a surface, so each registered callback is told
        // that the surface was created and then sized to the preview's laid-out width and height.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
            callback.surfaceChanged(preview.getHolder(), 0, preview.getWidth(), preview.getHeight());
        }
        assertFalse(ShadowToast.showedToast("摄像头初始化失败！"));
        screen.findViewById(R.id.avc_ib_photograph).performClick();
        // The screen finishing after the shutter tap means that it has set its result.
        AppRun.waitFor("the shot", screen::isFinishing);
        // Hands the screen's own result code and intent to the wizard, as the system would when
        // that screen closes.
        shadowOf(activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppRun.waitFor("upload", () -> page.findViewById(viewId).getTag(0x7f000001) != null);
        assertNotNull(store.get("files", (String) page.findViewById(viewId).getTag(0x7f000001)));
        return shadowOf(screen).getResultIntent();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void pick(String label) {
        // Waits for a shown dialog, then taps the first touchable TextView whose text is exactly
        // the label; if no view matches, the test fails.
        AppRun.waitFor("sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    private void toast(String text) {
        // Compares only the latest toast, so an earlier toast with the same text cannot satisfy
        // the wait once another toast has replaced it.
        AppRun.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Agreement, order number, licence (a plate too long for its colour is refused), holder, e-wallet opened and signed by SMS, address, done. */
    /** Taps 我已阅读并同意, seen above 下一步 with its tick, the check image, which the tap turns to ticked. */
    private static void accept(View page) {
        TextView words = page.findViewById(R.id.view_protocol_accept);
        View next = page.findViewById(R.id.next);
        AppRun.assertAbove(words, next);
        // Index 0 is the start-side compound drawable.
        Drawable tick = words.getCompoundDrawables()[0];
        assertTrue("the agreement shows no tick", tick != null && tick.getIntrinsicWidth() > 0);
        // For a state-driven drawable, getCurrent returns the drawable for the current state, so a
        // different object after the tap shows that the tick image changed.
        Drawable unticked = tick.getCurrent();
        words.performClick();
        assertTrue(words.isSelected());
        assertNotSame(unticked, tick.getCurrent());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void wizardSubmitsTheOrder() throws Exception {
        // An empty intent starts the wizard at its first step with no extras.
        activity = Robolectric.buildActivity(ActivityApplyEditCard_Hebei.class, new Intent()).setup().get();
        View page = step(FragApplyEditCard_Hebei_Step1.class);
        // the notice page the server serves for the first step
        assertEquals(ApiUrls.APPLY_CARD_PAGE_URL, shadowOf((WebView) page.findViewById(R.id.web_o2o)).getLastLoadedUrl());
        assertTrue(new String(new URL(ApiUrls.APPLY_CARD_PAGE_URL).openStream().readAllBytes(), "UTF-8").contains("申请办卡须知"));
        // the agreement link opens the agreement page that the server serves, and back returns to the step
        AppRun.assertOnScreen(page.findViewById(R.id.view_protocol_link));
        page.findViewById(R.id.view_protocol_link).performClick();
        // The agreement opens as a web page step, whose WebView is the container's second child.
        String agreement = shadowOf((WebView) ((ViewGroup) step(FragSwipeRefreshWebView.class).findViewById(R.id.web_o2o)).getChildAt(1)).getLastLoadedUrl();
        assertTrue(new String(new URL(agreement).openStream().readAllBytes(), "UTF-8").contains("河北省ETC用户使用协议"));
        // Pops the agreement page and returns to step one, which is looked up again because its
        // view may have been recreated.
        activity.getSupportFragmentManager().popBackStackImmediate();
        page = step(FragApplyEditCard_Hebei_Step1.class);
        // 下一步 stays disabled until the agreement is accepted.
        assertFalse(page.findViewById(R.id.next).isEnabled());
        accept(page);
        assertTrue(page.findViewById(R.id.next).isEnabled());
        page.findViewById(R.id.next).performClick();
        // The notice screen is answered with RESULT_OK and no data.
        answer(ApplyCardNotifyActivity.class, null);

        page = step(FragApplyEditCard_Hebei_Step2.class);
        // A five-digit number made from the clock, e.g. nanoTime % 100000 = 42 gives 冀H00042, so
        // the plate varies from run to run.
        String plate = String.format("冀H%05d", System.nanoTime() % 100000);
        assertTrue(AppRun.texts(page).containsAll(Arrays.asList("行驶证正面照片", "行驶证反面照片")));
        // The values stand for the recognised fields: the plate first, the owner's name third and
        // the VIN last.
        photo(page, R.id.view_vehicle_travel_license_positive, OCRCameraActivity.class,
                plate, "", "李四", "", "", "", "LSVAB4181E2123456");
        // Confirms the recognition dialog, which fills the step's fields from the values and
        // uploads the photo.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_p).performClick();
        // An effectively final copy of page for the lambda, since page is reassigned later.
        View licence = page;
        AppRun.waitFor("front", () -> licence.findViewById(R.id.view_vehicle_travel_license_positive).getTag(0x7f000001) != null);
        assertEquals("李四", ((TextView) page.findViewById(R.id.view_car_user)).getText().toString());
        // the back with the licence camera: its recognition kernel refuses without a licence, so the seats are typed
        assertTrue(shoot(page, R.id.view_vehicle_travel_license_reverse, OCRCameraActivity.class)
                .getStringArrayListExtra("RESULT_VALUES").isEmpty());
        type(page, R.id.view_user_count, "5");
        type(page, R.id.view_car_length, "4750");
        AppRun.assertOnScreen(page.findViewById(R.id.view_car_color));
        page.findViewById(R.id.view_car_color).performClick();
        pick("白");
        // One extra character, e.g. 冀H000428, makes 8 characters, which the step refuses for a 白
        // plate with the toast below.
        type(page, R.id.view_car_no, plate + "8");
        AppRun.assertOnScreen(page.findViewById(R.id.next));
        page.findViewById(R.id.next).performClick();
        toast("您输入的车牌号位数与选择的车牌颜色不匹配！");
        type(page, R.id.view_car_no, plate);
        page.findViewById(R.id.next).performClick();

        page = step(FragApplyEditCard_Hebei_Step3.class);
        AppRun.closeShade();
        assertEquals("李四", ((TextView) page.findViewById(R.id.view_user_name)).getText().toString());
        assertTrue(AppRun.texts(page).containsAll(Arrays.asList("身份证正面照片", "身份证反面照片")));
        // No recognised values are passed for the ID card's front.
        photo(page, R.id.view_idcard_positive, BoxCameraActivity.class);
        shoot(page, R.id.view_idcard_reverse, BoxCameraActivity.class);
        type(page, R.id.view_user_id_num, "130102199001011234");
        type(page, R.id.view_user_address, "石家庄市长安区中山路1号");
        type(page, R.id.view_user_mobile, "13912345678");
        AppRun.assertOnScreen(page.findViewById(R.id.next));
        page.findViewById(R.id.next).performClick();

        page = step(FragApplyEditCard_Hebei_Step4.class);
        AppRun.settle(300);
        page.findViewById(R.id.view_bank_type).performClick();
        pick("工银E钱包");
        // Choosing the wallet starts the wallet screen, which the test builds from that intent and
        // runs.
        Intent open = shadowOf(activity).getNextStartedActivity();
        ActivityApplyBankCard_ICBC wallet = Robolectric.buildActivity(ActivityApplyBankCard_ICBC.class, open).setup().get();
        WebView web = (WebView) ((ViewGroup) wallet.findViewById(R.id.web_o2o)).getChildAt(0);
        AppRun.waitFor("wallet page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The wallet page is loaded as data and carries the holder's name entered in the earlier
        // steps.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("李四"));
        shadowOf(web).getWebChromeClient().onCloseWindow(web); // the bank's page closes itself once the account is open
        assertEquals(Activity.RESULT_OK, shadowOf(wallet).getResultCode());
        // Forwards the wallet's OK result to the wizard, with no data.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
        View bank = page;
        AppRun.waitFor("wallet card", () -> ((TextView) bank.findViewById(R.id.view_bank_num)).getText().length() > 0);
        assertEquals(store.get("bankAccounts", "130102199001011234").get("bankCardNo"),
                ((TextView) page.findViewById(R.id.view_bank_num)).getText().toString());
        // the withholding agreement's link reads the chosen bank and opens that bank's agreement page that the server serves
        View link = page.findViewById(R.id.view_protocol_link);
        AppRun.assertOnScreen(link);
        // The link's text follows the bank chosen above.
        assertEquals("《中国工商银行代扣协议》", ((TextView) link).getText().toString());
        link.performClick();
        String bankAgreement = shadowOf((WebView) ((ViewGroup) step(FragSwipeRefreshWebView.class).findViewById(R.id.web_o2o)).getChildAt(1)).getLastLoadedUrl();
        assertTrue(new String(new URL(bankAgreement).openStream().readAllBytes(), "UTF-8").contains("中国工商银行代扣协议"));
        activity.getSupportFragmentManager().popBackStackImmediate();
        page = step(FragApplyEditCard_Hebei_Step4.class);
        page.findViewById(R.id.btn_bank_verify_code).performClick();
        // The send button turns disabled once the code request has gone out.
        AppRun.waitFor("code sent", () -> !bank.findViewById(R.id.btn_bank_verify_code).isEnabled());
        accept(page);
        // Types a code that surely differs from the stored one: 111111 if the stored code is
        // 000000, otherwise 000000.
        type(page, R.id.view_bank_verify_code, "000000".equals(store.smsCode("13912345678")) ? "111111" : "000000");
        page.findViewById(R.id.next).performClick();
        toast("验证码校验失败");
        type(page, R.id.view_bank_verify_code, store.smsCode("13912345678"));
        AppRun.settle(100);
        page.findViewById(R.id.next).performClick();

        page = step(FragApplyEditCard_Hebei_Step5.class);
        page.findViewById(R.id.view_addressee_area).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Submits the picker with its preselected area.
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        // the picker opens on Hebei
        assertEquals("河北石家庄市长安区", ((TextView) page.findViewById(R.id.view_addressee_area)).getText().toString());
        type(page, R.id.view_addressee_detail, "长安区中山路1号");
        type(page, R.id.view_addressee_name, "李四");
        type(page, R.id.view_addressee_tel, "13912345678");
        AppRun.assertOnScreen(page.findViewById(R.id.next)); // 下一步 under the address it sends
        // 下一步 must start at or below the bottom of the recommend-code field.
        assertTrue(page.findViewById(R.id.next).getTop() >= page.findViewById(R.id.view_recommend_code).getBottom());
        page.findViewById(R.id.next).performClick();
        // Reaching step six means that the order was submitted.
        step(FragApplyEditCard_Hebei_Step6.class);

        Map<String, Object> order = null;
        // Keeps the last row whose gid matches this test's user.
        for (Map<String, Object> row : store.rows("applyOrders")) {
            if (gid.equals(row.get("gid"))) {
                order = row;
            }
        }
        assertNotNull(order);
        assertEquals("SUBMITTED", order.get("status"));
        assertEquals(plate, order.get("vehicleNumber"));
        // The order's signed field must hold the value 102.
        assertEquals("102", order.get("signed"));
    }
}
