/*
 * Callback given the index of the tab the user checked in the slide tabs.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

public interface OnSlideTabCheckedListener {

	public void onTabChecked(int checkedId);

}
