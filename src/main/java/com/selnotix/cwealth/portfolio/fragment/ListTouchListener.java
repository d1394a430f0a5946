/*
 * Touch listener for the new-stock list. It replays each event on the header's horizontal scroller
 * and decides from the movement since the previous event whether to consume it.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.selnotix.cwealth.R;

class ListTouchListener implements View.OnTouchListener {
	final NewStockListFragment fragment;
	/**
	 * These hold the previous event's coordinates. A new gesture's first delta is measured from
	 * where the last gesture ended, so ACTION_DOWN is never consumed.
	 */
	private float lastX;
	private float lastY;	
	ListTouchListener(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Example: a move from (100,50) to (130,60) gives deltaX 30 and deltaY 10. Since 30 minus
		// 10 is above 0, the event is consumed.
		float deltaX = event.getX() - lastX;
		float deltaY = event.getY() - lastY;
		lastX = event.getX();
		lastY = event.getY();

		// forward the touch to the header's horizontal scroller
		HorizontalScrollView hs = (HorizontalScrollView)fragment.headLayout.findViewById(R.id.hs_view);
		hs.onTouchEvent(event);

		// consume mostly horizontal moves so the list does not scroll vertically
		if (event.getActionMasked() != MotionEvent.ACTION_DOWN && Math.abs(deltaX) - Math.abs(deltaY) > 0) {
			return true;
		}
		
		return false;
	}
}
