/*
 * Exercises two camera screens. BoxCameraActivity is built with or without a back camera
 * registered; the test drives its surface callbacks by hand, taps the shutter and checks whether
 * the activity finished with RESULT_OK. OCRCameraActivity is driven through its album button: the
 * album helper grants storage permissions, registers a gallery for image picks and returns the
 * pick intent. The tests then feed the result back with or without an image. The last test holds
 * the recognition's AsyncTask work in a paused executor, so the activity can be destroyed while
 * that work is still pending.
 */
package com.valnofen.landscapevideocapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.module.common.OCRCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** The box camera shows the vehicle hint, opens the camera and returns after the shot. */
@RunWith(RobolectricTestRunner.class)
public class BoxCameraActivityTest {

    @Test
    public void takesThePhotoAndReturns() {
        // Registers one back-facing camera as id 0, giving the activity a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // With CAMERA_TYPE 1101 the hint must mention the plate number ("车牌号").
        BoxCameraActivity activity = Robolectric.buildActivity(BoxCameraActivity.class,
                new Intent().putExtra("CAMERA_TYPE", 1101)).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.vtv_hinttext)).getText().toString().contains("车牌号"));

        SurfaceView surface = activity.findViewById(R.id.my_surfaceView);
        // The test calls the activity's holder callbacks itself, creating and then sizing the
        // surface at 1280x720, before the shutter is tapped.
        activity.surfaceCreated(surface.getHolder());
        activity.surfaceChanged(surface.getHolder(), 0, 1280, 720);
        activity.findViewById(R.id.take_photo).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** No camera open, as after a failed open at surface creation: the shutter tap leaves the screen up. */
    @Test
    public void shutterWithoutCameraKeepsTheScreen() {
        // No camera info is registered and no surface callback is called, so no camera is open
        // when the shutter is tapped.
        BoxCameraActivity activity = Robolectric.buildActivity(BoxCameraActivity.class).setup().get();
        activity.findViewById(R.id.take_photo).performClick();

        assertTrue(activity.findViewById(R.id.take_photo).isEnabled());
        assertFalse(activity.isFinishing());
    }

    /** Taps the licence camera's album, with a gallery on the device; returns the picker it started. */
    private static Intent album(ActivityController<OCRCameraActivity> ocr) {
        // Both storage permissions are granted before the album tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(ocr.get().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        ocr.get().findViewById(R.id.avc_ll_album).performClick();
        // Null if the tap started no activity.
        return shadowOf(ocr.get()).getNextStartedActivity();
    }

    /** The album answers without an image: no recognition starts, the licence camera stays up. */
    @Test
    public void albumAnswerWithoutImageKeepsTheLicenceCamera() {
        ActivityController<OCRCameraActivity> ocr = Robolectric.buildActivity(OCRCameraActivity.class).setup();
        // An OK result whose intent carries no data URI.
        shadowOf(ocr.get()).receiveResult(album(ocr), Activity.RESULT_OK, new Intent());

        // No dialog was shown at all during this test, which shows that no recognition started.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(ocr.get().isFinishing());
    }

    /** The licence camera goes (e.g. turned) while it reads the picked image: its dialog goes with it, no result follows. */
    @Test
    public void licenceCameraGoneDuringRecognitionClosesItsDialog() throws Exception {
        ActivityController<OCRCameraActivity> ocr = Robolectric.buildActivity(OCRCameraActivity.class).setup();
        Intent pick = album(ocr);
        // Queues the AsyncTask's background work instead of running it, so recognition stays
        // pending until runAll.
        PausedExecutorService worker = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(worker);
        // The picked image is an empty temporary file with a .jpg name, given by its file URI.
        shadowOf(ocr.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("licence", ".jpg"))));
        Dialog reading = ShadowDialog.getLatestDialog();
        assertTrue(reading.isShowing());

        ocr.pause().stop().destroy();
        assertFalse(reading.isShowing());
        // Runs the queued recognition only after the activity is destroyed, then idles the main
        // looper to deliver whatever the task posts back; the result code must still be the
        // default RESULT_CANCELED.
        worker.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ocr.get()).getResultCode());
    }
}
