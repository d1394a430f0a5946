/*
 * Swallows group taps on the methods expandable list: returning true marks each click as handled,
 * so tapping a header never expands or collapses its group.
 */
package com.selnotix.cwealth.ui;

import android.view.View;
import android.widget.ExpandableListView;

class AllMethodsGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final AllOperateMethodsActivity activity;

	AllMethodsGroupClickListener(AllOperateMethodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
