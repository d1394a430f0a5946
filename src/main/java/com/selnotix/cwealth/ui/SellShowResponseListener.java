/*
 * Volley success handler for the sell-side quote request, following the same steps as the buy
 * handler. It leaves the loading view on the first response, stores the name and keys in
 * sellPanelState, binds the data and refreshes the panels.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.business.BusinessSellShow;
import com.selnotix.cwealth.util.Logger2;

class SellShowResponseListener implements Response.Listener<BusinessSellShow> {
	
	final StockBusinessActivity activity ;
	
	SellShowResponseListener(StockBusinessActivity activity){
		this.activity = activity ;
		
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public void onResponse(BusinessSellShow sellShowData) {
		
		Logger2.v(StockBusinessActivity.TAG, "getShowSellResponseListener");  
		if(activity.isLoadingShown){
			activity.showContent();
			activity.isLoadingShown = false;
		}
		
		// 从服务器返回的数据显示到UI
		if(sellShowData != null) {
			activity.sellPanelState.loading = false;
			if(sellShowData.data != null) {
				activity.sellPanelState.name = sellShowData.data.name;
			}
		}
		activity.bindSellShow(sellShowData);
		
		activity.sellPanelState.result = sellShowData;
		activity.sellPanelState.uniqKey = activity.priceText;
		if(sellShowData != null && sellShowData.data != null) {
			activity.sellPanelState.uniqueKey = sellShowData.data.uniq_key;
		}
		activity.refreshPanels() ;
		
	}

}
