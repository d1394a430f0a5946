/*
 * Handles a failed recent-earnings request by showing the activity's error view for its stored
 * request, then logging the error.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class NewStockRecentEarningsErrorListener implements Response.ErrorListener{

    final NewStockRecentEarningsActivity activity;

    NewStockRecentEarningsErrorListener(NewStockRecentEarningsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Passing activity.request lets the error view reissue the same request.
        activity.showError(activity.request);
        Logger2.warn("NewStockRecentEarningsActivity", "response error = " + error);
    }
}
