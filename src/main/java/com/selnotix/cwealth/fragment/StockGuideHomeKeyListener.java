package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.util.HomeKeyListener;
import com.selnotix.cwealth.util.Logger2;

class StockGuideHomeKeyListener implements HomeKeyListener {

    final StockGuideFragment fragment;

    StockGuideHomeKeyListener(StockGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHomePressed() {

        Logger2.info(StockGuideFragment.TAG, "-----onHomePressed-----");

        // Only sets a flag; the fragment decides what to do with it. A long press is ignored.
        fragment.homePressed = true;
    }

    @Override
    public void onHomeLongPressed() {
    }
}
