package com.example.asus.detectionandalign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.asus.detectionandalign.callback.FaceDetectionCallback;

/**
 * Starts a liveness run (StartLiveness) and passes its outcome to the caller's callback.
 * StartLiveness reaches the same instance through getInstance(context, null).
 */
public class FaceDetector {

    private static FaceDetector instance;

    private FaceDetectionCallback callback;

    private FaceDetector(FaceDetectionCallback callback) {
        this.callback = callback;
    }

    /**
     * The current detector; a non-null callback replaces the one it reports to.
     */
    public static synchronized FaceDetector getInstance(Context context, FaceDetectionCallback callback) {
        if (instance == null) {
            instance = new FaceDetector(callback);
        } else if (callback != null) {
            instance.callback = callback;
        }
        return instance;
    }

    /**
     * A new detector reporting to callback.
     */
    public static synchronized FaceDetector create(Context context, FaceDetectionCallback callback) {
        instance = new FaceDetector(callback);
        return instance;
    }

    /**
     * Opens the liveness screen: totalActions rounds, timeoutSeconds per round, totalPictures
     * pictures in the package, countdownSeconds before the run times out.
     */
    public void startDetection(Activity activity, int totalActions, int timeoutSeconds, int totalPictures,
                               int countdownSeconds, FaceConfig config) {
        Intent intent = new Intent().setClassName(activity, "com.example.asus.detectionandalign.StartLiveness");
        intent.putExtra("TotalActions", totalActions);
        intent.putExtra("TimeoutMs", timeoutSeconds);
        intent.putExtra("TotalPictures", totalPictures);
        intent.putExtra("countDown", countdownSeconds);
        intent.putExtra("LivenessConfiguration", config);
        activity.startActivity(intent);
    }

    public void startDetect(Activity activity, int totalActions, int timeoutSeconds, int totalPictures,
                            int countdownSeconds, FaceConfig config) {
        startDetection(activity, totalActions, timeoutSeconds, totalPictures, countdownSeconds, config);
    }

    public void onSuccess(String result) {
        if (callback != null) {
            callback.onFaceImageCaptured(result);
        }
    }

    public void onFailure(String message, String code) {
        if (callback != null) {
            callback.onSDKUsingFail(message, code);
        }
    }
}
