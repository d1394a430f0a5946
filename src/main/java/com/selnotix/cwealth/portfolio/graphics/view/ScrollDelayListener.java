/*
 * Debounces tab selection. Each check cancels any pending switchTask, records the chosen tab on
 * it, and reposts it 500 ms later, so after a quick run of picks only the last tab takes effect.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.graphics.widgets.OnSlideTabCheckedListener;

class ScrollDelayListener implements OnSlideTabCheckedListener {
    final TrendChartActivity activity;

    ScrollDelayListener(final TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChecked(final int which) {
        activity.handler.removeCallbacks(activity.switchTask);
        activity.switchTask.setProgress(which);
        activity.handler.postDelayed(activity.switchTask, 500);
    }
}
