/*
 * Passes RadioGroup check changes to TrendChartActivitySlideTabs: the checked id, which is the tab
 * index, goes to the registered callback.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.widget.RadioGroup;

class SlideTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final TrendChartActivitySlideTabs slideTabs;

	SlideTabCheckedListener(final TrendChartActivitySlideTabs slideTabs) {
		this.slideTabs = slideTabs;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// With no callback registered, the indicator line does not move either.
		if (slideTabs.slideTabListener != null) {
			slideTabs.slideTabListener.onTabChecked(checkedId);
			slideTabs.slideBaseLine(checkedId);
		}
	}
}
