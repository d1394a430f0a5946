/*
 * Handles a broadcast, by its log text the boot-complete one, by writing one verbose log line; it
 * starts nothing.
 */
package com.selnotix.cwealth.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

public class BootReceiver extends BroadcastReceiver {
	private String tag = "BootReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Logger2.verbose(tag, "on boot complete");

	}

}
