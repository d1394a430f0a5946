package com.selnotix.cwealth.widget;

import android.widget.RadioGroup;

/**
 * Forwards a RadioGroup checked change to the tabs' index listener with the checked button id,
 * then updates the selected tab; without a listener nothing happens.
 */
class TabsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final CFSwitchTabs tabs;
	
	TabsCheckedChangeListener(CFSwitchTabs v) {
		tabs = v;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (tabs.indexSelectedListener != null) {
			tabs.indexSelectedListener.onIndexSelected(checkedId);
			tabs.updateSelectedTab(checkedId);
		}
	}

}
