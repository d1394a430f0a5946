package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.live.FastStockListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * Five-second poll of RankBaseFragment: refreshes one group of the visible window.
 */
class RankBaseTickListener implements FastStockListener {
    final RankBaseFragment fragment;

    RankBaseTickListener(RankBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFastUpdate(String tag) {
        // The tag is not read, so every fast update asks for a group refresh, as in the
        // RankAutoFragment poll.
        Logger2.debug(RankBaseFragment.TAG, "tnt__ wh__ onResume--onFastUpdate--refresh");
        // Type 4 is the group refresh.
        fragment.prepareMoreRequest(4);
    }
}
