/*
 * Handles a click on a search row's star icon, using the position and starred flag captured at
 * bind time. It may record a recent search. It then finds or builds the starred item and sends a
 * delete or an add through UserSettingsManager, and finally reports the new state.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.view.View;

import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.portfolio.live.RecentSearchStore;
import com.selnotix.cwealth.util.Logger2;

class StarClickListener implements View.OnClickListener {

	
	final int position;
	final boolean isStared;
	final SearchResultAdapter adapter;
	
	StarClickListener(SearchResultAdapter adapter, int position, boolean isStared) {
		this.adapter = adapter;
		this.position = position;
		this.isStared = isStared;
	}

	
	@Override
	public void onClick(View view) {
		Logger2.verbose(SearchResultAdapter.TAG, "onClick ____ position = " + position);
		// Only entries with a null fans_count are stored as recent searches.
		if (adapter.results.get(position).fans_count == null) {
			RecentSearchStore.getInstance().addRecent(adapter.results.get(position));
		}

		StockStareItem item = null;
		
		if (isStared) {
			item = adapter.findStaredItem(adapter.results.get(position));
		} else {
			item = adapter.buildStockStareItem(adapter.results.get(position));
		}
		
		Logger2.debug(SearchResultAdapter.TAG, "tnt__ stockdetails__　stocksearch add or delete item　＝　" + item);

		// If no stored item matched, nothing is sent, but the listener below is still told that
		// the state flipped.
		if (null != item) {
			UserSettingsManager.getInstance().updateStockStareItem(item.item_id,
					item, null, isStared ? "delete" : "add", null);
		}

		if (null != adapter.starChangeListener) {
			// Reports the inverse of the flag captured at bind time.
			adapter.starChangeListener.onStarChanged(!isStared, position);
		}
	}

}
