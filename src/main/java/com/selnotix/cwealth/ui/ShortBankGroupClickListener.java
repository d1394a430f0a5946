/*
 * Returning true marks each group click as handled, so groups in the expandable operation list
 * never expand or collapse on tap.
 */
package com.selnotix.cwealth.ui;

import android.view.View;
import android.widget.ExpandableListView;

class ShortBankGroupClickListener implements ExpandableListView.OnGroupClickListener{

	final ShortBankDetailsActivity activity;

	ShortBankGroupClickListener(ShortBankDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
