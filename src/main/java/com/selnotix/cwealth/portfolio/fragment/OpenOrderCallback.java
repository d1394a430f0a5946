/*
 * Handles the open-orders reply. On status 0 it hides loading, replaces the fragment's
 * mOpenOrderData with the response list, shows the empty state or refreshes the adapter, and
 * finishes pull-refresh as successful. Any other status goes to onRefreshResult with the fromCache
 * flag fixed at construction.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.OpenOrderRawData;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

/**
 * Response callback for the open-orders request.
 * Populates the list on success (status == 0), otherwise reports the failure to the fragment.
 */
class OpenOrderCallback implements CacheAwareCallback {

	final OpenOrderFragment orderFragment;
	/**
	 * Fixed when the request is built, unlike the per-response isFromCache; only the failure path
	 * reads it.
	 */
	final boolean fromCache;

	OpenOrderCallback(OpenOrderFragment fragment, boolean fromCache) {
		orderFragment = fragment;
		this.fromCache = fromCache;
	}

	@Override
	public void onResponse(Object response, boolean isFromCache) {
		handleResponse((OpenOrderRawData) response, isFromCache);
	}

	/**
	 * Handles server responses for open-order queries.
	 */
	public void handleResponse(OpenOrderRawData result, boolean isFromCache) {
		Logger2.debug(OpenOrderFragment.TAG, "openOrderResponseListener onResponse::result = " + result.toString());
		if (result.status == 0) {
			Logger2.info(OpenOrderFragment.TAG, "openOrderResponseListener onResponse isFromCache = " + isFromCache);
			orderFragment.hideLoading();
			// Assigned even when null; a null list leaves the empty state and adapter untouched,
			// but pull-refresh is still finished.
			orderFragment.mOpenOrderData = result.data;
			if (orderFragment.mOpenOrderData != null) {
				if (orderFragment.mOpenOrderData.size() == 0) {
					orderFragment.showEmptyState();
				} else {
					orderFragment.hideEmptyState();
					orderFragment.mOrderAdapter.refreshData(orderFragment.mOpenOrderData);
				}
			}
			orderFragment.finishPullRefresh(true);
		} else {
			Logger2.error(OpenOrderFragment.TAG, "onResponse::result.status = " + result.status);
			orderFragment.onRefreshResult(fromCache);
		}
	}
}
