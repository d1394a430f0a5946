/*
 * Timer task for the stock-info schedule, which first runs five seconds after start and then every
 * fifteen: while stockInfoRunning is set it passes its tag to the current stock-info listener.
 */
package com.selnotix.cwealth.portfolio.live;

import com.selnotix.cwealth.util.Logger2;

import java.util.TimerTask;

class StockInfoTask extends TimerTask {

	final TrendChartUpdater updater;

	final String tag;

	StockInfoTask(TrendChartUpdater updater, String tag) {
		this.updater = updater;
		this.tag = tag;
	}

	@Override
	public void run() {
		if (!updater.stockInfoRunning)
			return;
		Logger2.debug(TrendChartUpdater.logTag, "------startUpdateStockInfoForMain-------- tag = "
				+ tag);
		if (updater.stockInfoListener != null) {
			updater.stockInfoListener.onStockInfoUpdate(tag);
		}
	}
}
