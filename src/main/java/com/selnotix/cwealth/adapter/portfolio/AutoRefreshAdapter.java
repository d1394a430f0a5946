/*
 * Keeps a list adapter's items in step with fresh data. The first refresh, and any refresh that is
 * not automatic, replace the items outright. Later automatic refreshes split the positions into
 * three groups and apply only the first group here. Each update runs the subclass's prepareRefresh
 * while auto refresh is on, calls notifyDataSetChanged and rebuilds displayData from the items.
 * Applying group 1 or 2 posts a delayed message to the RefreshHandler3 built in the constructor.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.content.Context;
import android.os.Message;
import android.widget.BaseAdapter;

import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoRefreshAdapter<T> extends BaseAdapter {

	private static final String TAG = AutoRefreshAdapter.class.getSimpleName();

	protected Context context;

	/** 原始数据 */
	protected List<T> items;

	/** 显示的数据 */
	protected List<T> displayData;

	protected RefreshHandler3<T> handler;

	protected int visibleCount;

	protected boolean isAutoRefresh;

	/**
	 * Cleared only by the replace branch of refreshData, so an automatic refresh before any
	 * replace still replaces the items outright.
	 */
	private boolean isFirstRefresh = true;

	private List<T> firstGroup;
	List<T> secondGroup, thirdGroup;

	public AutoRefreshAdapter(Context context, List<T> items) {

		this.context = context;
		this.items = items;
		handler = new RefreshHandler3<T>(this);
	}

	public void refreshData(List<T> data, boolean isAutoRefresh) {

		Logger2.debug(TAG, "tnt__ pr__ refreshData isAutoRefresh = " + isAutoRefresh + " data = " + data);
		this.isAutoRefresh = isAutoRefresh;
		if (!isFirstRefresh && isAutoRefresh) {
			refreshByGroups(data);
		} else {
			items = data;
			updateDisplay();
			isFirstRefresh = false;
		}

	}

	private void clearGroups() {
		firstGroup = new ArrayList<T>();
		secondGroup = new ArrayList<T>();
		thirdGroup = new ArrayList<T>();
		firstGroup.clear();
		secondGroup.clear();
		thirdGroup.clear();
	}

	private void refreshByGroups(List<T> data) {
		clearGroups();
		// 分为3组
		for (int m = 0; m < items.size(); m++) {

			// Positions 1, 4, 7… go to firstGroup, 2, 5, 8… to secondGroup and 0, 3, 6… to
			// thirdGroup; with five items, firstGroup gets items 1 and 4. An item is kept only if
			// data holds an equal element, and the object from data is what gets stored.
			if (m % 3 == 1) {
				int index = data.indexOf(items.get(m));
				if (index >= 0 && index <= data.size() - 1) {
					firstGroup.add(data.get(index));
				}
			} else if (m % 3 == 2) {
				int index = data.indexOf(items.get(m));
				if (index >= 0 && index <= data.size() - 1) {
					secondGroup.add(data.get(index));
				}
			} else {
				int index = data.indexOf(items.get(m));
				if (index >= 0 && index <= data.size() - 1) {
					thirdGroup.add(data.get(index));
				}
			}
		}
		// Only the first group is applied now; the other two stay in their fields.
		applyGroup(firstGroup, 1);
	}

	void applyGroup(List<T> group, int number) {
		for (int i = 0; i < group.size(); i++) {
			// Each match is replaced in place by the group's object, so the order and size of
			// items stay the same.
			if (items.contains(group.get(i))) {
				int index = items.indexOf(group.get(i));
				items.remove(index);
				items.add(index, group.get(i));
			}
		}
		updateDisplay();
		// Group 1 posts a message with what 2 and group 2 one with what 3, each 5000 ms later; any
		// other number posts nothing.
		if (number == 1) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessageDelayed(msg, 5000);
		} else if (number == 2) {
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessageDelayed(msg, 5000);
		}
	}

	private void updateDisplay() {
		if (isAutoRefresh) {
			prepareRefresh();
		}
		notifyDataSetChanged();
		// A new list holding the same element objects as items, so later changes to items reach it
		// only on the next update.
		displayData = null;
		displayData = new ArrayList<T>();
		displayData.clear();
		displayData.addAll(items);
	}

	protected abstract ItemChangeState getChangeState(String uniqKey, float price);

	protected abstract void prepareRefresh();
}
