/*
 * Caches the views one comment row needs: avatar, name, time, expandable content and the level and
 * age badges. initViewHolder fills every field the same way for all three row layouts.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.widget.ExpandableTextView;

class GuBaTopicCommentViewHolder {
	NetworkImageView avatarView;
	public TextView topicNameView;
    public TextView updateTimeView;
    public ExpandableTextView contentView;
	public LinearLayout levelLayout;
	public TextView levelView;
	public LinearLayout ageLayout;
	public TextView ageView;
	public TextView typeView;
}
