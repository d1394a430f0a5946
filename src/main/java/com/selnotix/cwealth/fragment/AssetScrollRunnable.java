/*
 * Runnable that scrolls the fragment's ScrollView so the top of profitRecordText lines up with the
 * top of the view. It reads getTop when it runs, so it must run after layout, otherwise the offset
 * is 0.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.util.Logger2;

/**
 * Simple class to calculate widget position and scroll
 */
class AssetScrollRunnable implements Runnable {

    final AssetFragment fragment;

    AssetScrollRunnable(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(0, fragment.profitRecordText.getTop());
        Logger2.info(AssetFragment.TAG, "xwy mHoldTradeStockLl.getTop() handler=" + fragment.profitRecordText.getTop());
    }
}
