/*
 * Applies a stock search response to StockChoiceActivity by showing either the result list or a
 * not-found view.
 */
package com.selnotix.cwealth.ui;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.business.StockChoice;

class StockChoiceResponseListener implements Response.Listener<StockChoice>{
	
	final StockChoiceActivity activity ;
	
	StockChoiceResponseListener(StockChoiceActivity activity){
		
		this.activity = activity ;
		
	}

	@Override
	public void onResponse(StockChoice stock) {
		handleChoice(stock);
		
	}
	
public void handleChoice(StockChoice stock){
		
		// Only responses with status 0 whose keyword equals the current search text are applied,
		// so a reply to an older query is dropped.
		if(stock.status == 0 && TextUtils.equals(stock.keyword, activity.searchEdit.getText().toString())){
			if(stock.data != null && stock.data.size() > 0){
				activity.stockListView.setVisibility(View.VISIBLE);
				activity.notFoundLayout.setVisibility(View.GONE);
				activity.stockData = stock.data;
				activity.adapter.setItems(stock.data);
			}else{
				activity.stockListView.setVisibility(View.GONE);
				// With no results, the not-found view appears only if the search box holds text;
				// an empty box just hides the list.
				if(!TextUtils.isEmpty(activity.searchEdit.getText())){
					activity.notFoundLayout.setVisibility(View.VISIBLE);
				}
			}
		
		}
	}

}
