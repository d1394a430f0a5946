/*
 * Maps header tab changes to fragment keys for NewStockThreeTabActivity in a two-tab layout. TAB1
 * selects "newStockList" and TAB3 selects "calculator".
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.OnTabChangedListener;

class NewStockThreeTabCompactListener implements OnTabChangedListener {

    final NewStockThreeTabActivity activity;

    NewStockThreeTabCompactListener( NewStockThreeTabActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(ActivityHeader.Tab tab) {
        // TAB2 and any other tab fall through, so currentTab and the shown fragment stay
        // unchanged.
        if (tab == ActivityHeader.Tab.TAB1) {
            // currentTab is set before showFragment2 so the activity's stored tab matches the
            // fragment it displays.
            activity.currentTab = "newStockList";
            activity.showFragment2(activity.currentTab);
        } else if (tab == ActivityHeader.Tab.TAB3) {
            activity.currentTab = "calculator";
            activity.showFragment2(activity.currentTab);
        }

    }
}
