package com.selnotix.cwealth.widget;

import com.selnotix.cwealth.widget.ActivityHeader.Tab;

/**
 * tab 变化监听器
 */
public interface OnTabChangedListener {
	/**
	 * tab 变化事件回调
	 * 
	 * @param tab
	 *            Tab
	 */
	public void onTabChanged(Tab tab);
}
