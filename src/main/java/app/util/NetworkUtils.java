/*
 * Answers whether the device has a connected active network and of which kind, and opens the
 * no-network screen when a caller finds none. Every network check does one lookup of the active
 * NetworkInfo through activeInfo. The boolean checks all end in isNetworkAvailable and the type
 * queries all end in getNetworkType, so a change to either core method reaches every alias.
 * getProcessName matches the current pid against the running processes, and getClientIp walks the
 * network interfaces for an address. No state is kept between calls.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.ralvano.etc2mobile.view.activity.other.NoNetworkActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network state checks, and the process name the application checks before initialising. A network
 * type of 0 means offline, 1 Wi-Fi, 2 mobile data, 3 other.
 */
public class NetworkUtils {
    /** The name of the process this code runs in, or null when it is not listed. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null process list both yield null, the same result as a pid that
        // is not listed.
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    private static NetworkInfo activeInfo(Context context) {
        // The service is looked up through the application context. A null manager and no active
        // network both lead the callers to report offline.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // An active network that exists but is not connected, such as one still connecting, counts
        // as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean b(Context context) {
        return isNetworkAvailable(context);
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Example: a connected Wi-Fi network returns 1, and a connected type that is neither Wi-Fi
        // nor mobile falls through to 3.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static int getConnectedType(Context context) {
        return getNetworkType(context);
    }

    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }

    /** Opens the no-network screen titled with the function the user tried to open. */
    public static void showNoNetworkHint(Context context, String title) {
        Intent intent = new Intent(context, NoNetworkActivity.class).putExtra("nonetwork", title);
        // A context that is not an Activity, such as a service or the application, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showNoNetworkTip(Context context, String title) {
        showNoNetworkHint(context, title);
    }

    public static void handleNoNetwork(Context context, String title) {
        showNoNetworkHint(context, title);
    }

    /** The first non-loopback IPv4 address of this device, or "" when there is none. */
    public static String getClientIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            // A null enumeration ends the loop at once, so the method falls through to the empty
            // string.
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress a = addrs.nextElement();
                    // The first match wins, so when several interfaces are up the result follows
                    // the order in which the system lists them.
                    if (!a.isLoopbackAddress() && a instanceof java.net.Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no non-loopback IPv4 address exists or the lookup threw.
        return "";
    }
}
