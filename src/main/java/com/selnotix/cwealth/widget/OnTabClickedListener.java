package com.selnotix.cwealth.widget;

import com.selnotix.cwealth.widget.ActivityHeader.Tab;

/**
 * tab点击事件监听
 */
public interface OnTabClickedListener {
	/**
	 * tab 点击回调
	 * 
	 * @param tab
	 *            Tab
	 */
	public void onTabClicked(Tab tab);
}
