/*
 * Retries a failed load when tapped. It switches StockFocusListActivity back to its content and
 * loading views, then resubmits the Request captured at construction.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

class LoadAgainClickListener implements View.OnClickListener {
    final StockFocusListActivity activity;
    final Request request;

    public void onClick(View view) {
        Logger2.verbose(StockFocusListActivity.TAG, "loadAgainTextView onClick");
        // The views are switched before bindRequest, so the loading state is already showing while
        // the request is pending.
        activity.showContent3();
        activity.showLoading3();
        activity.bindRequest(request);
    }

    LoadAgainClickListener(StockFocusListActivity stockfocuslistactivity, Request request1) {
        activity = stockfocuslistactivity;
        request = request1;
    }
}
