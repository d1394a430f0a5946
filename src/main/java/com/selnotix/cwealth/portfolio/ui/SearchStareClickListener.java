/*
 * Tells the recent-search adapter that a star was toggled, handing it the activity's recent items,
 * the add flag and the row position so it can update that row.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.adapter.portfolio.OnStarChangeListener;
import com.selnotix.cwealth.util.Logger2;

class SearchStareClickListener implements OnStarChangeListener {
    final StockSearchActivity activity;

    SearchStareClickListener(StockSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onStarChanged(boolean isAdd, int position) {
        Logger2.i(activity.TAG, "onStareClicked()");
        activity.recentAdapter.updateResults(activity.recentItems, isAdd, position);
    }
}
