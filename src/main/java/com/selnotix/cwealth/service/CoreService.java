/*
 * A long-running sticky service with a worker thread, an HTTP message fetch and notification
 * posting. onCreate sets the 15-minute wait, reads the push switch from preferences, registers a
 * receiver that re-reads the switch whenever the NOTIFY_SWITCH_CHANGE action is broadcast, and
 * starts one worker thread running a PushThread that is given this service. fetchMessage makes one
 * request and returns the inner message object, and showNotification turns a bundle into a
 * notification. The wait, last message id and push switch are package-visible statics, so they
 * outlive any service instance.
 */
package com.selnotix.cwealth.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.portfolio.ui.NewStockThreeTabActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@Deprecated
public class CoreService extends Service {
	
	/**
	 * The wait is in milliseconds: 900 × 1000 = 900000, that is 15 minutes; onCreate sets the same
	 * value again.
	 */
	static int MILLIS_PER_WAIT = 900 * 1000;
	/**
	 * Sent as the "id" query parameter; fetchMessage only reads it and never changes it.
	 */
	static int lastMessageId =  -1;
	
	/**
	 * Starts as true and is overwritten by loadPushSwitch from the "push_switch" preference, which
	 * also defaults to true.
	 */
	static boolean pushEnabled = true;

	/**
	 * Null means no worker is running. startWorker checks it so that only one thread is started,
	 * and onDestroy resets it.
	 */
	private Thread workerThread = null;

	private CoreServiceReceiver receiver;
	
	/**
	 * Holds the service explicitly and reloads the switch only for NOTIFY_SWITCH_CHANGE, the one
	 * action its filter in onCreate admits.
	 */
	public class CoreServiceReceiver extends BroadcastReceiver
	{
		final CoreService service;

		public CoreServiceReceiver(CoreService service) {
			super();
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger2.verbose("CoreService", "CoreServiceReceiver:" + intent.getAction());
			if (intent.getAction().equals("com.selnotix.cwealth.action.NOTIFY_SWITCH_CHANGE")){
				service.loadPushSwitch();
			}
		}
	}
	
	/**
	 * The bundle must hold a non-null "type", since equals is called on it directly. "product"
	 * opens WebViewActivity with the "object_id" string as details_id, "new_stock" opens
	 * NewStockThreeTabActivity, and any other type opens MainActivity; title and text come from
	 * the "title" and "text" entries. All three branches post with notification id 1, so each new
	 * notification replaces the previous one.
	 */
	final void showNotification(Bundle bundle){
		if(bundle.getString("type").equals("product")){
			Logger2.info("CoreService", "SendNotification________product");
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(this)
					.setSmallIcon(AppInfo.getNotificationIcon())
					.setContentTitle(bundle.getString("title"))
					.setContentText(bundle.getString("text"))
					.setDefaults(Notification.DEFAULT_ALL);

			
			// The product and fallback branches wrap their intent in a TaskStackBuilder, while
			// new_stock uses a plain activity PendingIntent; all three use request code 0 with
			// FLAG_UPDATE_CURRENT.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
			
			Intent resultIntent = new Intent(this, WebViewActivity.class);
			resultIntent.putExtra("details_id", bundle.getString("object_id"));
			resultIntent.putExtra("from", "from_notification");
			
			stackBuilder.addNextIntent(resultIntent);
			
			PendingIntent resultPendingIntent =
					stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			mBuilder.setAutoCancel(true);
			NotificationManager mNotificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(1, mBuilder.build());
		}else if(bundle.getString("type").equals("new_stock")){
			Logger2.info("CoreService", "SendNotification________new_stock");
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(this)
			.setSmallIcon(AppInfo.getNotificationIcon())
			.setContentTitle(bundle.getString("title"))
			.setContentText(bundle.getString("text"))
			.setDefaults(Notification.DEFAULT_ALL);
			
			// Creates an Intent for the Activity
			Intent notifyIntent = new Intent(this, NewStockThreeTabActivity.class);
			Bundle newstockBundle = new Bundle();
			newstockBundle.putString("from", "from_notification");			
			notifyIntent.putExtras(newstockBundle);
			
			PendingIntent pendingIntent =
					PendingIntent.getActivity(
							this,
							0,
							notifyIntent,
							PendingIntent.FLAG_UPDATE_CURRENT
							);
			mBuilder.setContentIntent(pendingIntent);
			mBuilder.setAutoCancel(true);
			NotificationManager notificationManger =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManger.notify(1, mBuilder.build());
		}else{
			Logger2.info("CoreService", "SendNotification________null");
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(this)
			.setSmallIcon(AppInfo.getNotificationIcon())
			.setContentTitle(bundle.getString("title"))
			.setContentText(bundle.getString("text"))
			.setDefaults(Notification.DEFAULT_ALL);
	
			TaskStackBuilder stackBuilder_main = TaskStackBuilder.create(this);
			Intent resultIntent_main = new Intent(this, MainActivity.class);
			stackBuilder_main.addNextIntent(resultIntent_main);
			
			PendingIntent mainActivityPendingIntent =
					stackBuilder_main.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(mainActivityPendingIntent);
			mBuilder.setAutoCancel(true);
			NotificationManager mNotificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(1, mBuilder.build());
		}
	}
	
