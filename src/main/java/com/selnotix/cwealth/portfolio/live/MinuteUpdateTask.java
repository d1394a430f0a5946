/*
 * Timer task that startLiveUpdate runs every minute. It chooses the time the chart should refresh
 * from and passes it, with the secondary code, to the chart listener, counting each dispatch in
 * updater.updateCount.
 */
package com.selnotix.cwealth.portfolio.live;

import android.text.TextUtils;

import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

import java.util.TimerTask;

class MinuteUpdateTask extends TimerTask {

	final TrendChartUpdater updater;

	final String time;

	final ChartType chartType;

	MinuteUpdateTask(TrendChartUpdater updater, String time, ChartType chartType) {
		this.updater = updater;
		this.time = time;
		this.chartType = chartType;
	}

	@Override
	public void run() {
		if (!updater.minuteRunning)
			return;
		// The first run sends the constructor time. Later runs prefer the value from
		// setLatestTime, keep the previous time when that value is empty, and return without
		// counting when no time is known. Example: start with "09:30", so run one sends "09:30";
		// after setLatestTime("09:31") the next run sends "09:31".
		if (updater.updateCount == 0) {
			updater.lastTime = time;
			Logger2.debug(TrendChartUpdater.logTag, "TimerTask()::time = " + time);
		} else {
			if (!TextUtils.isEmpty(updater.latestTime)) {
				updater.lastTime = updater.latestTime;
			}
			Logger2.debug(TrendChartUpdater.logTag, "TimerTask()::mCount = "
					+ updater.updateCount + " mLastTime = " + updater.lastTime);
			if (TextUtils.isEmpty(updater.lastTime)) {
				return;
			}
		}
		if (chartType == ChartType.MINUTES || chartType != ChartType.FIVEDAYS) {
			// no chart-type specific handling
		}
		updater.updateCount++;
		if (updater.chartListener != null) {
			updater.chartListener.onChartUpdate(updater.lastTime, updater.secondaryCode);
		}
	}
}
