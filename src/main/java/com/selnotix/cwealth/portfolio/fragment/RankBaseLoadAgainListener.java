package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

/**
 * Retry text of the error view: shows the loading view and sends the failed request again.
 */
class RankBaseLoadAgainListener implements View.OnClickListener {
    final RankBaseFragment fragment;
    final Request<?> request;

    RankBaseLoadAgainListener(RankBaseFragment fragment, Request<?> request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        Logger2.verbose(RankBaseFragment.TAG, "tnt__ loadAgainTextView onClick");
        fragment.showLoading();
        // Marked as refreshing before the same Request object is queued a second time.
        fragment.refreshing = true;
        fragment.executeRequest(request);
    }
}
