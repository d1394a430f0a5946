package com.selnotix.cwealth.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the system's close-system-dialogs broadcast for NetworkMonitor and tells its listener
 * when the reason is the home key ("homekey") or a long press of it, which opens the recent apps
 * ("recentapps"). Other reasons are ignored.
 */
class HomeKeyReceiver extends BroadcastReceiver {
    private static final String TAG = HomeKeyReceiver.class.getSimpleName();

    final NetworkMonitor monitor;

    HomeKeyReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra may be absent. The constants are compared against it, so a null reason is
        // ignored.
        String reason = intent.getStringExtra("reason");
        Logger2.debug(TAG, "onReceive action = " + intent.getAction() + ", reason = " + reason);
        if ("homekey".equals(reason)) {
            // monitor.listener is read on each broadcast and must be set while the receiver is
            // registered.
            monitor.listener.onHomePressed();
        } else if ("recentapps".equals(reason)) {
            monitor.listener.onHomeLongPressed();
        }
    }
}
