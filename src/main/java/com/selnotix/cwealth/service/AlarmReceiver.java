/*
 * Relays an alarm broadcast to AlarmService: it logs the item id and notice type from the extras,
 * then starts the service with the same data URI and extras.
 */
package com.selnotix.cwealth.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selnotix.cwealth.util.Logger2;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	
        // The intent must carry extras and a data URI, since getLong and toString are called on
        // them directly.
        Bundle bundle = intent.getExtras();
        
        long id = bundle.getLong("stared_item_id");
        int notify_type = bundle.getInt("notice_type");
        Uri data = intent.getData();
		Logger2.info("AlarmReceiver", "onReceive::id = " + id + " type = " + notify_type + " data = " + data.toString());
        
        // The whole extras bundle is copied, so AlarmService reads the same "stared_item_id" and
        // "notice_type" keys this receiver logged.
        Intent i2 = new Intent(context, AlarmService.class);
        i2.setData(data);
        i2.putExtras(bundle);
        context.startService(i2);
    }
}
