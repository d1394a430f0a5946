/*
 * Swallows every group click on the calendar's expandable list by returning true, so tapping a
 * group never expands or collapses it.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class CalendarGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final NewStockCalendarFragment fragment;
	CalendarGroupClickListener( NewStockCalendarFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parentView, View v,
	int groupPosition, long id) {
		return true;
	}
}
