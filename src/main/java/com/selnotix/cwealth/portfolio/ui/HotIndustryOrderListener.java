/*
 * Applies a newly chosen sort order to the hot-industry list. It clears the user-refresh flag,
 * stores the order in the activity and then re-requests the hot data.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.fragment.OrderChangeListener;
import com.selnotix.cwealth.portfolio.fragment.PortfolioFragment.Order;

class HotIndustryOrderListener implements OrderChangeListener {
	final HotIndustryAndRecentlyViewedActivity activity;

	HotIndustryOrderListener(HotIndustryAndRecentlyViewedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOrderChanged(Order order) {
		activity.userRefreshing = false;
		// hotOrder is stored before requestHotData runs, so the field is already current during
		// that call.
		activity.hotOrder = order;
		activity.requestHotData(false);
	}
}
