/*
 * Defers showing index detail info until an animation on the index detail top fragment ends. At
 * that point it passes the info captured at construction to showInfo. Start only logs, and repeat
 * and cancel do nothing.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.animation.Animator;

import com.selnotix.cwealth.bean.portfolio.IndexDetailInfo;
import com.selnotix.cwealth.util.Logger2;

class PercentAnimationListener implements Animator.AnimatorListener {

	final IndexDetailTopFragment fragment;

	final IndexDetailInfo info;

	PercentAnimationListener(IndexDetailTopFragment fragment, IndexDetailInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		Logger2.info(IndexDetailTopFragment.TAG, "handleIndexAutoUpdate::onAnimationStartxx");
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		Logger2.info(IndexDetailTopFragment.TAG, "handleIndexAutoUpdate::onAnimationEndxx");
		fragment.showInfo(info);
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
	}

}
