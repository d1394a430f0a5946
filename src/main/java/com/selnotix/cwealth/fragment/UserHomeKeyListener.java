/*
 * Home key callback for UserFragment: a press is logged and sets the fragment's homePressed flag,
 * which this class never clears, so any reaction is left to the fragment.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.util.HomeKeyListener;
import com.selnotix.cwealth.util.Logger2;

class UserHomeKeyListener implements HomeKeyListener {

    final UserFragment fragment;

    UserHomeKeyListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHomePressed() {

        Logger2.info(UserFragment.TAG, "-----onHomePressed-----");

        // Only a flag; a long press is ignored.
        fragment.homePressed = true;
    }

    @Override
    public void onHomeLongPressed() {
    }
}
