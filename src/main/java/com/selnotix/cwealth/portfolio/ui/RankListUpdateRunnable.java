/*
 * Pushes a prepared list to the adapter in mode 5, then makes it the activity's stocks, so the
 * adapter and stocks refer to the same list.
 */
package com.selnotix.cwealth.portfolio.ui;

import java.util.List;

class RankListUpdateRunnable implements Runnable {

    final RankDetailsActivity activity;
    final List list;

    RankListUpdateRunnable(RankDetailsActivity activity1, List list1) {
        activity = activity1;
        list = list1;
    }

    @Override
    public void run() {
        activity.adapter.refreshData3(list, false, 5);
        activity.stocks = list;
    }
}
