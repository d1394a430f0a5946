/*
 * Turns the list's pull-down gesture into a load-more request by asking the rank fragment to
 * prepare a request in mode 2.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

class RankMoreClickListener implements OnPullDownListener{
    final RankBaseFragment fragment;

    @Override
    public void onPullDown()
    {
        Logger2.info(RankBaseFragment.TAG, "onMoreClick()______ moreRequestPrepare");
        // Mode 2 marks requests started by this gesture, as opposed to mode 3 from the scroll
        // listener.
        fragment.prepareMoreRequest(2);
    }

    RankMoreClickListener(RankBaseFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
