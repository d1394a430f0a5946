/*
 * Caches the scroll view and the seven text fields of one new-stock row so NewStockAdapter skips
 * repeated findViewById calls.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

import com.selnotix.cwealth.widget.CFHoriScrollView;

class NewStockViewHolder {
	CFHoriScrollView scrollView;
	TextView nameView;
	TextView codeView;
	TextView dateView;
	TextView priceView;
	TextView purchaseView;
	TextView onlineVolumeView;
	TextView volumeView;
}
