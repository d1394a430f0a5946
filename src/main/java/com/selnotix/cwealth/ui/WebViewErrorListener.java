/*
 * Volley error callback for the page data request: it logs a warning, brings back the content
 * area, and passes the activity's pageRequest to showError.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class WebViewErrorListener implements Response.ErrorListener {
	final WebViewActivity activity;

	WebViewErrorListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.warn(WebViewActivity.TAG, "requestPageDataThroughVolley onErrorResponse error = " + error);
		activity.showContent();
		activity.showError(activity.pageRequest);
	}
}
