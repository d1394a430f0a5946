package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.live.StockInfoListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * Stock data callback: reloads the portfolio list on the UI thread.
 */
class PortfolioStockDataListener implements StockInfoListener {

	final PortfolioFragment portfolioFragment;

	PortfolioStockDataListener(PortfolioFragment fragment) {
		portfolioFragment = fragment;
	}

	/**
	 * The tag only reaches the log; every update, whatever its tag, posts the same reload with the
	 * current sortOrder.
	 */
	@Override
	public void onStockInfoUpdate(String tag) {
		Logger2.debug(PortfolioFragment.TAG, "onGetStockData--refresh + tag = " + tag);
		// Switch back to the main thread before touching the UI.
		portfolioFragment.activity4.runOnUiThread(new StockDataRefreshRunnable(this));
	}
}
