/*
 * Handles any click by calling the activity's exitPage, whatever view was clicked; the listener
 * holds no state of its own.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.view.View;

class ResetClickListener implements View.OnClickListener{
    final TrendChartActivity activity;
    ResetClickListener(TrendChartActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        activity.exitPage();
    }
}
