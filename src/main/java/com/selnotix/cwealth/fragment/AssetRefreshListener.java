/*
 * Pull-to-refresh listener for the asset ScrollView: pulling down re-requests the current asset
 * data with source label "pull_down" and false as the second argument, while pulling up does
 * nothing.
 */
package com.selnotix.cwealth.fragment;

import android.widget.ScrollView;

import com.selnotix.cwealth.widget.refreshbase.PullRefreshView;
import com.selnotix.cwealth.widget.refreshbase.RefreshListener;

class AssetRefreshListener implements RefreshListener<ScrollView> {

    final AssetFragment fragment;

    AssetRefreshListener(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullRefreshView<ScrollView> refreshView) {
    }

    @Override
    public void onPullDownToRefresh(PullRefreshView<ScrollView> refreshView) {
        fragment.requestCurrentAsset("pull_down", false);
    }
}
