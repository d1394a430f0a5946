/*
 * Handles the successful page data response for WebViewActivity: it measures the time since the
 * activity's requestStartTime, warns when that exceeds one second, logs the body, then passes the
 * HTML to loadHtmlData.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.util.Logger2;

class WebViewResponseListener implements Response.Listener<String> {
	final WebViewActivity activity;

	WebViewResponseListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handlePageResponse(response);
	}

	public void handlePageResponse(String response) {
		long now = System.currentTimeMillis();
		long lastPageTime = now - activity.requestStartTime;

		if (lastPageTime > 1000) {
			Logger2.warn(WebViewActivity.TAG, "tnt__\u3000webview__ current url = " + activity.url
					+ " lastTime = " + lastPageTime + "ms");
		}

		Logger2.info(WebViewActivity.TAG, "requestPageDataThroughVolley response = " + response
				+ " lastTime = " + lastPageTime + "ms" + " response = " + response);

		// The HTML is loaded only after timing and logging, so the measured time does not include
		// rendering.
		activity.loadHtmlData(response);
	}
}
