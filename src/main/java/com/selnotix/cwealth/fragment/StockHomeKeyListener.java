package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.util.HomeKeyListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * Home press only sets a flag for the fragment to act on later; a long press is ignored.
 */
class StockHomeKeyListener implements HomeKeyListener {

    final NewsFragmentForStock fragment;

    StockHomeKeyListener(NewsFragmentForStock fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHomePressed() {
        Logger2.info(NewsFragmentForStock.TAG, "-----onHomePressed-----");
        fragment.homePressed = true;
    }

    @Override
    public void onHomeLongPressed() {

    }
}
