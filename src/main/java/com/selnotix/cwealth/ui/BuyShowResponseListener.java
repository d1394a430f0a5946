/*
 * Volley success handler for the buy-side quote request. It leaves the loading view on the first
 * response and copies the returned name and keys into the activity's buyPanelState and stock
 * fields. It then binds the data and asks the activity to redraw its panels.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.business.BusinessBuyShow;
import com.selnotix.cwealth.util.Logger2;

class BuyShowResponseListener implements Response.Listener<BusinessBuyShow>{
	final StockBusinessActivity activity ;
	
	BuyShowResponseListener(StockBusinessActivity activity){
		
		this.activity = activity ;
	}
	
	@Override
	public void onResponse(BusinessBuyShow buyShowData) {
		
		handleBuyShow(buyShowData);
		
		
	}
	
	public void handleBuyShow(BusinessBuyShow buyShowData){
		Logger2.v(StockBusinessActivity.TAG, "getShowBuyResponseListener result = " + buyShowData.data);  
		// isLoadingShown is cleared here, so only the first response switches from the loading
		// view to the content view.
		if(activity.isLoadingShown){
			activity.showContent();
			activity.isLoadingShown = false;
		}
		
		// 从服务器返回的数据显示到UI
		if(buyShowData != null && buyShowData.data != null) {
			activity.buyPanelState.loading = false;
			activity.buyPanelState.name = buyShowData.data.name;
			
		}
		activity.bindBuyShow(buyShowData);
		
		activity.buyPanelState.result = buyShowData;
		// uniqKey takes the activity's current priceText, and uniqueKey takes the server's
		// uniq_key; they are two separate fields.
		activity.buyPanelState.uniqKey = activity.priceText;
		if(buyShowData.data != null) {
			activity.buyPanelState.uniqueKey = buyShowData.data.uniq_key;
			activity.stockName = buyShowData.data.name;
			activity.stockCode = buyShowData.data.code;
			activity.stockFamily = buyShowData.data.family;
		}
		
		// This runs last so the panels redraw from the state set above.
		activity.refreshPanels() ;

	}

}
