/*
 * Receives the time to update from and the secondary code on each minute tick.
 */
package com.selnotix.cwealth.portfolio.live;

public interface ChartUpdateListener {

	public void onChartUpdate(String lastTime, String secondaryCode);
}
