/*
 * Sends a network error to the failure handler of whichever tab the activity is showing when the
 * error arrives.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.data.GsonRequest;

class HotIndustryErrorListener implements ErrorListener {
	private GsonRequest<?> request;
	final HotIndustryAndRecentlyViewedActivity activity;

	HotIndustryErrorListener(HotIndustryAndRecentlyViewedActivity activity) {
		this.activity = activity;
	}
	
	public void setRequest(GsonRequest<?> request) {
		this.request = request;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The tab is read when the error arrives, not when the request was sent. If the user
		// switched tabs in between, the newly shown tab's handler runs. A tab other than HOT or
		// RECENTLY gets no handling.
		if (activity.currentTab == Tab.HOT) {
			activity.onHotRequestFailed();
		} else if (activity.currentTab == Tab.RECENTLY) {
			activity.onRecentRequestFailed();
		}

	}

}
