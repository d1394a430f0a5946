/*
 * Maps the selected tab index to one of the activity's four Tab values and then reloads the data.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnTabIndexSelectedListener;

class FinancialDataTabListener implements OnTabIndexSelectedListener {
    final FinancialDataActivity activity;

    FinancialDataTabListener(FinancialDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int checkedId) {
        // Indexes 0 to 3 map in order to zyzb, lrb, zcfzb and xjllb; any other index leaves
        // currentTab unchanged, but the data still reloads.
        if (checkedId == 0) {
            activity.currentTab = FinancialDataActivity.Tab.zyzb;
        } else if (checkedId == 1) {
            activity.currentTab = FinancialDataActivity.Tab.lrb;
        } else if (checkedId == 2) {
            activity.currentTab = FinancialDataActivity.Tab.zcfzb;
        } else if (checkedId == 3) {
            activity.currentTab = FinancialDataActivity.Tab.xjllb;
        }
        // This must run after currentTab is set, since the reload works from the current tab.
        activity.loadData(false);
        Logger2.info(FinancialDataActivity.tag, "onTabCheckedChange::checkedId = " + checkedId + " mCurrentTag = " + activity.currentTab);
    }
}
