/*
 * Wraps Android's CountDownTimer so callers pass a listener instead of subclassing. Ticks and the
 * finish are forwarded to that listener, which must not be null. Construction only configures the
 * timer: nothing runs until start, and cancel stops further callbacks.
 */
package com.example.asus.detectionandalign.util;

import android.os.CountDownTimer;

/**
 * Counts down on the main thread, reporting each interval and the end to a listener.
 */
public class CountdownTimer {

    public interface CountdownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final CountDownTimer timer;

    public CountdownTimer(long millisInFuture, long countDownInterval, final CountdownListener listener) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public void start() {
        // Calling start again restarts the count from the full duration.
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
