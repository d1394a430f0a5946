/*
 * Caches a focus row's text view and chart image view for FocusMarketAdapter.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * FocusViewHolder
 * @description 股票关注信息 viewholder
 */
class FocusViewHolder {
	 TextView textView;
	 NetworkImageView chartView;
}
