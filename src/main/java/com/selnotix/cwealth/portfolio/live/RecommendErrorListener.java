package com.selnotix.cwealth.portfolio.live;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class RecommendErrorListener implements Response.ErrorListener {
	final RecommendManager manager;
	
	RecommendErrorListener(final RecommendManager manager) {
		this.manager = manager;
	}

	/**
	 * This only logs. recommendData and appData keep their previous values, so isRecommend keeps
	 * answering from the last response.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.error(RecommendManager.TAG, "OnErrorResponse::error = " + error.toString());
	}
}
