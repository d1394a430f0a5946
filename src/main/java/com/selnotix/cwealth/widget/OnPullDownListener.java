/*
 * Callback with one no-argument method, onPullDown.
 */
package com.selnotix.cwealth.widget;

public interface OnPullDownListener {
	/**
	 * 下滑拉动的时候触发
	 */
	void onPullDown();

}
