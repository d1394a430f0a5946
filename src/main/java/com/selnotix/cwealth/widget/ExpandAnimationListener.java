/*
 * Listens to an ExpandableTextView's expand or collapse animation. At start it applies the view's
 * start alpha to the text. At end it clears the animation, drops the animating flag, reports the
 * new state and, when expanded, records the measured height.
 */
package com.selnotix.cwealth.widget;

import android.view.animation.Animation;

import com.selnotix.cwealth.util.Logger2;

/**
 * 展开动画监听
 * 
 */
class ExpandAnimationListener implements Animation.AnimationListener {
	final ExpandableTextView view;

	ExpandAnimationListener(ExpandableTextView v) {
		this.view = v;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		Logger2.debug(ExpandableTextView.TAG, "tnt_ extv_ click onAnimationStart ");
		ExpandableTextView.applyAlpha(this.view.textView, this.view.startAlpha);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Logger2.debug(ExpandableTextView.TAG, "tnt_ extv_ click onAnimationEnd ");
		view.clearAnimation();
		this.view.animating = false;
		if (this.view.expandStateListener != null) {
			Logger2.debug(ExpandableTextView.TAG, "tnt_ extv_ onAnimationEnd onExpandStateChangeFinished"
					+ " position = " + this.view.position + ", mcoll = " + this.view.collapsed);
			// isExpand is the negation of collapsed as read when the animation ends.
			this.view.expandStateListener.onTextExpandChanged(this.view.textView, !this.view.collapsed);
		}
		if (!this.view.collapsed) {
			// Only the expanded height is stored; a collapse leaves the previous value in place.
			this.view.expandHeight = this.view.getMeasuredHeight();
		}
		Logger2.debug(ExpandableTextView.TAG, "tnt_ extv_ onAnimationEnd mExpandHeight = " + this.view.expandHeight);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
