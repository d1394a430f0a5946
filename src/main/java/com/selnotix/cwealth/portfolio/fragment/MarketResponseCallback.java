/*
 * Handles market data that arrives from the network or from cache. On status 0 it stores the data
 * on the fragment, appends a label-only row to hot_stock, and passes the data on for display with
 * both cache flags; a fresh network result also resets the failure counter. Other statuses may
 * show an update-failed toast and end refreshing with false.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.MarketRawResult;
import com.selnotix.cwealth.bean.portfolio.CommonRank;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

class MarketResponseCallback implements CacheAwareCallback {

	final MarketFragment fragment;

	/**
	 * This flag is set at construction and is separate from the per-response isFromCache flag;
	 * refreshData receives both.
	 */
	final boolean fromCache;

	MarketResponseCallback(MarketFragment fragment, boolean fromCache) {
		this.fragment = fragment;
		this.fromCache = fromCache;
	}

	@Override
	public void onResponse(Object response, boolean isFromCache) {
		handleMarketResult((MarketRawResult) response, isFromCache);
	}

	public void handleMarketResult(MarketRawResult result, boolean isFromCache) {
		Logger2.debug(MarketFragment.TAG,
				"marketResponseLitener::onResponse:: result = " + result + " isFromCache = " + isFromCache);

		if (result.status == 0) {
			Logger2.info(MarketFragment.TAG, "onResponse::------showMarketFragment-------");
			this.fragment.marketResult = result.data;

			CommonRank label = new CommonRank();
			label.label_name = "个股关注";
			// One label-only CommonRank is added after the server's hot stocks, so the stored list
			// holds the server entries plus this one.
			this.fragment.marketResult.hot_stock.add(label);

			this.fragment.refreshData(this.fragment.marketResult, this.fromCache, isFromCache);
			// Only a network response resets refreshState to 0; cached data leaves any earlier
			// failure count in place.
			if (!isFromCache) {
				this.fragment.refreshState = 0;
				this.fragment.handleRefreshState(this.fragment.refreshState);
			}
			this.fragment.setRefreshing(true);
		} else {
			Logger2.error(MarketFragment.TAG, "marketResponseLitener::onResponse request failed!!!");
			if ((this.fragment.isAutoRefresh) && (this.fragment.isRefreshButtonClick)) {
				this.fragment.toast = CFToast.makeText(this.fragment.activity,
						this.fragment.getString(R.string.update_failed), 0, CFToast.Status.Failed,
						CommonUtils.formatTimeOnly(System.currentTimeMillis()), 0);
				this.fragment.toast.show();
			}

			this.fragment.setRefreshing(false);
		}
	}
}
