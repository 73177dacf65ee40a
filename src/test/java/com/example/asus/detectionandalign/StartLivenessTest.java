package com.example.asus.detectionandalign;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.asus.detectionandalign.callback.FaceDetectionCallback;
import com.ixvedor.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D4: a liveness run opens the liveness screen; closing it reports code 2010 to the caller. */
@RunWith(RobolectricTestRunner.class)
public class StartLivenessTest {

    @Test
    public void closingTheRunReportsItToTheCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] failure = new String[2];
        FaceDetector.create(caller, new FaceDetectionCallback() {
            @Override
            public void onFaceImageCaptured(String result) {
            }

            @Override
            public void onSDKUsingFail(String message, String code) {
                failure[0] = message;
                failure[1] = code;
            }
        }).startDetection(caller, 3, 7, 3, 10, new FaceConfig());

        Intent started = shadowOf(caller).getNextStartedActivity();
        StartLiveness liveness = Robolectric.buildActivity(StartLiveness.class, started).setup().get();
        liveness.findViewById(R.id.close_image_button).performClick();

        assertArrayEquals(new String[]{"活体页面被关闭", "2010"}, failure);
    }
}
