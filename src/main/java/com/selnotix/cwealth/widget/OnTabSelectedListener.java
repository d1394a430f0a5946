package com.selnotix.cwealth.widget;

import com.selnotix.cwealth.widget.ActivityHeader.Tab;

/**
 * tab 选中监听器
 */
public interface OnTabSelectedListener {

	/**
	 * tab 选中回调
	 * 
	 * @param tab
	 *            Tab
	 */
	public void onTabSelected(Tab tab);

}
