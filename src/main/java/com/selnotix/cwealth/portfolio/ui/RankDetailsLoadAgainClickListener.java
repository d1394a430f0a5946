/*
 * Retries a failed rank-details load when the reload view is clicked. It resets the activity to
 * the list with a loading indicator, then binds the request captured at construction again.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

class  RankDetailsLoadAgainClickListener implements View.OnClickListener{

    final RankDetailsActivity activity;
    final Request request;

    RankDetailsLoadAgainClickListener(RankDetailsActivity activity, Request request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        Logger2.verbose(activity.logTag,"tnt__ loadAgainTextView onClick");
        // The list and loading views are shown before bindRequest, so a response or failure that
        // follows replaces a loading state, not the error view.
        activity.showList();
        activity.showLoading2();
        activity.bindRequest(request);
    }
}
