package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;

/**
 * Stores the title bar height plus the status bar height in activity.reserved. AdapterCallback
 * compares scroll diffs against that value.
 */
class ResumeTask implements Runnable {

    /**
     * activity in which this runnable works.
     */
    final GuBaTopicDetailsFromNewsActivity activity;

    ResumeTask(GuBaTopicDetailsFromNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        int height = activity.header.getMeasuredHeight();
        Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag, "tnt_ extv_ onResume run.... height = " + height);
        // dynamic get statusBarHeight
        int statusBarHeight = DensityUtil
                .getStatusBarHeight(activity);
        
        // getHeight() reads 0 until the header has been laid out, leaving only the status bar
        // height. Example: a 48 px bar and a 24 px status bar give reserved = 72.
        activity.reserved = activity.header.getHeight() + statusBarHeight;

        Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag,
                "tnt_ extv_ onResume globalVisibleRect = "
                        + ", mHeaderBottom = " + activity.reserved
                        + ", height = " + height + ", statusBarHeight = "
                        + statusBarHeight + ", r.bottom = ");
    }
}
