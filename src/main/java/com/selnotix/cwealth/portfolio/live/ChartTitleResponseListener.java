/*
 * Volley success callback for the chart-title request: a response with status 0 goes to the
 * updater's title listener, and any other status is only logged.
 */
package com.selnotix.cwealth.portfolio.live;

import com.android.volley.Response.Listener;
import com.selnotix.cwealth.bean.portfolio.StockChartTitleRaw;
import com.selnotix.cwealth.util.Logger2;

class ChartTitleResponseListener implements Listener<StockChartTitleRaw> {

	final TrendChartUpdater updater;

	ChartTitleResponseListener(TrendChartUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onResponse(StockChartTitleRaw response) {
		handleTitle(response);
	}

	public void handleTitle(StockChartTitleRaw raw) {
		if (raw.status == 0) {
			// The listener is read when the response arrives, so one set after the request went
			// out still gets it; when none is set the result is dropped.
			if (updater.titleListener != null) {
				updater.titleListener.onChartTitle(raw);
			}
		} else {
			Logger2.e(TrendChartUpdater.logTag,
					"onResponse error !!");
		}
	}
}
