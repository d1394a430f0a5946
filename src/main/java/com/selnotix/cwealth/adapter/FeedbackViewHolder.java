/*
 * Caches the five views of one feedback row; FeedbackHistoryAdapter.getView fills it at inflation,
 * stores it as the row's tag and reads it back for reused rows.
 */
package com.selnotix.cwealth.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.widget.ExpandableTextView;

class FeedbackViewHolder {
    LinearLayout itemLayout;
    ImageView headerImage;
    TextView userNameView;
    TextView updateTimeView;
    ExpandableTextView contentView;
    final FeedbackHistoryAdapter adapter;

    FeedbackViewHolder(FeedbackHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
