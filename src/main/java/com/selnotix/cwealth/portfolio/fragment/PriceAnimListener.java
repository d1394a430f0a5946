/*
 * Holds a fund's details until an animation finishes, then passes them to the fragment's
 * displayDetails; the start is only logged. Cancel and repeat are left empty, yet
 * Animator.cancel() calls onAnimationEnd after onAnimationCancel, so the details are displayed
 * even when the animation is cancelled.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.animation.Animator;

import com.selnotix.cwealth.bean.portfolio.FundDetails;
import com.selnotix.cwealth.util.Logger2;

class PriceAnimListener implements Animator.AnimatorListener {
    final FundDetailTopFragment fragment;
    final FundDetails details;

    PriceAnimListener(FundDetailTopFragment fragment, FundDetails details) {
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Logger2.debug(FundDetailTopFragment.TAG, "handleFundAutoUpdate::onAnimationStartxx");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger2.debug(FundDetailTopFragment.TAG, "handleFundAutoUpdate::onAnimationEndxx");
        this.fragment.displayDetails(details);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
