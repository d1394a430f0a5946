/*
 * Timer task that, on each tick from startTitleUpdate, builds a Volley GsonRequest for the chart
 * title of one key and queues it with the updater's log tag. The integer title type chooses the
 * endpoint, and every endpoint gets the same query parameters. The response and error go to
 * listeners the updater creates anew for each request. The request is stored on the updater,
 * replacing the one from the previous tick.
 */
package com.selnotix.cwealth.portfolio.live;

import com.selnotix.cwealth.bean.portfolio.StockChartTitleRaw;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

class ChartTitleTask extends TimerTask {

	final TrendChartUpdater updater;

	final String uniqKey;

	final int titleType;

	ChartTitleTask(TrendChartUpdater updater, String uniqKey, int titleType) {
		this.updater = updater;
		this.uniqKey = uniqKey;
		this.titleType = titleType;
	}

	@Override
	public void run() {
		// The flag is checked on every tick, so a run already queued does nothing once
		// cancelTitleUpdate has cleared it.
		if (!updater.titleRunning)
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "current");
		params.put("uniq_key", uniqKey);
		params.put("type", "base");
		String url = null;
		// Only types 0, 4, 3 and 5 choose an endpoint; any other value leaves url null.
		if (titleType == 0) {
			url = CommonUtils.buildUrlWithParams(
					"http://d.quotes.example/stock_detail.json.php", params);
		} else if (titleType == 4) {
			url = CommonUtils.buildUrlWithParams(
					"http://d.quotes.example/stock_index.json.php", params);
		} else if (titleType == 3) {
			url = CommonUtils.buildUrlWithParams(
					"http://d.quotes.example/stock_fund.json.php", params);
		} else if (titleType == 5) {
			url = CommonUtils.buildUrlWithParams(
					"http://d.quotes.example/industry.json.php", params);
		}
		Logger2.debug(TrendChartUpdater.logTag, "updateChartTitle::url = " + url);
		updater.titleRequest = new GsonRequest<StockChartTitleRaw>(url,
				StockChartTitleRaw.class, updater.createTitleListener(),
				updater.createErrorListener());
		RequestManager.add(updater.titleRequest, TrendChartUpdater.logTag);
	}

}
