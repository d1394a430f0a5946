/*
 * Caches one rank row's child views so getView can rebind a recycled row without looking them up
 * again.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	
	TextView nameView;
	
	TextView codeView;
	
	TextView priceView;
	
	TextView ratioView;
	
	TextView amountView;
	
	LinearLayout itemLayout;
	
	ImageView indicatorView;

	/** The row this holder shows now. */
	int position;

}
