package com.selnotix.cwealth.widget;

/**
 * Interface definition for a callback to be invoked when the scroll position
 * changes.
 */
public interface OnScrollChangedListener {

    /**
     * Callback method to be invoked when the scroll position changes.
     */
	void onScrolled(int oldx, int oldy, int leftx, int lefty);

}
