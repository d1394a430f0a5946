/*
 * Caches a news row's title and time views so NewsAdapter avoids repeated view lookups.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

import com.selnotix.cwealth.portfolio.graphics.widgets.OneAndHalfLineTextView;

/**
 * NewsViewHolder
 * @description 个股最新消息列表 ViewHolder
 */
class NewsViewHolder {
	 OneAndHalfLineTextView titleView;
	 TextView timeView;
}
