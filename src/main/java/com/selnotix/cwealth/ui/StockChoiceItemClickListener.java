/*
 * Item-click handler for the stock search list that opens StockBusinessActivity in buy mode for
 * the chosen stock's uniq_key and closes the search screen.
 */
package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.util.Logger2;

class StockChoiceItemClickListener implements AdapterView.OnItemClickListener{
	final StockChoiceActivity activity ;
	
	StockChoiceItemClickListener(StockChoiceActivity activity){
		this.activity = activity ;
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// transfer page
		Intent intent = new Intent(activity, StockBusinessActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("sell_or_buy", "buy");
		// position indexes activity.stockData, which StockChoiceResponseListener sets together
		// with the adapter's items, so the two lists match.
		intent.putExtra("uniq_key", activity.stockData.get(position).uniq_key);
		Logger2.v(StockChoiceActivity.TAG, "uniq_key"+ activity.stockData.get(position).uniq_key);  
		activity.startActivity(intent);
		activity.finish();

	}

}
