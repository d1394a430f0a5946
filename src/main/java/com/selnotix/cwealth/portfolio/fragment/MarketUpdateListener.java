/*
 * Reacts to a live stock info update by posting a MarketRefreshRunnable to the activity's UI
 * thread, and that runnable re-requests market data.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.live.StockInfoListener;
import com.selnotix.cwealth.util.Logger2;

class MarketUpdateListener implements StockInfoListener {

	final MarketFragment fragment;

	MarketUpdateListener(MarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStockInfoUpdate(String uniqKey) {
		Logger2.debug(MarketFragment.TAG, "onGetStockData--refresh");
		fragment.activity.runOnUiThread(new MarketRefreshRunnable(this));
	}

}
