/*
 * Holder for one row's name, bid and bid volume text, tied to its StockBusinessActivity.
 */
package com.selnotix.cwealth.ui;

public class FiveOptimalItem {
	
	String name;
	String bid;
	String bidVolume;
	
	final StockBusinessActivity activity ;
	public FiveOptimalItem(StockBusinessActivity activity) {
		
		this.activity = activity ;
		
		
	}

}
