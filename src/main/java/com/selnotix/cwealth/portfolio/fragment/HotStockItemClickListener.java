/*
 * Handles taps on the market screen's hot stock list. The last adapter row opens the stock focus
 * list. Any other row opens the hot stock screen, with that row's entry from
 * marketResult.hot_stock serialized into the bundle.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.portfolio.ui.HotStockActivity;
import com.selnotix.cwealth.portfolio.ui.StockFocusListActivity;
import com.selnotix.cwealth.util.Logger2;

class HotStockItemClickListener implements AdapterView.OnItemClickListener {

	final MarketFragment fragment;

	HotStockItemClickListener(MarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger2.debug(MarketFragment.TAG, "mCommonList onItemClick position = " + position + ", id = " + id);
		// The last adapter position acts as a link rather than a stock; for example, with a count
		// of 6, position 5 opens the focus list.
		if (position == this.fragment.hotStockAdapter.getCount() - 1) {
			Intent intent = new Intent(this.fragment.getActivity(), StockFocusListActivity.class);
			this.fragment.startActivity(intent);
		} else {
			// A tap made before data loads, or on a position past the end of hot_stock, is dropped
			// without any feedback.
			if ((this.fragment.marketResult == null) || (this.fragment.marketResult.hot_stock == null)
					|| (this.fragment.marketResult.hot_stock.size() <= position)) {
				return;
			}

			Intent intent = new Intent(this.fragment.getActivity(), HotStockActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("hot_stock_data", this.fragment.marketResult.hot_stock.get(position));
			intent.putExtras(bundle);
			this.fragment.getActivity().startActivity(intent);
		}
	}
}
