/*
 * Loads the lwscJni native library when the class is first used; both static getters are native
 * methods backed by it.
 */
package com.ralvano.etc2mobile.jni;

/**
 * JNI本地工具类
 *
 */

public class NativeUtils {

    static {
        System.loadLibrary("lwscJni");
    }
    //定义Native方法
    public static native String getKey();

    public static native String getSecretKey();
}
