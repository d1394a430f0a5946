/*
 * Mirrors a tab's refresh state onto the activity's shared header. A true flag logs and shows the
 * white dot, and a false flag hides it, so the dot follows the latest reported state.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.fragment.RefreshStateCallback;
import com.selnotix.cwealth.util.Logger2;

class RankAllTabListener implements RefreshStateCallback {

    final RankDetailsWithTabActivity activity;

    RankAllTabListener(RankDetailsWithTabActivity rankdetailswithtabactivity) {
        activity = rankdetailswithtabactivity;
    }

    @Override
    public void setRefreshing(boolean flag) {
        if (flag) {
            Logger2.verbose(RankDetailsWithTabActivity.TAG, (new StringBuilder()).append("tnt__　wh__ mRankAllFragment").toString() );
            activity.header.showWhiteDot();
        } else {
            activity.header.hideWhiteDot();
        }
    }
}
