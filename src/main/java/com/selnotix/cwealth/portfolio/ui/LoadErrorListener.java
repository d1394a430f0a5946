/*
 * Handles a failed focus-list request according to the request type it was built with. It uses the
 * same codes as LoadResponseListener: 0 default load, 1 refresh, 2 load more.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class LoadErrorListener implements Response.ErrorListener {
    final StockFocusListActivity activity;
    final int requestType;

    public void onErrorResponse(VolleyError volleyerror) {
        Logger2.d(StockFocusListActivity.TAG, "type = "+requestType+(new StringBuilder("response error = ")).append(volleyerror).toString());
        switch (requestType) {
        default:
            break;

        // Default load and refresh both show the error view for activity.request, and refresh ends
        // the pull-to-refresh state first. Load more only marks the footer as failed, so rows
        // already shown stay. Any other type value does nothing beyond the log line.
        case 0:
            activity.showError2(activity.request);
            return;

        case 1:
            activity.listView.onRefreshComplete(true, false, false);
            activity.showError2(activity.request);
            return;

        case 2:
            activity.listView.showLoadMoreError();
            break;
        }
    }

    LoadErrorListener(StockFocusListActivity stockfocuslistactivity, int requestType) {
        activity = stockfocuslistactivity;
        this.requestType = requestType;
    }
}
