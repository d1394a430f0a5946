/*
 * Groups one main-screen tab with its fragment, its radio button and the owning activity. The tab
 * check listener matches checked ids against these buttons to pick a tab.
 */
package com.selnotix.cwealth.ui;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

class MainActivityTabHolder {
    final MainActivity activity;
    MainActivity.Tab tab;
    Fragment fragment;
    RadioButton button;

    public MainActivityTabHolder(MainActivity activity, MainActivity.Tab tab, Fragment fragment,
                                 RadioButton button) {
        this.activity = activity;
        this.tab = tab;
        this.fragment = fragment;
        this.button = button;
    }
}
