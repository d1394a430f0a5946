/*
 * Forwards a tab's refresh state to the activity header. A true flag writes a verbose log and
 * shows the white dot, and a false flag hides it, so the dot tracks the latest call.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.fragment.RefreshStateCallback;
import com.selnotix.cwealth.util.Logger2;

class RankSMETabListener implements RefreshStateCallback {

    final RankDetailsWithTabActivity activity;

    RankSMETabListener(RankDetailsWithTabActivity rankdetailswithtabactivity) {
        activity = rankdetailswithtabactivity;
    }

    @Override
    public void setRefreshing(boolean flag) {
        if (flag) {
            Logger2.verbose(RankDetailsWithTabActivity.TAG, (new StringBuilder()).append("tnt__　wh__ mRankSMEFragment").toString() );
            activity.header.showWhiteDot();
        } else {
            activity.header.hideWhiteDot();
        }
    }
}
