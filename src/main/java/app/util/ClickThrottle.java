/*
 * Reports whether the time since the previous call is within a limit, and records each call's
 * time.
 */
package app.util;

/**
 * Detects repeated clicks within a short interval.
 */
public class ClickThrottle {
    /**
     * Shared by both methods, so a call to either restarts the interval for both; starting at 0
     * makes the first call return false.
     */
    private static long lastClickTime;

    public synchronized static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isRapidClick;
        isRapidClick = timeD <= 500;
        lastClickTime = time;
        return isRapidClick;
    }


    public synchronized static boolean isFrequentClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isClick;
        isClick = timeD <= 3000;
        lastClickTime = time;
        return isClick;
    }


}
