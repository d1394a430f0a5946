/*
 * Timer task for the five-second schedule: while fiveSecRunning is set it forwards its tag to the
 * updater's fast listener, and it does nothing when no listener is set.
 */
package com.selnotix.cwealth.portfolio.live;

import com.selnotix.cwealth.util.Logger2;

import java.util.TimerTask;

class FiveSecStockTask extends TimerTask {

	final TrendChartUpdater updater;

	final String tag;

	FiveSecStockTask(TrendChartUpdater updater, String tag) {
		this.updater = updater;
		this.tag = tag;
	}

	@Override
	public void run() {
		if (!updater.fiveSecRunning)
			return;
		Logger2.debug(TrendChartUpdater.logTag, "------startUpdateStockInfoForMain-------- tag = "
				+ tag);
		if (updater.fastListener != null) {
			updater.fastListener.onFastUpdate(tag);
		}
	}
}
