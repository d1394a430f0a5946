/*
 * Measures the topic header once it has been laid out and stores its bottom edge, including the
 * status bar, in replyTotal for ExpandStateChangeListener.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;

class TopicHeaderLayoutRunnable implements Runnable {
    final GuBaTopicDetailsActivity activity;

    TopicHeaderLayoutRunnable(GuBaTopicDetailsActivity guBaTopicDetailsActivity) {
        this.activity = guBaTopicDetailsActivity;
    }

    @Override
    public void run() {
        int height = activity.header.getMeasuredHeight();
        Logger2.error(GuBaTopicDetailsActivity.TAG, "tnt_ extv_ onResume run.... height = " + height);
        int statusBarHeight = DensityUtil.getStatusBarHeight(activity);
        // Uses the laid-out height, which is 0 before layout; a 120 px header under a 50 px status
        // bar gives 170. The measured height is only logged.
        activity.replyTotal = activity.header.getHeight() + statusBarHeight;
        Logger2.error(GuBaTopicDetailsActivity.TAG, "tnt_ extv_ onResume globalVisibleRect = , mHeaderBottom = " + activity.replyTotal + ", height = " + height + ", statusBarHeight = " + statusBarHeight + ", r.bottom = ");
    }
}
