/*
 * Handles the watchlist reply. On status 0 with no network, it shows the local portfolios merged
 * with the response, in reverse order. With network, it shows the response list and resets the
 * retry count for fresh data. Either way pull-refresh is then finished as successful, and a
 * one-shot preferences flag may open the default-stock dialog. A non-zero status gives the same
 * failure toast rule as the error listener.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.SharedPreferences;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.PortfolioRaw;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;
import com.selnotix.cwealth.widget.CFToast;

import java.util.Collections;

/**
 * Watchlist response callback. It responds to:
 *  - fetch success (status == 0): refresh the list, from the merged local data when the
 *    network is unavailable, otherwise from the response;
 *  - fetch failure (status != 0): show a failure toast if requested and stop the refresh indicator.
 */
class PortfolioResponseListener implements CacheAwareCallback {

	final PortfolioFragment portfolioFragment;
	/**
	 * Stored as the fragment's lastSuccessUrl after an online success.
	 */
	final String tag;
	/**
	 * Passed to refreshData only on the online path; the offline path always passes false.
	 */
	final boolean forceRefresh;

	PortfolioResponseListener(PortfolioFragment fragment, String tag, boolean forceRefresh) {
		portfolioFragment = fragment;
		this.tag = tag;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public void onResponse(Object response, boolean isFromCache) {
		handlePortfolioResponse((PortfolioRaw) response, isFromCache);
	}

	public void handlePortfolioResponse(PortfolioRaw response, boolean isFromCache) {
		// Cleared before the status check, so success and failure both end the active state.
		portfolioFragment.isActive = false;
		Logger2.info(PortfolioFragment.TAG, "portfolioResponseLitener onResponse::isFromCache = " + isFromCache);
		if (response.status == 0) {
			Logger2.debug(PortfolioFragment.TAG, "tnt__ portfolioResponseLitener--status == 0 ");
			// Network state is checked when the reply arrives, not when it was requested.
			if (!NetUtils.isNetworkAvailable()) {
				Logger2.debug(PortfolioFragment.TAG, "tnt__ portfolioResponseLitener--status == 0 net not available");
				// clear() empties the old list object in place before the reference is replaced,
				// so any other holder of that object sees it emptied.
				portfolioFragment.cachedPortfolios.clear();
				portfolioFragment.cachedPortfolios = portfolioFragment.mergeWithLocalPortfolios(response);

				if (portfolioFragment.cachedPortfolios.size() > 0) {
					Logger2.debug(PortfolioFragment.TAG, "tnt__ portfolioResponseLitener--status == 0 mTempStockList qian = " + String.valueOf(portfolioFragment.cachedPortfolios));
					// Reversed in place before display, e.g. [A, B, C] becomes [C, B, A].
					Collections.reverse(portfolioFragment.cachedPortfolios);
					Logger2.debug(PortfolioFragment.TAG, "tnt__ portfolioResponseLitener--status == 0 mTempStockList hou = " + String.valueOf(portfolioFragment.cachedPortfolios));
					// Only a non-empty merge is shown, and it is always flagged as cached; an
					// empty merge leaves the view as it was.
					portfolioFragment.refreshData(portfolioFragment.cachedPortfolios, portfolioFragment.sortOrder, false, true);
				}
				portfolioFragment.pullDownRefreshComplete(true);
			} else {
				Logger2.debug(PortfolioFragment.TAG, "tnt__ portfolioResponseLitener--status == 0 net is available");
				portfolioFragment.lastSuccessUrl = tag;

				// Replaces the list that item clicks index into, so taps map onto the new data.
				portfolioFragment.portfolios = response.data.list;

				Logger2.info(PortfolioFragment.TAG, "portfolioResponseLitener mData = " + String.valueOf(portfolioFragment.portfolios));
				portfolioFragment.refreshData(portfolioFragment.portfolios,portfolioFragment.sortOrder, forceRefresh, isFromCache);
				// Cached replies keep the failure count; only a network reply resets it.
				if (!isFromCache) {
					portfolioFragment.retryCount = 0;
					portfolioFragment.updateHeaderForCount(portfolioFragment.retryCount);
				}
				portfolioFragment.pullDownRefreshComplete(true);
			}
			// The flag is cleared with a synchronous commit before the dialog is shown, so the
			// dialog opens at most once per flag set. If the fragment is not attached, the flag is
			// still cleared and the dialog is skipped.
			if (PreferencesHolder.getPreferences().getBoolean(
					"is_need_show_dialog", false)) {
				SharedPreferences.Editor editor = PreferencesHolder.getPreferences()
						.edit();
				editor.putBoolean("is_need_show_dialog", false);
				editor.commit();
				if (portfolioFragment.isAdded()) {
					portfolioFragment.showSendDefaultStockDialog(portfolioFragment.getActivity());
				}
			}
		} else {
			Logger2.debug(PortfolioFragment.TAG, "tnt__ portfolioResponseLitener--status != 0 ");
			Logger2.error(PortfolioFragment.TAG, "portfolioResponseLitener--onResponse request failed!!!");
			// Same condition as in PortfolioErrorListener: only a non-auto refresh started by the
			// button shows the toast.
			if (portfolioFragment.isNotAutoRefresh && portfolioFragment.isRefreshButtonClick) {
				portfolioFragment.toast = CFToast.makeText(portfolioFragment.activity4,
						portfolioFragment.getString(R.string.update_failed), 0, CFToast.Status.Failed,
						CommonUtils.formatTimeOnly(System.currentTimeMillis()),
						0);
				portfolioFragment.toast.show();
			}
			portfolioFragment.pullDownRefreshComplete(false);
		}
	}
}
