/*
 * Closes the clear-history dialog and clears nothing; hide() keeps the dialog so it can be shown
 * again.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

class StockSearchHideClickListener implements View.OnClickListener {
    final StockSearchActivity activity;

    StockSearchHideClickListener(StockSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearDialog.hide();
    }
}
