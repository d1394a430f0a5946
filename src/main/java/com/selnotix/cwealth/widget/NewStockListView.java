/*
 * ListView whose rows each carry a horizontal scroller; scrollVisibleRows moves the scroller of
 * every on-screen row to the same offset so the rows scroll together.
 */
package com.selnotix.cwealth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnotix.cwealth.util.Logger2;

public class NewStockListView extends ListView {
	private static final String TAG = NewStockListView.class.getSimpleName();
	private ViewGroup currentRow;
	
	public NewStockListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewStockListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewStockListView(Context context) {
		super(context);
	}

	/*
	 * Scrolls the horizontal scroll view of every visible row to (x, y),
	 * if the given position is currently visible.
	 */
	public void scrollVisibleRows(int position, int x, int y) {
		Logger2.log(TAG, "NewStockListView::position = " + position
				+ " getFirstVisiblePosition = "
				+ getFirstVisiblePosition() + " getLastVisiblePosition = "
				+ getLastVisiblePosition());
	
		// Does nothing unless the given position is currently on screen.
		if (position < getFirstVisiblePosition() || position > getLastVisiblePosition()) {
			return;
		}
	
		for (int i =getFirstVisiblePosition();i <= getLastVisiblePosition();i++) {
				Logger2.log(TAG, "initiateScrollPosition:: i  = " + i );
				
				// Indexes children from the first visible position, so position i is child i -
				// first visible, and a missing child ends the whole loop. Rows whose second child
				// is not a CFInterceptScrollContainer are skipped, and that container's first
				// child must be a CFHoriScrollView or the cast throws.
				currentRow = (ViewGroup)getChildAt(i - getFirstVisiblePosition());
				if (currentRow == null) {
					return;
				}
			
				// 행의 두 번째 view(CFInterceptScrollContainer)를 얻어옴
				if (currentRow.getChildAt(1) instanceof CFInterceptScrollContainer) {			
					// CFInterceptScrollContainer의 view(CFHoriScrollView)를 얻어옴
					View v= ((CFInterceptScrollContainer) currentRow.getChildAt(1)).getChildAt(0);
					((CFHoriScrollView)v).smoothScrollTo(x, y);
				}
			}	
		}
}
