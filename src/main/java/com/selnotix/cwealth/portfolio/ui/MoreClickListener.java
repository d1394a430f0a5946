/*
 * Forwards a pull-down gesture from the list widget to StockFocusListActivity as a type-2 page
 * load.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

class MoreClickListener implements OnPullDownListener {
    final StockFocusListActivity activity;

    @Override
    public void onPullDown() {
        Logger2.info(StockFocusListActivity.TAG, "onMoreClick()______");
        // LoadResponseListener treats type 2 as load more, so it appends new items to focusList
        // and recomputes offset from the list size.
        activity.loadPage(2);
    }

    MoreClickListener(StockFocusListActivity stockfocuslistactivity) {
        activity = stockfocuslistactivity;
    }
}
