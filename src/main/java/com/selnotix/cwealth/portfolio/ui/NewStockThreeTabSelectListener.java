/*
 * Maps header tab changes to fragment keys for NewStockThreeTabActivity in its three-tab layout.
 * TAB1 selects "calendar", TAB2 "newStockList" and TAB3 "calculator", and each choice is stored in
 * currentTab before showFragment2 displays it.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.OnTabChangedListener;

class NewStockThreeTabSelectListener implements OnTabChangedListener {

    final NewStockThreeTabActivity activity;

    NewStockThreeTabSelectListener( NewStockThreeTabActivity activity ) {

        this.activity = activity;
    }

    @Override
    public void onTabChanged( ActivityHeader.Tab toTab ) {
        // In this mapping TAB1 means the calendar, while the two-tab listener uses TAB1 for the
        // stock list; the two must not be swapped.
        if (toTab == ActivityHeader.Tab.TAB1) {
            activity.currentTab = "calendar";
            activity.showFragment2(activity.currentTab);
        } else if (toTab == ActivityHeader.Tab.TAB2) {
            activity.currentTab = "newStockList";
            activity.showFragment2(activity.currentTab);
        } else if (toTab == ActivityHeader.Tab.TAB3) {
            activity.currentTab = "calculator";
            activity.showFragment2(activity.currentTab);
        }
    }
}
