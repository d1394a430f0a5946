/*
 * Process-wide list of recent search results, newest first and capped at 50, saved as a Gson JSON
 * array in device shared preferences. The constructor loads the stored list. Each add or clear
 * rewrites the whole list at once with commit.
 */
package com.selnotix.cwealth.portfolio.live;

import android.content.SharedPreferences;

import com.selnotix.cwealth.bean.portfolio.SearchResult;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.Logger2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchStore {

	private static RecentSearchStore instance;

	private static final String TAG = RecentSearchStore.class.getSimpleName();
	private static int maxSize = 50;

	private Gson gson = new Gson();
	private List<SearchResult> items = new ArrayList<SearchResult>();

	private RecentSearchStore() {
		init();
	}

	private void init() {
		load();
	}

	/**
	 * Created lazily under the class lock; the first call reads preferences on the calling thread.
	 */
	public static synchronized RecentSearchStore getInstance() {
		if (instance == null) {
			instance = new RecentSearchStore();
		}
		return instance;
	}

	/**
	 * An existing result moves to the front. A new result evicts the last index when full, which
	 * holds the oldest entry.
	 */
	public void addRecent(SearchResult result) {
		// Duplicates are found with SearchResult.equals. Either way the size never exceeds 50:
		// with 50 held, a new result drops index 49 and is then inserted at 0.
		if (items.contains(result)) {
			items.remove(result);
		} else {
			if (items.size() >= maxSize) {
				items.remove(items.size() - 1);
			}
		}
		items.add(0, result);
		saveToPrefs();
	}

	private void saveToPrefs() {
		Logger2.debug(TAG, "storeViewRecordToLocal");
		SharedPreferences.Editor e = SharedPreferencesHolder.getDevicePrefs().edit();
		e.putString("recently_search_item_list", gson.toJson(items));
		e.commit();
	}

	public void clear() {
		Logger2.debug(TAG, "clearSearchRecord");
		items.clear();
		saveToPrefs();
	}

	public List<SearchResult> load() {
		String json = SharedPreferencesHolder.getDevicePrefs().getString(
				"recently_search_item_list", null);
		// With no stored value the string is null, Gson parses that to null, and the store starts
		// empty; load replaces the list in memory rather than merging with it.
		if (gson.fromJson(json, new SearchResultListTypeToken(this).getType()) != null) {
			items = gson
					.fromJson(json, new SearchResultListReadToken(this)
							.getType());
		} else {
			items = new ArrayList<SearchResult>();
		}
		return items;
	}
}
