/*
 * Caches the eight text views of one open-order row, one of which serves as the cancel button.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class OpenOrderViewHolder {
	TextView nameCodeView;
	TextView tradeTypeView;
	TextView timeView;
	TextView trustPriceView;
	TextView sysPriceView;
	TextView numView;
	TextView cashView;
	public TextView cancelButton;
}
