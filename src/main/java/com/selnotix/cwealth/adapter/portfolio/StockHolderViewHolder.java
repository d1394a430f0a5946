/*
 * Holds five text views, for name, ratio, price, volume and change, and a LinearLayout container
 * for one row.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * StockHolderViewHolder
 * @description 持仓item详情ViewHolder
 */
class StockHolderViewHolder {
	TextView nameView;
	TextView ratioView;
	TextView priceView;
	TextView volumeView;
	TextView changeView;

	LinearLayout container;
}
