package com.selnotix.cwealth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Holds a row's CFHoriScrollView and keeps touches from it: the row's scroller only follows the
 * header's scroller (NewStockListView.scrollVisibleRows), and the touch goes to the list.
 */
public class CFInterceptScrollContainer extends LinearLayout {

	public CFInterceptScrollContainer(Context context) {
		super(context);
	}

	public CFInterceptScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch over the row, down included, is taken here, so the inner scroller never
		// scrolls by hand. Unless this layout is clickable it does not consume them, and they go
		// up to the list.
		return true;
	}
}
