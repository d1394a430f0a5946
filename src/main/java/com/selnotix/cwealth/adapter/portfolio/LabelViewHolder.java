package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

/**
 * LabelViewHolder
 * @description 标签 ViewHolder
 */
class LabelViewHolder {

	/**
	 * Holds a single label text view.
	 */
	TextView labelView;
	
}
