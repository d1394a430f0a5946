/*
 * Saves the strategy for the active tab and opens the three-tab screen on its calendar tab. It
 * picks the tab's strategy list and converts it with buildCalendarList. It then wraps that with an
 * expiry date into one calendar entry and stores it through UserSettingsManager before starting
 * the activity.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;

import com.selnotix.cwealth.bean.portfolio.NewStockStrategy;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategyForCalendar;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.portfolio.ui.NewStockStragegyActivity;
import com.selnotix.cwealth.portfolio.ui.NewStockStragegyActivity.Tab;
import com.selnotix.cwealth.portfolio.ui.NewStockThreeTabActivity;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

class SaveClickListener implements View.OnClickListener {
	final NewStockStrategyFragment fragment;
	SaveClickListener(NewStockStrategyFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// The host must be a NewStockStragegyActivity, or this cast throws ClassCastException. The
		// result is saved on the fragment for later use.
		fragment.mActivity = (NewStockStragegyActivity)fragment.getActivity();
		List list;
		// When the Amount tab is active, mData needs at least two NewStockStrategy entries,
		// because index 1 is read. Any other tab reads index 0.
		list = fragment.mActivity.getCurrentTab().equals(Tab.Amount) ? ((NewStockStrategy)fragment.mData.get(1)).strategy
		: ((NewStockStrategy)fragment.mData.get(0)).strategy;
		ArrayList changedData = fragment.buildCalendarList(list);
		
		NewStockStrategyForCalendar aCalendar = new NewStockStrategyForCalendar();
		aCalendar.extra_data = changedData;
		// The expiry date is derived from the raw strategy list, not from the converted calendar
		// list.
		aCalendar.expire_date = fragment.getNextDayDate(list);
		// The list handed to setNewStockStrategies always holds exactly one calendar entry.
		ArrayList DataLists =  new ArrayList();
		DataLists.add(aCalendar);
		Logger2.info(NewStockStrategyFragment.TAG, "list = " + list.toString());
		Logger2.info(NewStockStrategyFragment.TAG, "changedData = " + changedData.toString());
		Logger2.info(NewStockStrategyFragment.TAG, "DataLists = " + DataLists.toString());
		UserSettingsManager.getInstance().setNewStockStrategies(DataLists);
		Intent intent = new Intent(fragment.getActivity(), NewStockThreeTabActivity.class);
		intent.putExtra("targetTab", "calendar");
		fragment.startActivity(intent);
	}
}
