package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnLoadMoreListener;

//松开刷新
class RankAutoRefreshListener implements OnLoadMoreListener {
	final RankAutoFragment fragment;

	RankAutoRefreshListener(RankAutoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Despite its name, this starts a type 1 refresh of the list, not a load of more rows.
	 */
	@Override
	public void onLoadMore() {
		Logger2.info(RankAutoFragment.TAG, "onRefresh()______");
		// No second request while one is in flight; the response or error handler clears the flag.
		if (!fragment.refreshing) {
			Logger2.debug(RankAutoFragment.TAG, "requestRankListDataRefresh__ NO");
			fragment.requestRankListData(1, false, false);
		} else {
			Logger2.debug(RankAutoFragment.TAG, "requestRankListDataRefresh__ YES");
		}
	}
}
