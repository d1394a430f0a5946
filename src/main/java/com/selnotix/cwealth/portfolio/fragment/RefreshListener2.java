package com.selnotix.cwealth.portfolio.fragment;

import android.widget.ListView;

import com.selnotix.cwealth.widget.refreshbase.PullRefreshView;
import com.selnotix.cwealth.widget.refreshbase.RefreshListener;

/**
 * Only pull-down has an effect: it sends the current order to orderListener again.
 */
class RefreshListener2 implements RefreshListener<ListView> {

    final HotIndustryRecentlyViewedFragment industryFragment;

    RefreshListener2(HotIndustryRecentlyViewedFragment industryFragment) {
        this.industryFragment = industryFragment;
    }

    @Override
    public void onPullUpToRefresh(PullRefreshView<ListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullRefreshView<ListView> refreshView) {
        // With no orderListener set, pull-down does nothing.
        if (industryFragment.orderListener != null) {
            industryFragment.orderListener.onOrderChanged(industryFragment.order);
        }
    }

}
