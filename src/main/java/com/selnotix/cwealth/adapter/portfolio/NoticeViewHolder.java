/*
 * Caches a notice row's title and time views, filled and reused by NoticeAdapter.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

import com.selnotix.cwealth.portfolio.graphics.widgets.OneAndHalfLineTextView;

/**
 * NoticeViewHolder
 * @description 个股公告 ViewHolder
 */
class NoticeViewHolder {
	 OneAndHalfLineTextView titleView;
	 TextView timeView;
}
