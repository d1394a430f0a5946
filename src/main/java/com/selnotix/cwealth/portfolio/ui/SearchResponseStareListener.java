/*
 * Keeps the search result adapter in step when a row's star is toggled, passing it the activity's
 * current results, the add flag and the row position, reached through the response listener.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.adapter.portfolio.OnStarChangeListener;
import com.selnotix.cwealth.util.Logger2;

class SearchResponseStareListener implements OnStarChangeListener {
    final SearchResponseListener activity;

    SearchResponseStareListener(SearchResponseListener activity) {

        this.activity = activity;
    }

    @Override
    public void onStarChanged(boolean isAdd, int position) {
        Logger2.i(activity.activity.TAG, "onStareClicked()");
        activity.activity.searchAdapter.updateResults(activity.activity.searchResults, isAdd, position);
    }
}
