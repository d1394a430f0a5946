/*
 * Connects the pull-to-refresh scroll view to GuBaFragment: pulling down re-requests the portfolio
 * data, and pulling up does nothing.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.widget.ScrollView;

import com.selnotix.cwealth.widget.refreshbase.PullRefreshView;
import com.selnotix.cwealth.widget.refreshbase.RefreshListener;

class GuBaPullRefreshListener implements RefreshListener<ScrollView> {
    final GuBaFragment fragment;

    GuBaPullRefreshListener(GuBaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullRefreshView<ScrollView> view) {

    }

    @Override
    public void onPullDownToRefresh(PullRefreshView<ScrollView> view) {
        // Tags the request with pullDownToRefresh as its reason and passes false for both flags.
        fragment.requestPortfolioData(false, false, "pullDownToRefresh");
    }
}
