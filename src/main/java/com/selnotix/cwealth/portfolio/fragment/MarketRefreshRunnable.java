/*
 * When posted by MarketUpdateListener, re-requests market data on the UI thread, passing true as
 * the first flag.
 */
package com.selnotix.cwealth.portfolio.fragment;

class MarketRefreshRunnable implements Runnable {

	final MarketUpdateListener listener;

	MarketRefreshRunnable(MarketUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.fragment.requestMarketData(true, false);
	}
}
