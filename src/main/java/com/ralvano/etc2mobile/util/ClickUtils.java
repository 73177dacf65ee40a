package com.ralvano.etc2mobile.util;

import app.util.ClickThrottle;

/**
 * ClickThrottle under the name the account screens use.
 */
public class ClickUtils extends ClickThrottle {
    /** True for a click within 500 ms of the previous one. */
    public static boolean isFastClick() {
        return isRapidClick();
    }
}
