/*
 * A pull-down on the topic list asks the activity for comments with type 2, the load-more mode
 * that TopicCommentsResponseCallback appends with duplicates skipped.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

class TopicMoreClickListener implements OnPullDownListener {

    final GuBaTopicDetailsActivity activity;

    TopicMoreClickListener(GuBaTopicDetailsActivity guBaTopicDetailsActivity) {
        this.activity = guBaTopicDetailsActivity;
    }

    @Override
    public void onPullDown() {
        Logger2.info(GuBaTopicDetailsActivity.TAG, "onMoreClick()______");
        // load the next page of comments
        activity.requestComments(2);
    }
}
