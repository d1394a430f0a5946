/*
 * Bridges a comment row's ExpandableTextView to GuBaTopicCommentAdapter. Item expand changes are
 * passed on unchanged to the adapter's expandStateListener, and text expand changes are ignored.
 * The adapter must have a listener set before any item change fires.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

import com.selnotix.cwealth.widget.OnExpandStateChangeListener;

/**
 * 评论显示更多展开监听
 *
 */
class CommentExpandListener implements OnExpandStateChangeListener {
    final GuBaTopicCommentAdapter owner;

    CommentExpandListener(GuBaTopicCommentAdapter guBaTopicCommentAdapter) {
        owner = guBaTopicCommentAdapter;
    }

    @Override
    public void onTextExpandChanged(TextView textView, boolean isExpanded) {
        
    }
    
    @Override
    public void onItemExpandChanged(int position, boolean itemExpanded, int textExpand) {
        owner.expandStateListener.onExpandStateChanged(position, itemExpanded, textExpand);
    }
}