	@Override
	public void onCreate() {
		Logger2.verbose("CoreService", "onCreate");

		// Parsing the literal "900" gives 900 seconds, which is multiplied to 900000 ms.
		MILLIS_PER_WAIT = Integer.parseInt("900") * 1000;
		Logger2.verbose("CoreService", "MILLIS_PER_WAIT=" + MILLIS_PER_WAIT);
		
		loadPushSwitch();
		
		// The switch is loaded before the receiver is registered, so the first value comes from
		// preferences and later changes come from the broadcast.
		receiver = new CoreServiceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnotix.cwealth.action.NOTIFY_SWITCH_CHANGE");
		// Unregistered in onDestroy.
		registerReceiver(receiver, filter);
		
		startWorker();
	}
	
	private void startWorker()
	{
		if (workerThread == null)
		{
			// The worker is handed this service and runs at maximum thread priority.
			workerThread = new Thread(new PushThread(this));
			workerThread.setPriority(Thread.MAX_PRIORITY);
			workerThread.start();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then starts a fresh worker.
		return START_STICKY;
	}
	
	final void loadPushSwitch()
	{
		SharedPreferences preferences = PreferencesHolder.getPreferences();
		pushEnabled = preferences.getBoolean("push_switch", true);
	}

	/**
	 * Returns the message object, or null when the id is empty, the status is not 0, the response
	 * has no "msg", or any exception occurs, so callers get the same null for every failure.
	 */
	protected JSONObject fetchMessage() {
		// The push id is the device id followed by the configured suffix, so it is empty only when
		// both parts are.
		String id = DeviceInfo.getInstance().getDeviceId() + AppConstants.pushConfig.getIdSuffix();
		if ("".equals(id)) {
			return null;
		}
		try {
			Map<String, String> params = null;
			String url = "https://push.service.example/v2/msg.json.php?push_id=" + id + "&id=" + lastMessageId;
			url = CommonUtils.buildUrlWithParams(url, params);
			Logger2.verbose("CoreService", "getMsg url="+url);
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// getInputStream throws an IOException when the server answers with an error status,
			// and that ends in the IOException catch below.
			InputStream inputStream = connection.getInputStream();
			int size = 0;
			byte[] buf = new byte[4096];
			int ret = 0;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (;;) {
				ret = inputStream.read(buf, 0, buf.length);
				// read returns -1 at end of stream; a return of 0 is also treated as the end.
				if (ret <= 0) {
					break;
				}
				// The whole body is decoded at once, so a multibyte character split across two
				// reads stays whole.
				bytes.write(buf, 0, ret);
				size += ret;
			}
			inputStream.close();
			String responseString = bytes.toString("UTF-8");
			JSONTokener jt = new JSONTokener(responseString);
			// A response whose top level is not an object fails this cast and lands in the generic
			// Exception catch.
			JSONObject oResponse = (JSONObject) jt.nextValue();
			int status = oResponse.getInt("status");
			if (status == 0) {
				Logger2.info("CoreService", "status == 0");
				JSONObject oMsg = null;
				if (oResponse.has("msg")) {
					// "msg" holds JSON text inside a string, so it is parsed a second time; for
					// example "msg":"{\"type\":\"product\"}" yields an object whose type is
					// "product".
					String message = oResponse.getString("msg");
					JSONTokener jtmsg = new JSONTokener(message);
					oMsg = (JSONObject) jtmsg.nextValue();
					Logger2.debug("CoreService", String.format("get new msg size=%d msg=%s", size, message));
					Logger2.debug("CoreService", "oMsg=" + oMsg);
				}
				return oMsg;
			} else if (1 == status) {
				Logger2.info("CoreService", "1 == status");
			} else {
				Logger2.error("CoreService", String.format("fail get status=%d", status));
			}
		} catch (MalformedURLException e) {
			Logger2.error("CoreService", "get msg e0 = " + e.getLocalizedMessage());
		} catch (IOException e) {
			Logger2.error("CoreService", "get msg e1 = " + e.getLocalizedMessage());
		} catch (NumberFormatException nfe) {
			Logger2.error("CoreService", "get invalid response header");
		} catch (JSONException je) {
			Logger2.error("CoreService", "get invalid json response");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void onDestroy() {
		Logger2.verbose("CoreService", "onDestroy");
		// interrupt only sets the thread's interrupt status or breaks an interruptible wait, so
		// the worker stops only if its own code reacts to that. Clearing the field lets a later
		// onCreate start a new worker.
		unregisterReceiver(receiver);
		if (workerThread != null)
		{
			workerThread.interrupt();
			workerThread = null;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
