package com.oliveapp.libimagecapture.datatype;

/**
 * Stand-in of the capture SDK's detected-region type (the SDK is not available). The app only
 * passes it through ResultListener.onIDCardImageCaptured; this stand-in never produces one.
 */
public class DetectedRect {
}
