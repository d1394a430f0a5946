/*
 * Timer task for the two-minute schedule: while twoMinRunning is set it forwards its tag to the
 * listener set through setIndexListener, and it does nothing when none is set.
 */
package com.selnotix.cwealth.portfolio.live;

import com.selnotix.cwealth.util.Logger2;

import java.util.TimerTask;

class TwoMinStockTask extends TimerTask {

	final TrendChartUpdater updater;

	final String tag;

	TwoMinStockTask(TrendChartUpdater updater, String tag) {
		this.updater = updater;
		this.tag = tag;
	}

	@Override
	public void run() {
		if (!updater.twoMinRunning)
			return;
		Logger2.debug(TrendChartUpdater.logTag, "------startUpdateStockInfoForMain-------- tag = "
				+ tag);
		if (updater.indexListener != null) {
			updater.indexListener.onTwoMinUpdate(tag);
		}
	}
}
