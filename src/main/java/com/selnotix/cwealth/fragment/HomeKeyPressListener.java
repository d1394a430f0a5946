/*
 * Sets NewsFragment.needRefresh to true when the Home key is pressed and does nothing on a long
 * press, leaving the fragment to act on the flag.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.util.HomeKeyListener;
import com.selnotix.cwealth.util.Logger2;

class HomeKeyPressListener implements HomeKeyListener {
    final NewsFragment fragment;

    HomeKeyPressListener(NewsFragment f) {
        fragment = f;
    }

    @Override
    public void onHomePressed() {
        Logger2.info(NewsFragment.logTag, "-----onHomePressed-----");
        fragment.needRefresh = true;
    }

    @Override
    public void onHomeLongPressed() {
    }
}
