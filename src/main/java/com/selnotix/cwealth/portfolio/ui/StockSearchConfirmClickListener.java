/*
 * Confirms the clear-history dialog: it calls the activity's hideAll, hides the dialog without
 * dismissing it, and empties the recent-search store.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

import com.selnotix.cwealth.portfolio.live.RecentSearchStore;

class StockSearchConfirmClickListener implements View.OnClickListener {
    final StockSearchActivity activity;

    StockSearchConfirmClickListener(StockSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideAll();
        activity.clearDialog.hide();
        RecentSearchStore.getInstance().clear();
    }
}
