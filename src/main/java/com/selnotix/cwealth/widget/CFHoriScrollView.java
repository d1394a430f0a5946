package com.selnotix.cwealth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller that reports every scroll to its listeners (rows follow the header this
 * way) and takes a touch over from its parent only while the gesture is mostly horizontal.
 */
public class CFHoriScrollView extends HorizontalScrollView {
	static final String TAG = CFHoriScrollView.class.getSimpleName();

	/** Set by HoriScrollGestureListener for the gesture in progress. */
	boolean horizontalScroll;

	private GestureDetector gestureDetector;
	private final ScrollListenerHub listenerHub = new ScrollListenerHub();

	public CFHoriScrollView(Context context) {
		super(context);
		init(context);
	}

	public CFHoriScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CFHoriScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The detector's listener writes horizontalScroll of this view for the gesture in
		// progress.
		gestureDetector = new GestureDetector(context, new HoriScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepted events are fed too, so horizontalScroll is decided from the first moves,
		// before this view takes the gesture.
		gestureDetector.onTouchEvent(ev);
		// Vertical moves are left to the parent list.
		return super.onInterceptTouchEvent(ev) && horizontalScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Also fed here, since once this view owns the gesture its events arrive in onTouchEvent
		// only.
		gestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listeners take the new offset first.
		listenerHub.dispatchScrolled(l, t, oldl, oldt);
	}

	/** Adds a listener; every listener added is told of each scroll. */
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		// Listeners are only added, none is replaced, so each one set is called on every scroll.
		listenerHub.addListener(listener);
	}

	public int getCurrentX() {
		// The same offset the listeners receive as l.
		return getScrollX();
	}

	public int getCurrentY() {
		return getScrollY();
	}
}
