/*
 * Re-sorts and redisplays the rank list on every two-minute update tick; the string passed with
 * the tick is not used.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.live.TwoMinStockListener;
import com.selnotix.cwealth.util.Logger2;

class RankTimerTickListener implements TwoMinStockListener {
    final RankBaseFragment fragment;

    @Override
    public void onTwoMinUpdate(String s)
    {
        Logger2.debug(RankBaseFragment.TAG, "onResume--mTwoMinTimerListener--onTick--refresh");
        // Works from the fragment's current stock data; it does not fetch anything itself.
        fragment.sortAndDisplay();
    }

    RankTimerTickListener(RankBaseFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
