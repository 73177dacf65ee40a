package com.ralvano.etc2mobile.util;

import android.content.Context;

import app.util.NetworkUtils;

/**
 * NetworkUtils under the name the home grid and web screens use.
 */
public class NetworkUtil extends NetworkUtils {
    /** Offline, a home function opens the no-network screen under its title. */
    public static void jumpToFunction(Context context, String title) {
        showNoNetworkHint(context, title);
    }
}
