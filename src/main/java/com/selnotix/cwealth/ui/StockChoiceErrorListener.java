/*
 * Error handler for the stock search request; onErrorResponse does nothing, so a failed search
 * leaves the screen unchanged.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StockChoiceErrorListener implements Response.ErrorListener{
	final StockChoiceActivity activity ;
	
	StockChoiceErrorListener(StockChoiceActivity activity){
		
		this.activity = activity ;
		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
