package com.example.asus.detectionandalign.util;

/**
 * Marks the liveness screen's use of the SDK, so nested starts and releases balance out.
 */
public class SdkHelper {

    private static int users;

    public static synchronized void init() {
        users++;
        FileLogger.log("SdkHelper", "init, users: " + users);
    }

    public static synchronized void release() {
        if (users > 0) {
            users--;
        }
        FileLogger.log("SdkHelper", "release, users: " + users);
    }

    public static synchronized boolean isInUse() {
        return users > 0;
    }
}
