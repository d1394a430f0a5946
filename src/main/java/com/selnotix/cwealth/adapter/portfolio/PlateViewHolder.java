/*
 * Caches a plate row's container and its name, price, change ratio and change amount views.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.LinearLayout;
import android.widget.TextView;

class PlateViewHolder {
	TextView nameView;
	TextView priceView;
	TextView ratioView;
	TextView amountView;
	LinearLayout rowContainer;
}
