package com.example.asus.detectionandalign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardVerificationModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import stubserver.Reply;

/**
 * The holder's face check (the verification step, as the holder step opens it) runs the liveness screen on the
 * front camera's frames: closing it, or frames without a face until the count-down ends, bring the retry dialog; a
 * live face passes, and the face check of its package with the holder's name and ID number brings the success dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLivenessTest {

    /** The liveness screen the face check's hint dialog starts, its front camera running. */
    private static StartLiveness liveness(Activity mode, int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        StartLiveness screen = Robolectric.buildActivity(StartLiveness.class, shadowOf(mode).getNextStartedActivity()).setup().get();
        SurfaceView surface = screen.findViewById(R.id.main_surface_view);
        screen.surfaceCreated(surface.getHolder());
        screen.surfaceChanged(surface.getHolder(), 0, surface.getWidth(), surface.getHeight());
        return screen;
    }

    /** Hands the camera's frames (NV21, a face or an empty wall) to the screen until it closes. */
    private static void film(StartLiveness screen, boolean face) {
        Camera camera = ReflectionHelpers.getField(screen, "camera");
        int w = camera.getParameters().getPreviewSize().width;
        int h = camera.getParameters().getPreviewSize().height;
        byte[] frame = new byte[w * h * 3 / 2];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // landscape frames of the front camera: the face upright in the portrait picture, its eyes to the right
                float fx = (i - w / 2f) / (w * 0.31f);
                float fy = (j - h / 2f) / (h * 0.31f);
                float ex = (i - w * 0.6f) / (w * 0.03f);
                float ey = (Math.abs(j - h / 2f) - h * 0.15f) / (h * 0.04f);
                boolean skin = face && fx * fx + fy * fy < 1;
                boolean eye = skin && ex * ex + ey * ey < 1;
                int r = eye ? 40 : skin ? 224 : 90;
                int g = eye ? 30 : skin ? 172 : 110;
                int b = eye ? 30 : skin ? 140 : 150;
                frame[j * w + i] = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                if (j % 2 == 0 && i % 2 == 0) {
                    frame[w * h + j / 2 * w + i] = (byte) Math.round(0.5 * r - 0.419 * g - 0.081 * b + 128);
                    frame[w * h + j / 2 * w + i + 1] = (byte) Math.round(-0.169 * r - 0.331 * g + 0.5 * b + 128);
                }
            }
        }
        long end = System.currentTimeMillis() + 30000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            if (ReflectionHelpers.getField(screen, "camera") != null) {
                shadowOf(camera).invokePreviewCallback(frame);
            }
            AppRun.settle(40); // the screen's tasks run on the pool; the count-down runs on the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
        assertTrue("the liveness screen closed", screen.isFinishing());
    }

    private static boolean shown(int view) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(view) != null;
    }

    /** The face check without the camera permission asks for it. */
    @Test
    public void faceCheckAsksForTheCamera() {
        AppRun.signIn("G-D4P", "13800000414");
        BatchApplyCardOrderInfo order = ApplyCardService.createNewOrder("AC-D4P", "2026-01-01 10:00:00");
        ApplyCardVerificationModeActivity mode = Robolectric.buildActivity(ApplyCardVerificationModeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyCardVerificationModeActivity.class)
                        .putExtra("batchApplyCardOrderInfo", order)).setup().get();
        mode.findViewById(R.id.rl_face_mobile_check).performClick();
        assertTrue("the camera asked for", shadowOf(mode).getLastRequestedPermission() != null
                && List.of(shadowOf(mode).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void livenessRunsReportToTheFaceCheck() {
        AppRun.signIn("G-D4", "13800000404");
        AppRun.server().store().put("persons", "130102199204041234", Reply.map("identityCardNo", "130102199204041234", "name", "郑四"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        BatchApplyCardOrderInfo order = ApplyCardService.createNewOrder("AC-D4", "2026-01-01 10:00:00");
        order.applyCardInfo.accountHolderInfo.name = "郑四";
        order.applyCardInfo.accountHolderInfo.identityCard.identityNo = "130102199204041234";
        ApplyCardVerificationModeActivity mode = Robolectric.buildActivity(ApplyCardVerificationModeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyCardVerificationModeActivity.class)
                        .putExtra("batchApplyCardOrderInfo", order)).setup().get();

        mode.findViewById(R.id.rl_face_mobile_check).performClick();
        StartLiveness closed = liveness(mode, R.id.buttom);
        closed.findViewById(R.id.close_image_button).performClick();
        assertTrue(shown(R.id.button_review));
        assertEquals(List.of("验证未通过", "取消", "重试"), AppRun.texts(ShadowDialog.getLatestDialog().findViewById(R.id.button_review).getRootView()));

        StartLiveness wall = liveness(mode, R.id.button_review);
        film(wall, false);
        AppRun.waitFor("the retry after the count-down", () -> shown(R.id.button_review));

        StartLiveness face = liveness(mode, R.id.button_review);
        film(face, true);
        AppRun.waitFor("the face check passed", () -> shown(R.id.buttom) && !shown(R.id.tv_buttom)); // not the hint's button
    }
}
