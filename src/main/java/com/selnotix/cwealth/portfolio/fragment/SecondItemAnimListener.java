/*
 * Waits for an item animation on the market screen to end, then hands the stored item list to the
 * fragment's auto-update handler. Start only logs, and repeat and cancel do nothing.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.animation.Animator;

import com.selnotix.cwealth.util.Logger2;

import java.util.List;

class SecondItemAnimListener implements Animator.AnimatorListener {

	final MarketFragment fragment;

	/**
	 * The list is captured at construction and passed unchanged to handleAutoUpdate.
	 */
	final List items;

	SecondItemAnimListener(MarketFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		Logger2.info(MarketFragment.TAG, "handleAutoUpdate::onAnimationStartxx");
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		Logger2.info(MarketFragment.TAG, "--------handleAutoUpdate::onAnimationEnd----------");
		this.fragment.handleAutoUpdate(this.items);
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
	}

}
