package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StockBusinessErrorListener implements Response.ErrorListener {

	final StockBusinessActivity activity ;
	
	StockBusinessErrorListener(StockBusinessActivity activity){
		this.activity = activity ;
		
		
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		
		// On a failed request, return to the buy tab, allow a new submit, and show the error view
		// with a retry of the trade request.
		activity.isBuyTab = true ;
		activity.isSubmitting = false ;
		activity.showError(activity.tradeRequest) ;
		
	}
	

}
