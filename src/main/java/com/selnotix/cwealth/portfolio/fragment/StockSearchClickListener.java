/*
 * Click handler that opens StockSearchActivity from the fragment's activity.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;

import com.selnotix.cwealth.portfolio.ui.StockSearchActivity;

/**
 * Click handler on the stock-search button: starts {@link com.selnotix.cwealth.portfolio.ui.StockSearchActivity}.
 */
class StockSearchClickListener implements View.OnClickListener {

	final PortfolioFragment portfolioFragment;

	StockSearchClickListener(PortfolioFragment fragment) {
		portfolioFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// getActivity() can return null when the fragment is not attached, so the click is ignored
		// then.
		if (portfolioFragment.isAdded()) {
			Intent intent = new Intent(portfolioFragment.getActivity(), StockSearchActivity.class);
			portfolioFragment.getActivity().startActivity(intent);
		}
	}
}
