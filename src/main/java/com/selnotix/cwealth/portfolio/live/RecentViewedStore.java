/*
 * Process-wide list of recently viewed keys, oldest first with the newest at the end, capped at 50
 * and stored as a JSON string array in device shared preferences. The list loads once when the
 * singleton is created, and each add or clear rewrites it with commit.
 */
package com.selnotix.cwealth.portfolio.live;

import android.content.SharedPreferences;

import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.Logger2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RecentViewedStore {

	private static RecentViewedStore instance;

	private static final String TAG = RecentViewedStore.class.getSimpleName();
	private static int maxSize = 50;

	private Gson gson = new Gson();
	private List<String> items = new ArrayList<String>();

	private RecentViewedStore() {
		init();
	}

	private void init() {
		load();
	}

	public static synchronized RecentViewedStore getInstance() {
		if (instance == null) {
			instance = new RecentViewedStore();
		}
		return instance;
	}

	/**
	 * A key already present moves to the end. When 50 keys are held, a new key first drops index
	 * 0, the oldest: adding one to 50 keys removes the first and appends the new one, leaving 50.
	 */
	public void addRecent(String uniqKey) {
		int index = indexOf(uniqKey);
		if (index != -1) {
			items.remove(index);
		} else {
			if (items.size() >= maxSize) {
				items.remove(0);
			}
		}
		items.add(uniqKey);
		saveToPrefs();
	}

	private void saveToPrefs() {
		Logger2.debug(TAG, "storeViewRecordToLocal");
		SharedPreferences.Editor e = SharedPreferencesHolder.getDevicePrefs().edit();
		e.putString("recently_viewed_item_list", gson.toJson(items));
		e.commit();
	}

	public void clear() {
		items = new ArrayList<String>();
		SharedPreferences.Editor e = SharedPreferencesHolder.getDevicePrefs().edit();
		e.putString("recently_viewed_item_list", gson.toJson(items));
		e.commit();
	}

	public List<String> load() {
		String json = SharedPreferencesHolder.getDevicePrefs().getString(
				"recently_viewed_item_list", null);
		if (gson.fromJson(json, new ViewedStringListTypeToken(this).getType()) != null) {
			items = gson
					.fromJson(json, new ViewedStringListReadToken(this)
							.getType());
		} else {
			items = new ArrayList<String>();
		}
		return items;
	}

	/**
	 * Linear scan with String.equals; uniqKey must not be null, or the equals call throws.
	 */
	private int indexOf(String uniqKey) {
		for (int i = 0; i < items.size(); i++) {
			if (uniqKey.equals(items.get(i))) {
				return i;
			}
		}
		return -1;
	}
}
