/*
 * Sets hasPendingRefresh on the asset fragment when the Home key is pressed, leaving the flag for
 * the fragment to act on; a long press does nothing.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.util.HomeKeyListener;
import com.selnotix.cwealth.util.Logger2;

class HomeKeyCallback implements HomeKeyListener {

    final AssetFragment fragment;

    HomeKeyCallback(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHomePressed() {
        Logger2.info(AssetFragment.TAG, "-----onHomePressed-----");
        fragment.hasPendingRefresh = true;
    }

    @Override
    public void onHomeLongPressed() {

    }
}
