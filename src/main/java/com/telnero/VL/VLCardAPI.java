/*
 * Java side of a native recognition library that is loaded when the class is initialised; one
 * shared instance comes from getInstance or its short-named aliases. init passes the app cache
 * directory, a licence path in it, the system telephony service and the context to the native
 * kernel and keeps its return code. release uninitialises the kernel and drops the shared
 * instance, so the next getInstance builds a new one and init calls the kernel again.
 */
package com.telnero.VL;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import java.io.File;

public class VLCardAPI {
	/**
	 * Shared instance, created lazily by getInstance and cleared by release.
	 */
	private static VLCardAPI instance = null;
	/**
	 * Set only when the native init returns 0; once set, init returns 0 at once without calling
	 * native code.
	 */
	private static boolean initialized = false;

	public String version = "20211125";

	public native int VLRecognizeDPPhoto(byte[] image, int timeout);

	public native int VLSetROI(int x1, int y1, int x2, int y2);

	public native String VLGetDPResult(int index);

	public native int VLDPDetectLine(byte[] image, int width, int height, int[] UpDown, int[] LeftRight);

	public native int VLDetectLine(byte[] image, int width, int height, int[] UpDown, int[] LeftRight);

	public native int VLRecognizeNV21(byte[] image, int width, int height, char[] mrzbytes, int timeout);

	public native int VLRecognizeImageFileW(String filePath);

	public native int VLRecognizeBitmapImage(Bitmap imgData);

	public native int VLRecognizeDPImageFile(String filePath);

	public native int VLRecognizeDPBitmapImage(Bitmap imgData);

	public native int VLRecognizePhoto(byte[] image, int timeout);

	public native String VLGetResult(int index);

	public native int VLGetLicType();

	public native String VLGetEndTime();

	public native int VLGetLicProductCount();

	public native int VLGetLicProduct(int index);

	public native String VLGetLicVersion();

	public native String VLGetVersionInfo();

	public native int VLGetPlatForm();

	private native int VLKernalInit(String LicDir, String LicExt, String AppName, int Memory, int Perf, TelephonyManager tm, Context ctx);

	private native void VLKernalUnInit();

	/**
	 * Keeps the last code returned by the native init, and stays -10 until that call has run.
	 */
	private int initResult = -10;

	/**
	 * The version under the name some callers read.
	 */
	public String a = version;

	/**
	 * getInstance, init and release under the names their callers use (a()/a(Context)/c() in
	 * some screens, b()/c(Context)/d() in others).
	 */
	public static VLCardAPI a() {
		return getInstance();
	}

	public static VLCardAPI b() {
		return getInstance();
	}

	public int a(Context context) {
		return init(context);
	}

	public int c(Context context) {
		return init(context);
	}

	public void c() {
		release();
	}

	public void d() {
		release();
	}

	public static VLCardAPI getInstance() {
		// Locking on the class keeps two threads from both creating an instance.
		synchronized (VLCardAPI.class) {
			if (instance == null) {
				instance = new VLCardAPI();
			}
		}
		return instance;
	}

	public int getInitResult() {
		return initResult;
	}

	public int init(Context context) {
		if (!initialized && instance != null) {
			File fLic = new File(context.getCacheDir(), "4A833A6C8552B4B0284D.lic");
			String LicPath = fLic.getAbsoluteFile().toString();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The app name passed to the kernel is the licence file name up to its first dot.
			String[] tempLicStr = "4A833A6C8552B4B0284D.lic".split("\\.");
			String strAppName = tempLicStr[0];
			String RootpathSD = context.getCacheDir().toString();
			initResult = instance.VLKernalInit(RootpathSD, LicPath,
					strAppName, 5, 3, tm, context);
			// 0 means the kernel initialised successfully
			if (initResult == 0)
				initialized = true;
		} else if (initialized && instance != null) {
			return 0;
		}

		return initResult;
	}

	public void release() {
		if (instance != null) {
			instance.VLKernalUnInit();
			instance = null;
			initialized = false;
		}
	}

	static {
		System.loadLibrary("AndroidVLCard");
	}

}
