/*
 * Volley error callback for the chart-title request that ChartTitleTask sends: it only logs the
 * error message under the updater's log tag, so the title listener hears nothing on failure.
 */
package com.selnotix.cwealth.portfolio.live;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class ChartTitleErrorListener implements ErrorListener {

	final TrendChartUpdater updater;

	ChartTitleErrorListener(TrendChartUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.e(TrendChartUpdater.logTag, "onErrorResponse::error = "
				+ error.getMessage());
	}
}
