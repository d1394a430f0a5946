/*
 * GridView that draws divider lines between its cells, swallows move events so it does not scroll,
 * and can size itself to its full content height when expanded is set. Dividers are drawn after
 * the children and assume every cell has the first child's width.
 */
package com.selnotix.cwealth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selnotix.cwealth.R;

public class LineGridView extends GridView {

	/**
	 * When true, onMeasure lets the grid take the height of all its rows.
	 */
	private boolean expanded = false;  

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineGridView(Context context) {
		super(context);
	}
	/*
	 * (non-Javadoc)
	 * @see android.widget.AbsListView#dispatchTouchEvent(android.view.MotionEvent)
	 * 用于【滚动】和【点击】事件的分离：ACTION_MOVE（滚动）事件直接消费，不再分发给GridView自身
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move events return true without reaching GridView, so drags are consumed and never
		// scroll, while down and up still pass through and keep item clicks working.
		boolean ret = true;
		if (ev.getAction() != MotionEvent.ACTION_MOVE) {
			ret = super.dispatchTouchEvent(ev);
		}
		return ret;
		
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		View localView = getChildAt(0);
		if (localView != null) {
			// Gets the column count by integer division of the grid width by the first cell's
			// width.
			int column = getWidth() / localView.getWidth();
			int childCount = getChildCount();
			Paint localPaint;

			localPaint = new Paint();
			localPaint.setStyle(Paint.Style.STROKE);
			localPaint.setColor(getContext().getResources().getColor(R.color.divider_small));
			
			for (int i = 0; i < childCount; i++) {
				View cellView = getChildAt(i);
				// With 3 columns and 7 cells, cells 3 and 6 end a row and get only a bottom line,
				// cell 7 is in the short last row (7 > 7 - 1) and gets only a right line, and the
				// rest get both lines.
				if ((i + 1) % column == 0) {
					canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), localPaint);
				} else if ((i + 1) > (childCount - (childCount % column))) {
					canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint);
				} else {
					canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint);
					canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), localPaint);
				}
			}
	
			// Gives the empty slots of a short last row vertical lines one cell width apart,
			// starting at the last cell's right edge; 7 cells in 3 columns give 2 lines.
			if (childCount % column != 0) {
				for (int j = 0; j < (column - childCount % column); j++) {
					View lastView = getChildAt(childCount - 1);
					canvas.drawLine(lastView.getRight() + lastView.getWidth() * j, lastView.getTop(), lastView.getRight() + lastView.getWidth() * j,
						lastView.getBottom(), localPaint);
				}
			}
		}
	}

	// 禁止重新测量，让GridView自适应高度
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getExpanded()) {
			// Lets the grid measure every row by using a very large AT_MOST height, and then
			// writes the measured height into the layout params.
			int expandSpec = View.MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 7, View.MeasureSpec.AT_MOST);
	         
			super.onMeasure(widthMeasureSpec, expandSpec);
			ViewGroup.LayoutParams params = getLayoutParams();
	        params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
    }
	
	public boolean getExpanded() {
		return expanded;
	}
	  
	public void setExpanded(boolean b) {
		this.expanded = b;
	}
}
