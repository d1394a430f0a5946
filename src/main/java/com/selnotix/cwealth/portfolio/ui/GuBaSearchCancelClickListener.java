/*
 * Click handler that hides all of the search activity's views, hides clearDialog and clears the
 * shared RecentSearchStore instance.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

import com.selnotix.cwealth.portfolio.live.RecentSearchStore;

class GuBaSearchCancelClickListener implements View.OnClickListener {
    final GuBaSearchActivity activity;

    GuBaSearchCancelClickListener(GuBaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllViews();
        activity.clearDialog.hide();
        // The store is reached through getInstance(), so the clearing is seen by every other
        // caller of that instance.
        RecentSearchStore.getInstance().clear();
    }
}
