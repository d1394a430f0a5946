/*
 * Caches a stock search row's name, code and star views, plus the SearchResultAdapter that created
 * it.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ResultViewHolder
 * @description 搜索结果列表 item ViewHolder 
 */
class ResultViewHolder {
	final SearchResultAdapter adapter;
	ResultViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView codeView;
	ImageView starView;
}
