/*
 * Receives the two-minute stock tick and re-sorts and redisplays the activity's local rank data
 * through sortLocalDataAndDisplay; the string passed with the tick is not read.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.live.TwoMinStockListener;
import com.selnotix.cwealth.util.Logger2;

class RankTwoMinTimerListener implements TwoMinStockListener {

    final RankDetailsActivity activity;

    RankTwoMinTimerListener(RankDetailsActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onTwoMinUpdate(String s) {
        Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("onResume--mTwoMinTimerListener--onTick--refresh").toString() );
        activity.sortLocalDataAndDisplay();
    }
}
