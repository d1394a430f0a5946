/*
 * Starts a load-more comments request each time the list's pull-down listener fires. The type it
 * passes selects the append path in the comments success handler.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

class MoreClickListener implements OnPullDownListener {
    
    /**
     * activity where this listener is instantiated.
     */
    final GuBaTopicDetailsFromNewsActivity activity;

    MoreClickListener(GuBaTopicDetailsFromNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDown() {
        Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "onMoreClick()______");

        // 2: load more
        activity.requestComments(2);
    }
}
