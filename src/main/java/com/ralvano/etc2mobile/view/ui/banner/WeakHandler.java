/*
 * Wraps a Handler bound to the main looper, so each runnable given to postDelayed runs on the main
 * thread after the delay.
 */
package com.ralvano.etc2mobile.view.ui.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts delayed runnables to the main thread.
 */
public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
