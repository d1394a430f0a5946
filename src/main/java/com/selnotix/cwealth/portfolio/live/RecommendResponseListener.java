package com.selnotix.cwealth.portfolio.live;

import com.selnotix.cwealth.bean.portfolio.RecommendStock;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

class RecommendResponseListener implements CacheAwareCallback<RecommendStock> {
	final RecommendManager manager;

	RecommendResponseListener(final RecommendManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(RecommendStock result, boolean isFromCache) {
		this.handleResponse(result, isFromCache);
	}

	/**
	 * Replaces both maps with the new response before pruning, because removeReadReasons reads
	 * recommendData.
	 */
	public void handleResponse(RecommendStock result, boolean isFromCache) {
		Logger2.debug(RecommendManager.TAG, "onResponse::result = " + result.toString() + " isFromCache = " + isFromCache);
		Logger2.debug(RecommendManager.TAG, "dev onResponse result.app_data= " + result.app_data);
		this.manager.recommendData = result.data;
		this.manager.appData = result.app_data;

		this.manager.removeReadReasons();
		this.manager.filterUnreadFeedbacks();
	}
}
