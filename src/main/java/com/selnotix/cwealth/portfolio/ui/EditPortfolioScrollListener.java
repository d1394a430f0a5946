/*
 * Logs list scrolling and closes an open delete control each time the scroll state changes, so the
 * control does not stay over rows while they move.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.widget.AbsListView;

import com.selnotix.cwealth.util.Logger2;

class EditPortfolioScrollListener implements AbsListView.OnScrollListener {
    final EditPortfolioActivity activity;

    EditPortfolioScrollListener(EditPortfolioActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger2.i(activity.logTag, "onScrollStateChanged");
        if (activity.dragListView.isDeleteShown()) {
            activity.dragListView.hideDelete();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // This only logs the visible range; the delete control is handled on state changes, not on
        // each scroll step.
        Logger2.i(activity.logTag, "onScroll_______________FI = " + firstVisibleItem + "__vc = " + visibleItemCount + "__tc = " + totalItemCount);
    }
}
