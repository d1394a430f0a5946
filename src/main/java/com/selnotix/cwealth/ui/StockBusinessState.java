package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.BaseResult;

class StockBusinessState{
	final StockBusinessActivity activity ;
	boolean enabled;
	String priceText;
	String volumeText;
	String rateText;
	
	boolean visible;
	String name;
	boolean showBuy;
	boolean selected;
	String uniqKey;
	String family;
	boolean loading;
	String uniqueKey;
	
	BaseResult result;
	
	/**
	 * Defaults: enabled and visible, buy side shown, amounts as "0", still loading, no keys or
	 * result yet.
	 */
	StockBusinessState(StockBusinessActivity activity){
		this.activity = activity ;
		
		enabled = true;
		priceText = "0";
		volumeText = "0";
		rateText = "0";
		
		visible = true;
		name = null;
		showBuy = true;
		selected = false;
		uniqKey = null;
		family = null;
		loading = true;
		uniqueKey = null;
	}
}
