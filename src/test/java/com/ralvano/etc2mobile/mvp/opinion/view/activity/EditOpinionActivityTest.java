package com.ralvano.etc2mobile.mvp.opinion.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.mvp.main.view.impl.FeedbackDetailActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** A card complaint is checked field by field and then filed on the server. */
@RunWith(RobolectricTestRunner.class)
public class EditOpinionActivityTest {

    /** Fills a field that a user sees on the phone-sized screen. */
    private static void set(EditOpinionActivity form, int id, String text) {
        AppRun.assertOnScreen(form.findViewById(id));
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Taps the action bar's 提交; ClickThrottle drops taps within 500 ms of wall time. */
    private static String submit(EditOpinionActivity form) {
        AppRun.settle(600);
        form.findViewById(R.id.action_bar).findViewById(R.id.right_text).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * From the card's complaint list: a wrong phone is refused; a trip complaint needs its stations, a plate complaint
     * (picked from the type menu) does not; then it is filed, listed in process and its detail shows the type and the
     * vehicle by name. A photo taken with 拍摄 (once the declared permissions are allowed) goes with it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void complaintIsCheckedThenFiled() throws Exception {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        AppRun.signIn("G-opinion", "13800004545");
        store.put("cards", "G-opinion-1", stubserver.Reply.map("gid", "G-opinion", "cardNetNo", "1301", "cardNo",
                "2200004545000001", "bindPlateNumber", "冀A45450", "defaultCard", true));
        MainFeedbackActivity complaints = Robolectric.buildActivity(MainFeedbackActivity.class).setup().get();
        AppRun.waitFor("the card", () -> "13012200004545000001".equals(((TextView) complaints.findViewById(R.id.fb_select_type_card)).getText().toString()));
        // the list's only way to the form: the action bar's right text
        View bar = complaints.findViewById(R.id.action_bar);
        assertEquals(List.of("意见反馈", "我要反馈"), AppRun.texts(bar));
        AppRun.assertOnScreen(bar.findViewById(R.id.left_image)); // the bar not cut below its status-bar padding
        AppRun.assertOnScreen(bar.findViewById(R.id.right_text));
        bar.findViewById(R.id.right_text).performClick();
        Intent intent = shadowOf(complaints).getNextStartedActivity();
        EditOpinionActivity form = Robolectric.buildActivity(EditOpinionActivity.class, intent).setup().get();
        assertEquals(List.of("填写意见", "提交"), AppRun.texts(form.findViewById(R.id.action_bar)));
        assertEquals(List.of("请选择投诉类型", "请输入您的姓名", "请输入您的手机号码", "请选择您的车辆类型", "请输入入口站点名称", "请输入事件描述", "请输入客户诉求"),
                AppRun.words(form, R.id.tv_complaint_name, R.id.et_user_name, R.id.et_phone_name, R.id.et_car_type, R.id.et_entrance_name,
                        R.id.et_detailed_content, R.id.et_appeal_content));
        set(form, R.id.tv_complaint_name, "通行异常");
        set(form, R.id.et_user_name, "王五");
        set(form, R.id.et_phone_name, "1380000454");
        set(form, R.id.tv_license_plate_color, "蓝色");
        set(form, R.id.et_car_type, "一型客车");
        set(form, R.id.et_detailed_content, "出口扣费两次");
        set(form, R.id.et_appeal_content, "退还多扣费用");
        assertEquals("您输入的手机号码有误，请重新输入", submit(form));
        set(form, R.id.et_phone_name, "13800004545");
        assertEquals("请输入入口站点名称", submit(form));

        // the complaint-type menu lays out a row per type; its last row is picked
        AppRun.settle(600);
        AppRun.assertOnScreen(form.findViewById(R.id.tv_complaint_name));
        form.findViewById(R.id.tv_complaint_name).performClick();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        AppRun.waitFor("the type rows", () -> types.getChildCount() == 4);
        assertEquals("车牌占用", AppRun.texts(types.getChildAt(3)).get(0));
        types.getChildAt(3).performClick();
        assertEquals("车牌占用", ((TextView) form.findViewById(R.id.tv_complaint_name)).getText().toString());

        // a photo with 拍摄: the add tile's sheet asks for declared permissions; once allowed, the camera gets a content URI for
        // the photo file and writes it; the photo's tile (its remove mark on screen) and the add tile share the strip
        RecyclerView strip = form.findViewById(R.id.rv_picture);
        PackageInfo installed = shadowOf(form.getPackageManager()).getInternalMutablePackageInfo(form.getPackageName());
        String[] declared = installed.requestedPermissions;
        installed.requestedPermissions = new String[0]; // the host counts a declared permission held: none is, until allowed
        AppRun.assertOnScreen(strip.getChildAt(0));
        strip.getChildAt(0).performClick();
        View shoot = ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("拍摄", ((TextView) shoot).getText().toString());
        AppRun.assertOnScreen(shoot);
        shoot.performClick();
        String[] asked = shadowOf(form).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.toString(asked), Arrays.asList(declared).containsAll(Arrays.asList(asked)));
        installed.requestedPermissions = declared; // allowed
        form.onRequestPermissionsResult(10001, asked, new int[asked.length]);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ixvedor.mobile.fileprovider", photo.getAuthority());
        try (OutputStream out = form.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        AppRun.waitFor("the photo's tile", () -> strip.getChildCount() == 2);
        AppRun.assertOnScreen(strip.getChildAt(0).findViewById(R.id.iv_del));
        AppRun.assertOnScreen(strip.getChildAt(1));
        submit(form);
        AppRun.waitFor("filed", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> filed = null;
        for (Map<String, Object> row : store.rows("feedback")) {
            filed = "13012200004545000001".equals(row.get("cardNo")) ? row : filed;
        }
        assertEquals("1564", filed.get("complaintType"));
        assertEquals("一型客车", filed.get("vehClass"));
        assertEquals("", filed.get("transRoute")); // a plate complaint has no route
        Map<?, ?> sent = (Map<?, ?>) ((List<?>) filed.get("files")).get(0);
        assertEquals(".jpg", sent.get("fileType"));
        assertTrue(String.valueOf(sent.get("file")).length() > 0);
        assertTrue(shadowOf(form).getResultCode() == Activity.RESULT_OK);

        shadowOf(complaints).receiveResult(intent, shadowOf(form).getResultCode(), null);
        RecyclerView rows = complaints.findViewById(R.id.feedback_list_rv);
        AppRun.waitFor("listed", () -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(AppRun.texts(rows).contains("处理中"));
        rows.getChildAt(0).performClick();
        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class,
                shadowOf(complaints).getNextStartedActivity()).setup().get();
        List<String> shown = AppRun.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("#车牌占用", "车牌颜色 蓝色", "车辆类型 一型客车")));
    }
}
