/*
 * Moves a pull-to-refresh header by setting its top padding from each animated value: padding =
 * offset − headContentHeight − value. With height 80 and offset 80, padding is 0 at value 0 and
 * −80 at value 80.
 */
package com.selnotix.cwealth.widget;

import android.animation.ValueAnimator;

import com.selnotix.cwealth.util.Logger2;

class RefreshPaddingUpdater implements ValueAnimator.AnimatorUpdateListener {
	final PTRefreshListView listView;
	final int offset;

	RefreshPaddingUpdater(PTRefreshListView v, int offset1) {
		this.listView = v;
		this.offset = offset1;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The value is read through Number, so both int and float animators work.
		int top = ((Number) animation.getAnimatedValue()).intValue();
		Logger2.verbose("PTRefreshListView", "top=%d offset=%d hc=%d", top, this.offset,
				this.listView.headContentHeight);
		this.listView.headView.setPadding(0, -1 * this.listView.headContentHeight + this.offset - top, 0, 0);
	}

}
