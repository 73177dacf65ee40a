/*
 * Loads the pacteraJni native library on class load and exposes two native string getters.
 */
package com.ralvano.etc2mobile.jni;

public class NativeHXUtils {
	static {
		System.loadLibrary("pacteraJni");
	}
	
	/**
	 * 获取环信testpkey
	 */
	public static native String getHXSecretKeyTest();
	public static native String getHXSecretKeyProduct();
}
