/*
 * Waits for a price animation in IndexDetailTopFragment to end and then shows the IndexDetailInfo
 * captured at construction. The start of the animation is only logged, and repeat and cancel have
 * empty bodies.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.animation.Animator;

import com.selnotix.cwealth.bean.portfolio.IndexDetailInfo;
import com.selnotix.cwealth.util.Logger2;

class PriceAnimationListener implements Animator.AnimatorListener {

    final IndexDetailInfo info;

    final IndexDetailTopFragment topFragment;

    PriceAnimationListener(IndexDetailTopFragment fragment, IndexDetailInfo info) {
        this.topFragment = fragment;
        this.info = info;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Logger2.info(topFragment.TAG, "handleIndexAutoUpdate::onAnimationStartxx");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger2.info(topFragment.TAG, "handleIndexAutoUpdate::onAnimationEndxx");
        // The info shown is the instance passed at construction, not any newer value the fragment
        // may hold by then.
        topFragment.showInfo(info);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

}
