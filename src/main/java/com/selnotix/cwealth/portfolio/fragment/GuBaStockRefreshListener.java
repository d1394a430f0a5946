package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.live.StockInfoListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * Stock data callback of GuBaFragment: reloads the forum lists on the UI thread.
 */
class GuBaStockRefreshListener implements StockInfoListener {

    final GuBaFragment fragment;

    GuBaStockRefreshListener(GuBaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called off the main thread; fragment.activity2 must be non-null when this runs.
     */
    @Override
    public void onStockInfoUpdate(String tag) {
        Logger2.debug(GuBaFragment.TAG, "onGetStockData--refresh + tag = " + tag);
        // The timer thread may not touch views, so the reload is posted to the main thread.
        fragment.activity2.runOnUiThread(new StockDataLoadRunnable(this));
    }
}
