/*
 * Caches a special-focus row's title and time views for SpecialFocusAdapter.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

import com.selnotix.cwealth.portfolio.graphics.widgets.OneAndHalfLineTextView;

/**
 * SpecialFocusViewHolder
 * @description 个股特别关注列表 ViewHolder
 */
class SpecialFocusViewHolder {
	OneAndHalfLineTextView titleView;
	TextView timeView;
}
