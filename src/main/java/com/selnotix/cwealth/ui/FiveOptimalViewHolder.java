/*
 * Caches a row's three TextViews so FiveOptimalAdapter can skip findViewById when it reuses a
 * recycled view.
 */
package com.selnotix.cwealth.ui;

import android.widget.TextView;

public class FiveOptimalViewHolder {
	
	final StockBusinessActivity activity ;
	
	TextView nameView;
	TextView bidView;
	TextView bidVolumeView;
	
	public FiveOptimalViewHolder(StockBusinessActivity activity){
		
		this.activity = activity ;
		
	}

}
