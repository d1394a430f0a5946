/*
 * Classifies each scroll or fling reported by a GestureDetector as horizontal or not, and stores
 * the verdict in the owning CFHoriScrollView's horizontalScroll flag. Every callback returns false
 * or nothing, so the listener never marks an event as handled and only records the direction.
 */
package com.selnotix.cwealth.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selnotix.cwealth.util.Logger2;

/**
 * onTouch()方法捕获MotionEvent，将其传递给GestureDetector实例<br>
 * GestureDetector处理手势并回调GestureDetector.OnGestureListener接口的方法
 */
/* package */class HoriScrollGestureListener implements GestureDetector.OnGestureListener {
	final CFHoriScrollView owner;

	HoriScrollGestureListener(CFHoriScrollView view) {
		super();
		owner = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returns false, so the down event is not reported as consumed.
		return false;
	}

	/**
	 * 该方法实现”长按”手势功能，当用户长按屏幕时被回调，它与onScroll及onFling方法冲突，当onLongPress发生后用户的行为很明显是希望执行onLongPress动作，所以会屏蔽onScroll与onFling
	 */
	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * 该方法实现滚屏手势功能，当用户在屏幕上滑动时被回调，它与onLongPress及onFling冲突，当用户的滑动很明显是希望滚屏，也就是不能有快速的action,也就是说快速移动时MotionEvent.ACTION_UP会比MotionEvent.ACTION_MOVE发生的更快，也就是先执行onFling再执行onScroll
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		Logger2.info(CFHoriScrollView.TAG, "onScroll::distanceX = " + distanceX + " distanceY = " + distanceY);
		// A scroll counts as horizontal only when the x movement is strictly larger. For example,
		// distanceX -12 with distanceY 5 gives 12 - 5 > 0, which is true; equal magnitudes give
		// false.
		if (Math.abs(distanceX) - Math.abs(distanceY) > 0) {
			owner.horizontalScroll = true;
		} else {
			owner.horizontalScroll = false;
		}
		return false;
	}

	/**
	 * 该方法实现触摸手势功能，这个动作是快速的、短促的，伴随一次”滚屏”手势，e1.ACTION_DOWN,多次e2.ACTION_MOVE , e2.ACTION_UP,它与onScroll及onLongPress冲突，当用户的滑动很明显是希望指定动作上述所说”滚屏”手势，而不是”触摸”手势，也就是说速度不能太快，也就是说快速移动时MotionEvent.ACTION_UP会比MotionEvent.ACTION_MOVE发生的更快，也就是先执行onFling再执行onScroll
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Logger2.info(CFHoriScrollView.TAG, "onFling::velocityX = " + velocityX + " velocityY = " + velocityY);
		// The same rule is applied to speeds: velocityX 300 with velocityY -800 gives 300 - 800 <
		// 0, so the flag becomes false.
		if (Math.abs(velocityX) - Math.abs(velocityY) > 0) {
			owner.horizontalScroll = true;
		} else {
			owner.horizontalScroll = false;
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
