package com.selnotix.cwealth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List placed inside a scroll view: it is measured at the height of all its rows and never
 * scrolls by itself.
 */
public class CFListView extends ListView {

	public CFListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CFListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CFListView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same as NoScrollGridView: AT_MOST the largest size lets the list show every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Only the height spec is replaced; the width stays the parent's. The shift by 2 keeps the
		// size clear of the MeasureSpec mode bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
