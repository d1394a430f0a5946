/*
 * Connects the pull-to-refresh list widget in HotFragment to the fragment's reload entry point.
 * The fragment reference is fixed at construction.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.widget.ListView;

import com.selnotix.cwealth.widget.refreshbase.PullRefreshView;
import com.selnotix.cwealth.widget.refreshbase.RefreshListener;

/**
 * Pull-up does nothing here. Pull-down asks HotFragment to reload through notifyOrderChanged.
 */
class PlateRefreshListener implements RefreshListener<ListView> {

    final HotFragment hotFragment;

    PlateRefreshListener(HotFragment fragment) {
        this.hotFragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullRefreshView<ListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullRefreshView<ListView> refreshView) {
        // The refresh view passed in is not consulted; reloading goes through the same
        // notifyOrderChanged call, with no argument.
        hotFragment.notifyOrderChanged();
    }

}
