/*
 * Listens for the system CLOSE_SYSTEM_DIALOGS broadcast through a HomeKeyReceiver built with this
 * monitor. It keeps the HomeKeyListener in a package-visible field. setListener must come before
 * register, because that is where the receiver is created.
 */
package com.selnotix.cwealth.util;

import android.content.Context;
import android.content.IntentFilter;

public class NetworkMonitor {
    private Context context;
    private IntentFilter filter;
    private HomeKeyReceiver receiver;
    HomeKeyListener listener;

    public NetworkMonitor(Context context){
        this.context = context;
        filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    public void setListener(HomeKeyListener listener){
         this.listener = listener;
        // Each call creates a new receiver. Calling this after register makes unregister target
        // the new, unregistered instance.
        receiver = new HomeKeyReceiver(this);
    }

    public void register(){
        // Without a listener, register and unregister do nothing.
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister(){
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
