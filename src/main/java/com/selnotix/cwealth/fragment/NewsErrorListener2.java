/*
 * Reacts to a failed Volley news request for the stock news fragment, using the request type fixed
 * at construction to choose how the list view recovers.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class NewsErrorListener2 implements Response.ErrorListener {
	final int type;
	final NewsFragmentForStock fragment;

	NewsErrorListener2(NewsFragmentForStock fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.info(NewsFragmentForStock.TAG, "response error = " + error);
		// Type 0 shows the error view; type 1 first ends the refresh state and then shows the
		// error view; type 2 only marks the load-more footer as failed; any other value is just
		// logged.
		switch (type) {
			case 0:
				fragment.showError(fragment.newsRequest);
				break;
			case 1:
				fragment.listView.onRefreshComplete(true, false, false);
				fragment.showError(fragment.newsRequest);
				break;
			case 2:
				fragment.listView.showLoadMoreError();
				break;
			default:
				break;
		}
	}
}
