package com.selnotix.cwealth.portfolio.fragment;

import android.widget.ListView;

import com.selnotix.cwealth.widget.refreshbase.PullRefreshView;
import com.selnotix.cwealth.widget.refreshbase.RefreshListener;

/**
 * Pull-refresh listener for the portfolio list view.
 */
class PortfolioRefreshListener implements RefreshListener<ListView> {

	final PortfolioFragment portfolioFragment;

	PortfolioRefreshListener(PortfolioFragment fragment) {
		portfolioFragment = fragment;
	}

	/**
	 * Pull-up is ignored; only pull-down reloads, passing false for both flags and the label
	 * pullDownToRefresh.
	 */
	@Override
	public void onPullUpToRefresh(PullRefreshView<ListView> refreshView) {

	}

	@Override
	public void onPullDownToRefresh(PullRefreshView<ListView> refreshView) {
		// Manual refresh
		portfolioFragment.requestPortfolioData2(portfolioFragment.sortOrder, false, false, "pullDownToRefresh");
	}
}
