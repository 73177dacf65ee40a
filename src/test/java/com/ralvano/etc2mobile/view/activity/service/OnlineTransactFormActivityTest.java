package com.ralvano.etc2mobile.view.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.OrderInfoOld;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ralvano.etc2mobile.view.activity.other.SelectPicPopupWindow;
import com.ralvano.etc2mobile.view.activity.mine.OrderSummaryActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Reply;
import stubserver.StubServer;

/**
 * A signed-in user's online application form is filled from the profile on the server, kept once its phone's SMS
 * code is checked, and its photos are uploaded onto it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTransactFormActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void formIsFilledFromTheProfile() {
        StubServer server = AppRun.server();
        OnlineTransactFormActivity activity = openForm();
        assertEquals("王五", ((EditText) activity.findViewById(R.id.et_orgnaization)).getText().toString());
        assertEquals(List.of("请输入通讯地址", "请输入发票抬头", "邮政编码", "电子邮件"),
                AppRun.words(activity, R.id.et_address, R.id.et_payer, R.id.et_zip_code, R.id.et_email));

        // a plate and its brand, the phone's SMS code: the application is kept for the checked phone only
        ListView plates = activity.findViewById(R.id.lv_chepai);
        for (View shown : new View[]{plates.getChildAt(0).findViewById(R.id.et_license_number),
                plates.getChildAt(0).findViewById(R.id.et_car_brand), activity.findViewById(R.id.et_orgnaization),
                activity.findViewById(R.id.et_email), activity.findViewById(R.id.recharge_pay)}) {
            AppRun.assertOnScreen(shown);
        }
        // the seat count's − (unclickable at the first count) and +, and the car count's at the top (− unclickable with one car)
        assertSigns(plates.getChildAt(0).findViewById(R.id.bt_item_jian), plates.getChildAt(0).findViewById(R.id.bt_item_jia));
        AppRun.assertOnScreen(activity.findViewById(R.id.bt_jian));
        AppRun.assertOnScreen(activity.findViewById(R.id.bt_jia));
        assertSigns(activity.findViewById(R.id.bt_jian), activity.findViewById(R.id.bt_jia));
        assertEquals(List.of("-", "1", "+"), AppRun.texts((View) activity.findViewById(R.id.bt_jian).getParent())); // the one car counted
        assertTrue("去支付 is under the form", activity.findViewById(R.id.recharge_pay).getTop() >= activity.findViewById(R.id.et_email).getBottom());
        ((EditText) plates.getChildAt(0).findViewById(R.id.et_license_number)).setText("冀A00017");
        ((EditText) plates.getChildAt(0).findViewById(R.id.et_car_brand)).setText("大众");
        // row 0's seat + tapped to 20座<=39座, then a car added: the rebuilt row 0 keeps its range and brand
        for (int taps = 0; taps < 2; taps++) {
            AppRun.assertOnScreen(plates.getChildAt(0).findViewById(R.id.bt_item_jia));
            plates.getChildAt(0).findViewById(R.id.bt_item_jia).performClick();
        }
        AppRun.assertOnScreen(activity.findViewById(R.id.bt_jia));
        activity.findViewById(R.id.bt_jia).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("20座<=39座"), AppRun.texts(plates.getChildAt(0).findViewById(R.id.tv_item_seats)));
        assertEquals(List.of("大众"), AppRun.texts(plates.getChildAt(0).findViewById(R.id.et_car_brand)));
        ((EditText) plates.getChildAt(1).findViewById(R.id.et_license_number)).setText("冀A00018");
        ((EditText) plates.getChildAt(1).findViewById(R.id.et_car_brand)).setText("丰田");
        AppRun.assertOnScreen(activity.findViewById(R.id.recharge_pay));
        activity.findViewById(R.id.recharge_pay).performClick();
        ShadowActivity.IntentForResult[] sms = new ShadowActivity.IntentForResult[1];
        AppRun.waitFor("the SMS step", () -> (sms[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        shadowOf(activity).receiveResult(sms[0].intent, Activity.RESULT_OK, new Intent().putExtra("smsToken", "SMS-OLD"));
        AppRun.waitFor("the refusal", () -> "获取数据失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        Activity verify = Robolectric.buildActivity(VerifySmsCodeActivity.class, sms[0].intent).setup().get();
        verify.findViewById(R.id.text_status).performClick();
        AppRun.waitFor("the code", () -> server.store().smsCode("13800000017") != null);
        ((EditText) verify.findViewById(R.id.edit_code)).setText(server.store().smsCode("13800000017"));
        shadowOf(Looper.getMainLooper()).idle();
        verify.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor("the checked code", verify::isFinishing);
        shadowOf(activity).receiveResult(sms[0].intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        Intent[] next = new Intent[1];
        AppRun.waitFor("the photo step", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(OnlineTransactImageActivity.class.getName()));

        // each photo taken is uploaded and kept on the application
        Activity photos = Robolectric.buildActivity(OnlineTransactImageActivity.class, next[0]).setup().windowFocusChanged(true).get();
        // the guide that covers the screen on the first visit closes with 我知道了
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.assertOnScreen(guide.getContentView().findViewById(R.id.group_content));
        guide.getContentView().findViewById(R.id.group_content).performClick();
        assertFalse(guide.isShowing());
        // one bar, the titled one on top: no second, empty bar stands under the photos at the foot of the screen
        List<View> bars = new ArrayList<>();
        for (List<View> walk = new ArrayList<>(List.of(photos.getWindow().getDecorView())); !walk.isEmpty(); ) {
            View v = walk.remove(0);
            if (v instanceof MyActionBar && v.isShown()) {
                bars.add(v);
            }
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                walk.add(((ViewGroup) v).getChildAt(c));
            }
        }
        assertEquals(1, bars.size());
        assertEquals(List.of("资料上传"), AppRun.texts(bars.get(0)));
        ListView drivingPhotos = photos.findViewById(R.id.lv_upload_chepai);
        for (View slot : new View[]{photos.findViewById(R.id.ll_identity_photo), photos.findViewById(R.id.ll_identity_photo_b),
                drivingPhotos.getAdapter().getView(0, null, drivingPhotos), drivingPhotos.getAdapter().getView(1, null, drivingPhotos)}) {
            AppRun.assertOnScreen(slot.findViewById(R.id.iv_photo));
            slot.findViewById(R.id.iv_photo).performClick();
            Intent camera = shadowOf(photos).getNextStartedActivityForResult().intent;
            shadowOf(photos).receiveResult(camera, 1, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
            AppRun.waitFor("the upload", () -> "上传图片成功!".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        String orderNo = ((OrderInfoOld) next[0].getSerializableExtra("orderInfo")).order_no;
        Map<String, Object> kept = server.store().get("legacyOrders", orderNo);
        assertEquals(orderNo + "_identity_photo_b", kept.get("identity_photo_b"));
        Map<?, ?> car = (Map<?, ?>) ((List<?>) kept.get("carNumber")).get(0);
        assertEquals(orderNo + "_driving_photo_1", car.get("driving_photo"));
        assertEquals(3.0, car.get("carSeats")); // 20座<=39座, as row 0 showed (the stand-in reads numbers as doubles)
        while (shadowOf(photos).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppRun.assertOnScreen(photos.findViewById(R.id.bt_submit)); // under the photos it sends
        assertTrue(photos.findViewById(R.id.bt_submit).getTop() >= drivingPhotos.getBottom());
        photos.findViewById(R.id.bt_submit).performClick();
        assertEquals(OrderSummaryActivity.class.getName(), shadowOf(photos).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void lastColourPlusStaysGreyWhenACarIsAdded() {
        OnlineTransactFormActivity activity = openForm();

        // row 0's colour + tapped up to the last colour, 白色, where it turns grey; then the top + adds a car
        ListView plates = activity.findViewById(R.id.lv_chepai);
        for (int taps = 0; taps < 3 && !AppRun.texts(plates.getChildAt(0).findViewById(R.id.tv_color)).equals(List.of("白色")); taps++) {
            AppRun.assertOnScreen(plates.getChildAt(0).findViewById(R.id.bt_color_jia));
            plates.getChildAt(0).findViewById(R.id.bt_color_jia).performClick();
        }
        AppRun.assertOnScreen(activity.findViewById(R.id.bt_jia));
        activity.findViewById(R.id.bt_jia).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the rebuilt row 0: its colour + stays untappable, so no tap runs past 白色
        View plus = plates.getChildAt(0).findViewById(R.id.bt_color_jia);
        AppRun.assertOnScreen(plus);
        assertFalse("row 0's colour + at 白色 is tappable again", plus.isClickable());
        assertEquals(List.of("白色"), AppRun.texts(plates.getChildAt(0).findViewById(R.id.tv_color)));
    }

    /**
     * The photo menu's 拍照 hands the camera an address of the app's file provider (Android 7 and later refuse to hand a
     * file:// address to another app, so no camera would open), and returns that address to the photo step.
     */
    @Test
    public void takePhotoHandsTheCameraAProviderAddress() {
        SelectPicPopupWindow menu = Robolectric.setupActivity(SelectPicPopupWindow.class);
        menu.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(menu).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo, shadowOf(menu).getResultIntent().getData());
    }

    /** The form of a signed-in user, filled from the profile on the server. */
    private static OnlineTransactFormActivity openForm() {
        AppRun.signIn("G-C17", "13800000017");
        AppRun.server().store().put("userBaseInfo", "G-C17", Reply.map("userNo", "U-C17", "userName", "李四", "linkMan", "王五",
                "userType", "0", "identifyType", "0", "identifyNo", "130102199001011234", "mobileNo", "13800000017"));
        OnlineTransactFormActivity activity = Robolectric.setupActivity(OnlineTransactFormActivity.class);
        EditText driver = activity.findViewById(R.id.et_vehicle_license);
        AppRun.waitFor("the profile", () -> "李四".equals(driver.getText().toString()));
        return activity;
    }

    /** A − and its + on light placeholders, told apart, so the signs read. */
    private static void assertSigns(View minus, View plus) {
        int fewer = placeholder(minus), more = placeholder(plus);
        assertTrue(Integer.toHexString(fewer) + " / " + Integer.toHexString(more), Color.luminance(fewer) > 0.6 && Color.luminance(more) > 0.6 && fewer != more);
    }

    /** The colour of the placeholder the form paints behind a sign. */
    private static int placeholder(View sign) {
        Bitmap art = ((BitmapDrawable) sign.getBackground()).getBitmap();
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }
}
