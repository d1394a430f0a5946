/*
 * Handles a topic comment expanding or collapsing by comparing the item's bottom edge with
 * replyTotal, the header bottom stored on the activity by TopicHeaderLayoutRunnable.
 */
package com.selnotix.cwealth.ui;

import android.util.Log;

import com.selnotix.cwealth.adapter.portfolio.CommentExpandCallback;

 class ExpandStateChangeListener implements CommentExpandCallback {
    final GuBaTopicDetailsActivity activity;

    ExpandStateChangeListener(GuBaTopicDetailsActivity guBaTopicDetailsActivity) {
        this.activity = guBaTopicDetailsActivity;
    }

    @Override
    public void onExpandStateChanged(int position, boolean isExpanded, int itemBottom) {
        Log.d(GuBaTopicDetailsActivity.TAG, "tnt_ extv_ beforeExpandStateChange" +
                " listView setSelection isExpanded = " + isExpanded +
                ", position = " + position + ", mHeaderBottom = " + activity.replyTotal +
                ", diff = " + itemBottom);
        // The adapter position is shifted by loadMode to get the list position, so position 3 with
        // loadMode 1 scrolls to row 4.
        final int tempPosition = activity.loadMode + position;
        // scroll the item back into view when it sits under the header
        if (itemBottom < activity.replyTotal)
            activity.listView.smoothScrollToPosition(tempPosition);
    }
}
