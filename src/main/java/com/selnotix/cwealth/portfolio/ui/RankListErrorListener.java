/*
 * Volley error callback for a rank-list request of the type given at construction. It ends that
 * request's loading through onLoadComplete, then switches the list footer to its load-more error
 * state and logs the error.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class RankListErrorListener implements Response.ErrorListener {

    final RankDetailsActivity activity;
    final int requestType;

    RankListErrorListener(RankDetailsActivity activity1, int i) {
        activity = activity1;
        requestType = i;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.onLoadComplete(requestType);
        activity.listView.showLoadMoreError();
        Logger2.warn(RankDetailsActivity.logTag, (new StringBuilder()).append("response error = ").append(volleyerror).toString() );
    }
}
