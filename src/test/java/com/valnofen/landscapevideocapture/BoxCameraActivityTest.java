package com.valnofen.landscapevideocapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.TextView;

import com.ixvedor.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** The box camera shows the vehicle hint, opens the camera and returns after the shot. */
@RunWith(RobolectricTestRunner.class)
public class BoxCameraActivityTest {

    @Test
    public void takesThePhotoAndReturns() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        BoxCameraActivity activity = Robolectric.buildActivity(BoxCameraActivity.class,
                new Intent().putExtra("CAMERA_TYPE", 1101)).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.vtv_hinttext)).getText().toString().contains("车牌号"));

        SurfaceView surface = activity.findViewById(R.id.my_surfaceView);
        activity.surfaceCreated(surface.getHolder());
        activity.surfaceChanged(surface.getHolder(), 0, 1280, 720);
        activity.findViewById(R.id.take_photo).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** No camera open, as after a failed open at surface creation: the shutter tap leaves the screen up. */
    @Test
    public void shutterWithoutCameraKeepsTheScreen() {
        BoxCameraActivity activity = Robolectric.buildActivity(BoxCameraActivity.class).setup().get();
        activity.findViewById(R.id.take_photo).performClick();

        assertTrue(activity.findViewById(R.id.take_photo).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
