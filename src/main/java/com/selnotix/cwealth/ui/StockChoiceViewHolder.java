/*
 * Caches a search row's name TextView so StockChoiceAdapter can reuse recycled rows.
 */
package com.selnotix.cwealth.ui;

import android.widget.TextView;

public class StockChoiceViewHolder {
	final StockChoiceActivity activity ;
	
	TextView nameView;
	
	public StockChoiceViewHolder(StockChoiceActivity activity){
		this.activity = activity ;
		
	}

}
