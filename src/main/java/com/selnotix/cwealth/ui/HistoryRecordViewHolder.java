/*
 * Holds the seven text views of one history row so that a recycled row can be rebound without
 * repeating the findViewById lookups.
 */
package com.selnotix.cwealth.ui;

import android.widget.TextView;

public class HistoryRecordViewHolder {
    final HistoryRecordActivity activity;

    TextView dataView;
	TextView timeView;
	TextView stockNameView;
	TextView stockCodeView;
	TextView numView;
	TextView priceView;
	TextView statusView;
	
	public HistoryRecordViewHolder(HistoryRecordActivity activity) {
	    this.activity = activity;
	}
}
