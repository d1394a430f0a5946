/*
 * Scrolls the activity's comment list to a comment's row after it is expanded or collapsed, but
 * only when the reported change is smaller than the activity's reserved height.
 */
package com.selnotix.cwealth.ui;

import android.util.Log;

import com.selnotix.cwealth.adapter.portfolio.OnCommentExpandListener;

class AdapterCallback implements OnCommentExpandListener {
    
    /**
     * activity where this listener is instantiated.
     */
    final GuBaTopicDetailsFromNewsActivity activity;

    AdapterCallback(GuBaTopicDetailsFromNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpandStateChange(int position, boolean isExpanded, int diff) {

        Log.d(GuBaTopicDetailsFromNewsActivity.logTag, "tnt_ extv_ beforeExpandStateChange listView setSelection isExpanded = "
                + isExpanded + ", position = " + position
                + ", mHeaderBottom = " + activity.reserved + ", diff = " + diff);
        // The adapter position is shifted by the activity's refreshType to get the list row. For
        // example, refreshType 1 and adapter position 3 give row 4.
        position = activity.refreshType + position;
        // If diff equals or exceeds reserved, no scroll happens.
        if (diff < activity.reserved) {
            activity.commentsListView.smoothScrollToPosition(position);
        }
    }
}
