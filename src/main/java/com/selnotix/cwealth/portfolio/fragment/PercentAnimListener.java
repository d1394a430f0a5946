/*
 * Animator listener that shows fund details in the fund detail fragment when an animation ends.
 * Start only logs, and repeat and cancel do nothing.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.animation.Animator;

import com.selnotix.cwealth.bean.portfolio.FundDetails;
import com.selnotix.cwealth.util.Logger2;

class PercentAnimListener implements Animator.AnimatorListener {
	final FundDetailTopFragment fragment;
	final FundDetails details;
	PercentAnimListener (FundDetailTopFragment fragment, FundDetails details) {
		this.fragment = fragment;
		this.details = details;
	}
	@Override
	public void onAnimationStart(Animator animation) {
		Logger2.info(FundDetailTopFragment.TAG, "handleFundAutoUpdate::onAnimationStartxx");
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		Logger2.info(FundDetailTopFragment.TAG, "handleFundAutoUpdate::onAnimationEndxx");
		// This displays the details captured at construction. A later animation needs a new
		// listener to show newer details.
		fragment.displayDetails(details);
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
