/*
 * Receives broadcasts but takes no action: the onReceive body is empty, so any intent delivered
 * here is ignored.
 */
package com.ralvano.etc2mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
