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
	
	String quantityText;
	String fundsText;
	String holdNumText;
	String sellableNumText;
	boolean isStock;
	boolean isLimitOrder;
	boolean isEntrustOpen;
	boolean hideOrderBook;
	
	/**
	 * Defaults: enabled and visible, buy side shown, amounts as "0", still loading, no keys or
	 * result yet; a stock with limit orders, as the activity starts.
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
		isStock = true;
		isLimitOrder = true;
	}
}
