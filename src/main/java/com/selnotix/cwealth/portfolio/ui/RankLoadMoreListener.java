/*
 * Pull-down callback that logs and then starts a follow-up rank request of type 2. That is the
 * load-more type that RankListResponseListener appends to stocks.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

class RankLoadMoreListener implements OnPullDownListener {
    final RankDetailsActivity activity;

    RankLoadMoreListener(RankDetailsActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onPullDown() {
        Logger2.info(RankDetailsActivity.logTag, (new StringBuilder()).append("onMoreClick()______").toString() );
        activity.prepareMoreRequest(2);
    }

}
