/*
 * Handles the rank-list reply. On status 0 it records the cache time, stores the data, list and
 * keys on the fragment, and fills the adapter or shows the no-content layout. It then updates the
 * list footer per type and hides the loading view. A non-zero status goes to handleDefaultError.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.RankRawResultForNewInterface;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;

/**
 * Rank fetch success callback.
 *
 * Parses the result and passes the list to the adapter, then configures the list view
 * based on the rank type and hides the loading view. Failed results go to
 * RankAutoFragment.handleDefaultError.
 */
class RankFetchSuccessListener implements CacheAwareCallback {
	/**
	 * 0 and 1 choose the adapter mode and footer handling. Other values get adapter mode 1 and no
	 * list-view update.
	 */
	final int type;
	final boolean isPullRefresh;
	/**
	 * Read only on the failure path, as handleDefaultError's second argument.
	 */
	final boolean add;

	final RankAutoFragment rankFragment;

	RankFetchSuccessListener(RankAutoFragment fragment, int type, boolean isPullRefresh, boolean add) {
		rankFragment = fragment;
		this.type = type;
		this.isPullRefresh = isPullRefresh;
		this.add = add;
	}

	@Override
	public void onResponse(Object response, boolean isFromCache) {
		handleRankResponse((RankRawResultForNewInterface) response, isFromCache);
	}

	public void handleRankResponse(RankRawResultForNewInterface result, boolean isFromCache) {
		// Needs result and result.data non-null even on failure, since this log reads
		// result.data.list before the status check.
		Logger2.debug(RankAutoFragment.TAG, "requestRankListData__manal onResponse isFromCache = " + isFromCache + ", type = " + type
				+ ", result = " + result + " result.status = " + result.status
				+ "result.data.list = " + result.data.list);
		// Cleared before the status check, so success and failure both end refreshing.
		rankFragment.refreshing = false;
		Logger2.debug(RankAutoFragment.TAG, "requestRankListData__manal REFRESHING   END   isFromCache = " + isFromCache + ", type = " + type);
		if (result.status == 0) {

			// Update the cache time and store the result
			rankFragment.setListUpdateTime(result.data.cache_time);
			rankFragment.rankResult = result.data;

			// Extract the list of stocks
			rankFragment.stockList = rankFragment.rankResult.list;
			// Keys returned by the new interface
			rankFragment.allKeys = rankFragment.rankResult.keys;
			// Needs non-null keys, since allKeys.size() is called unguarded here and in the switch
			// below.
			Logger2.debug(RankAutoFragment.TAG, "requestRankListData__manal mKeys.size() = " + rankFragment.allKeys.size() + ", mData.size()" + (rankFragment.stockList == null ? "null" : String.valueOf(rankFragment.stockList.size())));
			if (rankFragment.stockList != null) {
				rankFragment.showResultLayout();
				Logger2.debug(RankAutoFragment.TAG, "requestRankListData__manal isNetAvailable = " + NetUtils.isNetworkAvailable() + ", isFromCache = " + isFromCache + ", type = " + type);
				// Both branches make the same call; the mode argument is 0 for type 0 and 1 for
				// any other type.
				if (NetUtils.isNetworkAvailable()) {
					Logger2.info(RankAutoFragment.TAG, "tnt__ refreshData() ___ DEFAULT");
					if (type == 0) {
						rankFragment.adapter.refreshData2(rankFragment.stockList, false, 0);
					} else {
						rankFragment.adapter.refreshData2(rankFragment.stockList, false, 1);
					}
				} else { // No network
					if (type == 0) {
						rankFragment.adapter.refreshData2(rankFragment.stockList, false, 0);
					} else {
						rankFragment.adapter.refreshData2(rankFragment.stockList, false, 1);
					}
				}
			} else {
				rankFragment.showNoContentLayout();
			}

			switch (type) {
				case 0:
					Logger2.debug(RankAutoFragment.TAG, "DEFAULT");
					// The footer is enabled only above 100 keys, e.g. 150 gives true and exactly
					// 100 gives false.
					rankFragment.listView.resetFooter(rankFragment.allKeys.size() > 100 ? true : false);
					break;
				case 1:
					// Type 1 uses the same above-100 rule, then resets autoRefreshErrorCount to 0
					// before autoRefreshErrorCheck.
					rankFragment.listView.onRefreshComplete(rankFragment.allKeys.size() > 100, true, isPullRefresh);

					Logger2.verbose(RankAutoFragment.TAG, "tnt__ wh__  手动刷新  !isFromCache  消失的逻辑");
					rankFragment.autoRefreshErrorCount = 0;
					rankFragment.autoRefreshErrorCheck();

					break;
				default:
					break;
			}

			rankFragment.hideLoadingView();
		} else {
			Logger2.error(RankAutoFragment.TAG, "hotResponseListener::onResponse request failed!!!");
			Logger2.debug(RankAutoFragment.TAG, "requestRankListData__manal REFRESHING   END   ERROR  ");
			// Here the second argument is add and the third isPullRefresh, unlike the error
			// listener's showError and false.
			rankFragment.handleDefaultError(type, add, isPullRefresh);
		}
	}
}
