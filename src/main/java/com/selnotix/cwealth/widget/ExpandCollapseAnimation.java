/*
 * Animates an ExpandableTextView between two heights with a duration taken from the view. Each
 * frame interpolates the height linearly, sets it on a target view's layout params and requests
 * layout. It also caps the text view's max height at that value minus the bottom margin and fades
 * the text alpha toward 1.
 */
package com.selnotix.cwealth.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.selnotix.cwealth.util.Logger2;

class ExpandCollapseAnimation extends Animation {
	final ExpandableTextView view;
	private final View target;
	private final int startHeight;
	private final int endHeight;

	public ExpandCollapseAnimation(ExpandableTextView view, View target, int startHeight, int endHeight) {
		this.view = view;
		this.target = target;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
		setDuration(view.animationDuration);
		Logger2.debug(ExpandableTextView.TAG, "tnt_ extv_ ExpandCollapseAnimation constructor mStartHeight = "
				+ startHeight + ", mEndHeight = " + this.endHeight);

	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		int newHeight;
		// The height is linear in interpolatedTime. With start 100 and end 300 at 0.5, this gives
		// 100 + 200 × 0.5 = 200; a collapse works the same way with end below start.
		newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);

		// Subtracting textBottomMargin keeps the text inside the target when the target also holds
		// space below it.
		view.textView.setMaxHeight(newHeight - this.view.textBottomMargin);
		// Alpha is changed only when it does not already start at 1; it runs from startAlpha at
		// time 0 to 1 at time 1.
		if (Float.compare(this.view.startAlpha, 1.0f) != 0) {
			ExpandableTextView
					.applyAlpha(this.view.textView, this.view.startAlpha + (1.0f - this.view.startAlpha) * interpolatedTime);
		}
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		lp.height = newHeight;

		Logger2.debug(ExpandableTextView.TAG, "tnt_ extv_ ExpandCollapseAnimation applyTransformation"
				+ " mEndHeight - mStartHeight = " + (endHeight - startHeight) + ", interpolatedTime = "
				+ interpolatedTime + ", mStartHeight = " + startHeight);
		Logger2.debug(ExpandableTextView.TAG, "tnt_ extv_ ExpandCollapseAnimation applyTransformation" + " newHeight = "
				+ newHeight);
		target.requestLayout();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		// Returning true tells the animation framework that this animation resizes the view.
		return true;
	}
}
