/*
 * Applies a newly chosen sort order to the recently-viewed list. It stores the order, clears the
 * user-refresh flag and re-requests the recent data, passing the order directly.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.fragment.OrderChangeListener2;
import com.selnotix.cwealth.portfolio.fragment.PortfolioFragment.Order;

class HotIndustryTabOrderListener implements OrderChangeListener2{
	final HotIndustryAndRecentlyViewedActivity activity;

	HotIndustryTabOrderListener(HotIndustryAndRecentlyViewedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOrderChanged(Order order) {
		// The order is also kept in recentOrder, so the activity holds the current choice after
		// this call returns.
		activity.recentOrder = order;
		activity.userRefreshing = false;
		activity.requestRecentData(order, false);
	}
}
