package com.example.asus.detectionandalign.callback;

/**
 * Result of a liveness run: the data package on success, or a message and an error code.
 */
public interface FaceDetectionCallback {

    void onFaceImageCaptured(String result);

    void onSDKUsingFail(String message, String code);
}
