package com.selnotix.cwealth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list placed inside a scroll view: it is measured at the height of all its rows and
 * never scrolls by itself. The group rows draw their own indicators.
 */
public class CFExpandableListView extends ExpandableListView {

	public CFExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CFExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CFExpandableListView(Context context) {
		super(context);
	}

	/** Drops the platform group indicator. */
	public void initView() {
		// Without this the platform indicator would be drawn beside the one each group row draws
		// itself.
		setGroupIndicator(null);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same as NoScrollGridView: AT_MOST the largest size lets the list show every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The size is shifted by 2 because a MeasureSpec keeps its mode in the top two bits; a
		// larger size would spill into them.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
