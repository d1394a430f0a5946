/*
 * Turns a fired alarm into a user notification for one starred item and records that it fired.
 * onStartCommand reads the item id and notice type, finds the item in the local list from
 * UserSettingsManager, clears that type's notify flag, posts a notification with that type's text,
 * then queues the changed item as an "update". Types 1, 2 and 3 each map to one text and flag pair
 * in extra_data; any other type gets empty text and no flag change.
 */
package com.selnotix.cwealth.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.ui.FocusListOfBankFinancingActivity;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.Logger2;
import com.google.gson.Gson;

import java.util.List;

public class AlarmService extends Service {
	
	private static final String TAG = AlarmService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		Logger2.info(TAG, "onStartCommand::intetn =" + intent);
    	// The system passes a null intent when it restarts a sticky service with no pending
    	// command; the service then returns 0 without doing any work.
    	if (intent == null)
    	{
    		return 0;
    	}
        Bundle bundle = intent.getExtras();
        long id = bundle.getLong("stared_item_id");
        int notify_type = bundle.getInt("notice_type");
        Uri data = intent.getData();
		Logger2.info(TAG, "onStartCommand::id = " + id + " type = " + notify_type + " data = " + data.toString());
		
		// clearNotifyFlag changes the found object in place, so the same instance is logged, shown
		// and queued.
		BankStareItem item = findItemById(UserSettingsManager.getInstance().readStareListLocal(), id);
		Gson gson = new Gson();
		Logger2.info(TAG, "onStartCommand::item = " + gson.toJson(item));
		
		BankStareItem item_new = clearNotifyFlag(item, notify_type);
		showNotification(item_new, notify_type);
		UserSettingsManager.getInstance().queueStareItemUpdate(item_new.id, item_new, "update", null);

        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * The item's id is the notification id, so a second alarm for the same item replaces the
     * earlier notification instead of stacking. Tapping it opens FocusListOfBankFinancingActivity
     * with that id and "from_notification".
     */
    private void showNotification(BankStareItem item, int type){
    	Gson gson = new Gson();
		Logger2.info(TAG, "buildNotification::item = " + gson.toJson(item));
    	String notify_text = "";
    	if (type == 1) {
			notify_text = item.extra_data.sale_begin_notify_text;
		} else if (type == 2) {
			notify_text = item.extra_data.sale_end_notify_text;
		} else if (type == 3) {
			notify_text = item.extra_data.invest_end_notify_text;
		}
		Logger2.info(TAG, "buildNotification::notify text = " + notify_text);
		
    	NotificationCompat.Builder mBuilder =
			new NotificationCompat.Builder(this)
		    	.setSmallIcon(AppInfo.getNotificationIcon())
		    	.setContentTitle(AppInfo.getAppName())
			    .setContentText(notify_text)
			    .setDefaults(Notification.DEFAULT_ALL);

		Intent resultIntent = new Intent(this, FocusListOfBankFinancingActivity.class);
		Bundle stare_lisest_bundle = new Bundle();
		stare_lisest_bundle.putInt("stared_item_id", item.id);		
		stare_lisest_bundle.putString("from", "from_notification");
		resultIntent.putExtras(stare_lisest_bundle);

		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		// Auto-cancel removes the notification once it is tapped.
		mBuilder.setAutoCancel(true);
		NotificationManager mNotificationManager =
			(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(item.id, mBuilder.build());
    }
    
    /**
     * Linear scan that returns the first item whose id equals the given id, or null when none
     * match or the list is empty. The int item id is widened to long for the compare; for example,
     * id 42 with items [7, 42] returns the second item.
     */
    private BankStareItem findItemById(List<BankStareItem> list, long id){
    	BankStareItem item = null;
    	for(int i = 0; i < list.size(); i++) {
			BankStareItem item_temp = list.get(i);
			long id1 = item_temp.id;
			if(id1 == id) {
				item = item_temp;
				break;
			}
		}
		return item;
    }
    
    /**
     * Sets only the flag chosen by type to 0 on the given item itself and returns that same
     * object. For example, type 2 zeroes sale_end_notify_on and leaves the other two flags as they
     * were.
     */
    private BankStareItem clearNotifyFlag(BankStareItem item, int type){
    	if (type == 1) {
			item.extra_data.sale_begin_notify_on = 0;
		} else if (type == 2) {
			item.extra_data.sale_end_notify_on = 0;
		} else if (type == 3) {
			item.extra_data.invest_end_notify_on = 0;
		}
		return item;
    }
}
