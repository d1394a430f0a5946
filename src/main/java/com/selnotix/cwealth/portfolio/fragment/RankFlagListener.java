/*
 * Reacts to home-key events by flagging the rank fragment for a later refresh; long presses are
 * ignored.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.util.HomeKeyListener;

class RankFlagListener implements HomeKeyListener {
    final RankBaseFragment fragment;

    @Override
    public void onHomeLongPressed() {
    }

    @Override
    public void onHomePressed() {
        // Only sets the flag; the refresh itself happens wherever the fragment reads needsRefresh.
        fragment.needsRefresh = true;
    }

    RankFlagListener(RankBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
