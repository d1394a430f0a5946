/*
 * Empties the search box when its clear button is tapped; any text watcher on the box sees this as
 * a normal edit.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class SearchClearClickListener implements View.OnClickListener {
    final StockSearchActivity activity;

    SearchClearClickListener(StockSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger2.v(activity.TAG, "accountClearView onClick");
        activity.searchInput.setText("");
    }
}
