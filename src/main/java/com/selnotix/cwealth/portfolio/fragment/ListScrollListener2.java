package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.selnotix.cwealth.util.Logger2;

/**
 * Scroll listener of the recently viewed plate list: shows the floating sort bar once the list header has
 * scrolled away (firstVisibleItem >= 1) and hides it at the top.
 */
class ListScrollListener2 implements AbsListView.OnScrollListener {

    final HotIndustryRecentlyViewedFragment fragment;

    ListScrollListener2(HotIndustryRecentlyViewedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger2.debug(HotIndustryRecentlyViewedFragment.TAG, "firstVisibleItem = " + firstVisibleItem);
        // firstVisibleItem counts the header, so 0 means it is still at least partly in view.
        if (firstVisibleItem >= 1) {
            fragment.floatHeader.setVisibility(View.VISIBLE);
        } else {
            fragment.floatHeader.setVisibility(View.GONE);
        }
    }
}
