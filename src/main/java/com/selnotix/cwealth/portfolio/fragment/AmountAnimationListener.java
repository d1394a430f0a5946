/*
 * Holds an index's detail info until an animation finishes, then hands it to the fragment's
 * showInfo; the start is only logged. Cancel and repeat do nothing here, but Animator.cancel()
 * still reports onAnimationEnd after onAnimationCancel, so a cancelled animation shows the info
 * too.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.animation.Animator;

import com.selnotix.cwealth.bean.portfolio.IndexDetailInfo;
import com.selnotix.cwealth.util.Logger2;

class AmountAnimationListener implements Animator.AnimatorListener {
    final IndexDetailTopFragment fragment;
    final IndexDetailInfo info;

    AmountAnimationListener(IndexDetailTopFragment fragment, IndexDetailInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Logger2.debug(IndexDetailTopFragment.TAG, "handleIndexAutoUpdate::onAnimationStartxx");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger2.debug(IndexDetailTopFragment.TAG, "handleIndexAutoUpdate::onAnimationEndxx");
        this.fragment.showInfo(info);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
