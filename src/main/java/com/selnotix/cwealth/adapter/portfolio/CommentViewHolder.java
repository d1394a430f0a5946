/*
 * Caches the five views of one comment row. bindViews fills them once, and the holder is then
 * reused through the row's tag.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.widget.ExpandableTextView;

class CommentViewHolder {
    NetworkImageView avatarImage;
    public TextView nameText;
    public TextView levelText;
    public TextView updateTimeText;
    public ExpandableTextView expandTextView;
}
