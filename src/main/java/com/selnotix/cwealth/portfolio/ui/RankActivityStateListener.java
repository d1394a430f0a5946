package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.util.HomeKeyListener;

/**
 * Any enable event flags the activity to refresh; disable events are ignored.
 */
class RankActivityStateListener implements HomeKeyListener {
    final RankDetailsActivity activity;

    RankActivityStateListener(RankDetailsActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onEnable() {
        activity.shouldRefresh = true;
    }

    @Override
    public void onDisable() {
    }
}
