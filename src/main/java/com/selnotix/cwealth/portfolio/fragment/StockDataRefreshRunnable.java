package com.selnotix.cwealth.portfolio.fragment;

/**
 * UI-thread task that reloads the portfolio list after new stock data arrived.
 */
class StockDataRefreshRunnable implements Runnable {

	final PortfolioStockDataListener listener;

	StockDataRefreshRunnable(PortfolioStockDataListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Reads sortOrder when this runs, not when the update arrived.
		listener.portfolioFragment.requestPortfolioData2(listener.portfolioFragment.sortOrder, true, false, "onGetStockData");
	}
}
