/*
 * Turns clicks on the two tab areas of an ActivityHeader into tab switches, moving the header's
 * underline and then telling its optional tab change listener which tab was picked.
 */
package com.selnotix.cwealth.widget;

import android.view.View;

import com.selnotix.cwealth.R;

class TabClickListener implements View.OnClickListener {
    final ActivityHeader activityHeader;

    TabClickListener(ActivityHeader activityHeader) {
        this.activityHeader = activityHeader;
    }

    @Override
    public void onClick(View v) {
        // Each case moves the underline before notifying the listener, and the listener may be
        // null; a click from any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.rl_first_tab:
                activityHeader.updateTabBottomLine(ActivityHeader.Tab.TAB1);
                if (activityHeader.tabChangeListener != null) {
                    activityHeader.tabChangeListener.onTabChanged(ActivityHeader.Tab.TAB1);
                }
                break;
            case R.id.rl_second_tab:
                activityHeader.updateTabBottomLine(ActivityHeader.Tab.TAB2);
                if (activityHeader.tabChangeListener != null) {
                    activityHeader.tabChangeListener.onTabChanged(ActivityHeader.Tab.TAB2);
                }
                break;
        }
    }
}
