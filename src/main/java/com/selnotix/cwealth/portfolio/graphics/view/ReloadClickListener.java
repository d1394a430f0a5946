/*
 * Handles any click by calling the activity's exitPage, whichever view was clicked; the listener
 * keeps no state of its own.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{
    final TrendChartActivity activity;
    ReloadClickListener(TrendChartActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view){
        activity.exitPage();
    }
}
