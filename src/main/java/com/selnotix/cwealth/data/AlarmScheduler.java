/*
 * Persists starred bank items as JSON in shared preferences and turns each item's enabled
 * reminders into one-shot wall-clock alarms delivered to AlarmReceiver. The load methods read the
 * stored list, scheduleAlarms registers reminders for a list, and cancelAlarms removes them by
 * rebuilding matching intents. Each item can carry up to three reminder kinds, numbered 1 (sale
 * begin), 2 (sale end) and 3 (invest end). Those numbers appear both as the notice_type extra and
 * as the last segment of the intent's data URI.
 */
package com.selnotix.cwealth.data;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.service.AlarmReceiver;
import com.selnotix.cwealth.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmScheduler {

	private static AlarmScheduler instance;

	private AlarmManager alarmManager;

	private static final String logTag = AlarmScheduler.class.getSimpleName();

	/**
	 * Reads the anonymous preferences. The empty list is replaced by Gson's result, so a missing
	 * key gives back null rather than an empty list.
	 */
	@SuppressWarnings("unchecked")
	public List<BankStareItem> loadStaredItems() {
		List<BankStareItem> items = new ArrayList<BankStareItem>() ;
		String json = SharedPreferencesHolder.getAnonymousPrefs().getString("stared_item_list", null) ;
		items = gson.fromJson(json, new CachedItemListType(this).getType());
		return items;
	}

	/**
	 * Reads the same key from the primary preferences with an inline token of the same list type
	 * that CachedItemListType describes.
	 */
	@SuppressWarnings("unchecked")
	public List<BankStareItem> loadStaredItemsFromBackup() {
		List<BankStareItem> items = new ArrayList<BankStareItem>() ;
		String json = SharedPreferencesHolder.getPrimaryPrefs().getString("stared_item_list", null) ;
		items = gson.fromJson(json, new TypeToken<List<BankStareItem>>(){}.getType());
		return items;
	}

	private Gson gson = new Gson() ;

	/**
	 * Private so instances come only from getInstance; the AlarmManager is fetched once here from
	 * the application context.
	 */
	private AlarmScheduler() {
		this.initAlarmManager() ;
	}

	public void initAlarmManager() {
		alarmManager = (AlarmManager) App.getInstance().getSystemService(App.getInstance().ALARM_SERVICE);
	}

	/**
	 * Lazily creates the single shared instance on the first call and returns it on every later
	 * call.
	 */
	public static AlarmScheduler getInstance() {
		if (instance == null) {
			instance = new AlarmScheduler() ;
		}
		return instance ;
	}

	/**
	 * Null or empty input does nothing. A reminder is scheduled only when its on-flag equals 1 and
	 * its time parses to a moment not before now.
	 */
	public void scheduleAlarms(List<BankStareItem> items) {
		if (items != null && items.size() > 0) {
			for(BankStareItem item : items) {
				if (item.extra_data.sale_begin_notify_on == 1) {
					Intent intent = new Intent(App.getInstance(), AlarmReceiver.class) ;
					Bundle bundle = new Bundle() ;
					bundle.putLong("stared_item_id", item.id);
					bundle.putInt("notice_type", 1) ;
					intent.putExtras(bundle);
					intent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/" + 1));
					PendingIntent sender = PendingIntent.getBroadcast(App.getInstance(),
							0,
							intent,
							PendingIntent.FLAG_CANCEL_CURRENT);
					Calendar willCallAt = parseTimeToCalendar(item.extra_data.sale_begin_notify_time);
					long triggerAtMillis = willCallAt.getTimeInMillis() ;
					if (triggerAtMillis - System.currentTimeMillis() < 0) {
						//如果推送时间早于现在，则不推送
					} else {
						// RTC_WAKEUP treats the value as wall-clock epoch milliseconds and wakes
						// the device when it fires.
						alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
					}

				}
				if (item.extra_data.sale_end_notify_on == 1) {
					Intent intent = new Intent(App.getInstance(), AlarmReceiver.class) ;
					Bundle bundle = new Bundle() ;
					bundle.putLong("stared_item_id", item.id);
					bundle.putInt("notice_type", 2) ;
					intent.putExtras(bundle);
					intent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/" + 2));
					PendingIntent sender = PendingIntent.getBroadcast(App.getInstance(),
							0,
							intent,
							PendingIntent.FLAG_CANCEL_CURRENT);
					Calendar willCallAt = parseTimeToCalendar(item.extra_data.sale_end_notify_time);

					long triggerAtMillis = willCallAt.getTimeInMillis() ;
					if (triggerAtMillis - System.currentTimeMillis() < 0) {
						//如果推送时间早于现在，则不推送
					} else {
						Logger2.log(logTag, "triggerAtMillis = " + triggerAtMillis) ;
						alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
					}
				}
				if (item.extra_data.invest_end_notify_on == 1) {
					Intent intent = new Intent(App.getInstance(), AlarmReceiver.class) ;
					Bundle bundle = new Bundle() ;
					bundle.putLong("stared_item_id", item.id);
					bundle.putInt("notice_type", 3) ;
					intent.putExtras(bundle);
					intent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/" + 3));
					PendingIntent sender = PendingIntent.getBroadcast(App.getInstance(),
							0,
							intent,
							PendingIntent.FLAG_CANCEL_CURRENT);
					Calendar willCallAt = parseTimeToCalendar(item.extra_data.invest_end_notify_time);
					long triggerAtMillis = willCallAt.getTimeInMillis() ;
					if (triggerAtMillis - System.currentTimeMillis() < 0) {
						//如果推送时间早于现在，则不推送
					} else {
						alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
					}
				}
			}
		}
	}

	/**
	 * Mirrors scheduleAlarms and only looks at kinds whose on-flag is currently 1, so a reminder
	 * scheduled before its flag was cleared is not cancelled here.
	 */
	public void cancelAlarms(List<BankStareItem> items) {
		if (items != null && items.size() > 0) {
			for(BankStareItem item : items) {
				if (item.extra_data.sale_begin_notify_on == 1) {
					Intent intent = new Intent(App.getInstance(), AlarmReceiver.class) ;
					// No extras are set because intent matching compares component and data but
					// not extras; the URI must be built exactly as in scheduleAlarms.
					intent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/" + 1));
					PendingIntent sender = PendingIntent.getBroadcast(App.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					if (sender != null) {
						Logger2.log(logTag, "sender = " + sender + " cancel alarm") ;
						alarmManager.cancel(sender);
					} else {
						Logger2.log(logTag, "sale_begin_sender == null") ;
					}
				}
				if (item.extra_data.sale_end_notify_on == 1) {
					Intent intent = new Intent(App.getInstance(), AlarmReceiver.class) ;
					intent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/" + 2));
					PendingIntent sender = PendingIntent.getBroadcast(App.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					if (sender != null) {
						alarmManager.cancel(sender);
					} else {
						Logger2.log(logTag, "sale_end_sender == null") ;
					}
				}
				if (item.extra_data.invest_end_notify_on == 1) {
					Intent intent = new Intent(App.getInstance(), AlarmReceiver.class) ;
					intent.setData(Uri.parse("content://cwealth/notice/" + item.id + "/" + 3));
					PendingIntent sender = PendingIntent.getBroadcast(App.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					if (sender != null) {
						alarmManager.cancel(sender);
					} else {
						Logger2.log(logTag, "invest_end_sender == null") ;
					}
				}
			}
		}
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. On a ParseException the date
	 * stays at the moment of the call, so the trigger lands on about now. Only ParseException is
	 * caught.
	 */
	@SuppressLint("SimpleDateFormat")
	private Calendar parseTimeToCalendar(String timeStr) {
		SimpleDateFormat expressFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
		Date triggerDate = new Date() ;
		try {
			triggerDate = expressFormatter.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance() ;
		calendar.setTime(triggerDate);
		return calendar ;
	}
}
