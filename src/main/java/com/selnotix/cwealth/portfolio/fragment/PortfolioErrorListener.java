/*
 * Volley error handler for the watchlist request. It shows a failure toast for a refresh-button
 * press, counts automatic-refresh failures in retryCount and passes the count to the header, and
 * ends pull-refresh as failed. If isActive is set, it shows the local portfolios instead. It then
 * clears isActive, as the success listener also does.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Portfolio;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

import java.util.List;

/**
 * Watchlist error callback (error response from Volley).
 *
 * Behaviour:
 *  - Shows a failure toast if requested, counts failed automatic refreshes and
 *    stops the refresh indicator.
 *  - If the fragment is still active, shows the local portfolios instead.
 */
class PortfolioErrorListener implements Response.ErrorListener {

	private GsonRequest<?> pendingRequest;

	final PortfolioFragment portfolioFragment;

	PortfolioErrorListener(PortfolioFragment fragment) {
		portfolioFragment = fragment;
	}

	public void setPendingRequest(GsonRequest<?> request) {
		pendingRequest = request;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.warn(PortfolioFragment.TAG, "respone error = " + error.getMessage());
		Logger2.debug(PortfolioFragment.TAG, "onErrorResponse " + portfolioFragment.isActive);

		// The toast needs both flags, so a pull-down refresh without the button press fails
		// silently.
		if (portfolioFragment.isNotAutoRefresh && portfolioFragment.isRefreshButtonClick) {
			portfolioFragment.toast = CFToast.makeText(portfolioFragment.activity4, portfolioFragment.getString(R.string.update_failed), 0, CFToast.Status.Failed,
					CommonUtils.formatTimeOnly(System.currentTimeMillis()), 0);
			portfolioFragment.toast.show();
		}

		if (!portfolioFragment.isNotAutoRefresh) {
			// Only automatic refreshes raise the count; PortfolioResponseListener resets it to 0
			// after a fresh network success.
			++portfolioFragment.retryCount;
		}

		// The header is updated on every error, even a manual one where the count did not change.
		portfolioFragment.updateHeaderForCount(portfolioFragment.retryCount);

		Logger2.debug(PortfolioFragment.TAG, "onErrorResponse PORTFOLIO " + portfolioFragment.isActive);
		portfolioFragment.pullDownRefreshComplete(false);
		if (portfolioFragment.isActive) {
			Logger2.debug(PortfolioFragment.TAG, "onErrorResponse PORTFOLIO mPortfolioFragment.refreshData  already ---");
			List<Portfolio> l = portfolioFragment.getLocalPortfolios();
			portfolioFragment.refreshData(l, portfolioFragment.sortOrder, false, false);
		}
		// Cleared only after the fallback check, so the local list is shown only while the flag
		// was still set.
		portfolioFragment.isActive = false;
	}
}
