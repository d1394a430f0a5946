/*
 * Switches the main screen's content when a tab radio button is checked. It finds the first tab
 * entry whose button id matches the checked id, passes that entry's tab to switchContentAndTitle2,
 * and stops there. An id that matches no entry, such as -1 when the group's check is cleared,
 * changes nothing.
 */
package com.selnotix.cwealth.ui;

import android.widget.RadioGroup;

import com.selnotix.cwealth.util.Logger2;

class MainActivityTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainActivityTabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger2.debug(MainActivity.TAG, "onCheckedChanged::checkedId::checkedId = " + checkedId);
        for (MainActivityTabHolder tabHolder : activity.tabEntries) {
            if (tabHolder.button.getId() == checkedId) {
                activity.switchContentAndTitle2(tabHolder.tab);
                Logger2.debug(MainActivity.TAG, "onCheckedChanged::checkedId = " + checkedId + " tab = " + tabHolder.tab);
                break;
            }
        }
    }

}
