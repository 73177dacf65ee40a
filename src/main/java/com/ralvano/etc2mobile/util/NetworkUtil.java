package com.ralvano.etc2mobile.util;

import android.content.Context;

import app.util.NetworkUtils2;

/**
 * NetworkUtils2 under the name the home grid and web screens use.
 */
public class NetworkUtil extends NetworkUtils2 {
    /** Offline, a home function opens the no-network screen under its title. */
    public static void jumpToFunction(Context context, String title) {
        showNoNetworkHint(context, title);
    }
}
