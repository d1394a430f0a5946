/*
 * Forwards item-level expand changes from a comment's ExpandableTextView to the comments adapter's
 * expandListener, passing position, state and count through unchanged, while text-level expand
 * changes are dropped.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

import com.selnotix.cwealth.widget.OnExpandStateChangeListener;

class CommentExpandStateListener implements OnExpandStateChangeListener {
	final GuBaTopicCommentsAdapter adapter;

	CommentExpandStateListener(GuBaTopicCommentsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onTextExpandChanged(TextView textView, boolean isExpanded) {
	}

	@Override
	public void onItemExpandChanged(int position, boolean isExpanded,
			int numbers) {
		adapter.expandListener.onExpandStateChange(position, isExpanded,
				numbers);
	}
}
