package com.gzt.faceid5sdk.listener;

import com.oliveapp.libimagecapture.datatype.DetectedRect;

/**
 * Stand-in of the ID-capture SDK's result listener (the SDK is not available): the callbacks the
 * app implements.
 */
public interface ResultListener {

    void onIDCardAutoCaptured(byte[] jpeg);

    void onIDCardImageCaptured(byte[] jpeg, DetectedRect rect);

    void onFaceImageCaptured(byte[] jpeg);

    void onSDKUsingFail(String message, String code);
}
