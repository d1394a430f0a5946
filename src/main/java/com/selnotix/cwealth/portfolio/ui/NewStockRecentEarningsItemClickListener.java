/*
 * Receives item clicks on the recent-earnings list and keeps a reference to its activity;
 * onItemClick performs no action.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;
import android.widget.AdapterView;

class NewStockRecentEarningsItemClickListener implements AdapterView.OnItemClickListener{

    final NewStockRecentEarningsActivity activity;

    NewStockRecentEarningsItemClickListener(NewStockRecentEarningsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
