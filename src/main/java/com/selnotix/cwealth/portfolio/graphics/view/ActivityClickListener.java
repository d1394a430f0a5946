/*
 * Click handler that closes the chart screen by calling exitPage on the activity it was built
 * with, whatever view was clicked.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {

    final TrendChartActivity activity;

    ActivityClickListener(final TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.exitPage();
    }
}
