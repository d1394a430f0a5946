package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.widget.ActivityHeader.Tab;
import com.selnotix.cwealth.widget.OnTabChangedListener;

/**
 * TAB1 selects phone registration; every other tab falls through to email mode.
 */
class PhoneRegisterTabListener implements OnTabChangedListener {
    final PhoneRegisterActivity activity;
    PhoneRegisterTabListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onTabChanged(Tab tab) {
		if (tab == Tab.TAB1) {
            activity.switchToPhoneMode();
        } else {
        	activity.switchToEmailMode();
        }

	}

}
