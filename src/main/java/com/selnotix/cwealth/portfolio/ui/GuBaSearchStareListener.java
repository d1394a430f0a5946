/*
 * Forwards a star toggle at a list position to the activity's current adapter, passing the current
 * searchResults, the new starred flag and the position to updateResults.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.adapter.portfolio.OnStarChangeListener;
import com.selnotix.cwealth.util.Logger2;

class GuBaSearchStareListener implements OnStarChangeListener {
    final GuBaSearchResponseListener parent;

    GuBaSearchStareListener(GuBaSearchResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStarChanged(boolean starred, int position) {
        Logger2.info(GuBaSearchActivity.tag, "onStareClicked()");
        // The adapter and the list are read at call time, so after a newer response the call
        // reaches the replacement adapter.
        parent.activity.adapter.updateResults(parent.activity.searchResults, starred, position);
    }
}
