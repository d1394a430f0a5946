/*
 * Pushes a captured stock list into the fragment's adapter with arguments false and 5 when run,
 * then makes that same list the fragment's current stock list.
 */
package com.selnotix.cwealth.portfolio.fragment;

import java.util.List;

class RankDataRefreshRunnable implements Runnable {
    final RankBaseFragment fragment;
    final List stocks;

    @Override
    public void run()
    {
        fragment.adapter.refreshData3(stocks, false, 5);

        // Item clicks read stocks through fragment.stocks, so this assignment keeps the taps in
        // step with the rows the adapter was just given.
        fragment.stocks = stocks;
    }

    RankDataRefreshRunnable(RankBaseFragment fragment, List list)
    {
        super();
        this.fragment = fragment;

        stocks = list;
    }
}
