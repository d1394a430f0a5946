/*
 * Forwards each row's expand or collapse from an ExpandableTextView to the adapter's
 * GridSelectionListener with position, expanded flag and height; text-level expand changes are
 * ignored.
 */
package com.selnotix.cwealth.adapter;

import android.widget.TextView;

import com.selnotix.cwealth.widget.OnExpandStateChangeListener;

class ExpandStateListener implements OnExpandStateChangeListener {
    final FeedbackHistoryAdapter adapter;

    ExpandStateListener(FeedbackHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTextExpandChanged(TextView textView, boolean isExpanded) {
    }

    @Override
    public void onItemExpandChanged(int pos, boolean isExpanded, int height) {
        // Requires setGridSelectionListener to have been called on the adapter first.
        adapter.listener.onSelectionChanged(pos, isExpanded, height);
    }
}
