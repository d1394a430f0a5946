/*
 * Caches the four text views of one today's-topic row so recycled rows skip view lookups.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

/**
 * 股吧今日话题列表Adapter对应的Item视图布局对应的ViewHolder
 */
class GuBaTodayViewHolder{
    TextView topicNameView;
    TextView nameView;
    TextView commentsCountView;
    TextView readCountView;
}
