/*
 * Connects the market screen's pull-refresh scroll view to its data request.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.widget.ScrollView;

import com.selnotix.cwealth.widget.refreshbase.PullRefreshView;

/**
 * Only pull-down reloads; pull-up is ignored.
 */
class MarketPullRefreshListener implements com.selnotix.cwealth.widget.refreshbase.RefreshListener<ScrollView> {

	final MarketFragment fragment;

	MarketPullRefreshListener(MarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView<ScrollView> arg0) {
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView<ScrollView> arg0) {
		// Both flags are false here, which differs from the live-update path:
		// MarketRefreshRunnable passes true as the first argument.
		this.fragment.requestMarketData(false, false);
	}

}
