package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.util.HomeKeyListener;

/**
 * A home-key press flags the activity to refresh; a long press is ignored.
 */
class RankActivityStateListener implements HomeKeyListener {
    final RankDetailsActivity activity;

    RankActivityStateListener(RankDetailsActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onHomePressed() {
        activity.shouldRefresh = true;
    }

    @Override
    public void onHomeLongPressed() {
    }
}
