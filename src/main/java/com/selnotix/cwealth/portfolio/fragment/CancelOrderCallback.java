/*
 * Handles the server's reply to cancelling one order, identified by the order id given at
 * construction. On status 8008 it finds that order in the fragment's shared mOpenOrderData list,
 * removes it in place, then shows the empty state or pushes the shorter list to the adapter. Any
 * other status shows the fragment's cancel-failed toast.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.CancelOrderReturnData;
import com.selnotix.cwealth.bean.portfolio.OpenOrderData;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.ToastUtils;

/**
 * Response callback for an order-cancellation request.
 * Removes the order from the in-memory list on success (status == 8008),
 * otherwise reports the failure to the fragment.
 */
class CancelOrderCallback implements CacheAwareCallback {

	final OpenOrderFragment orderFragment;
	/**
	 * Compared with each open order's order_id to find the entry to drop after a successful
	 * cancel.
	 */
	final int orderId;

	CancelOrderCallback(OpenOrderFragment fragment, int orderId) {
		orderFragment = fragment;
		this.orderId = orderId;
	}

	@Override
	public void onResponse(Object response, boolean isFromCache) {
		// The cast throws ClassCastException unless the response is a CancelOrderReturnData.
		handleCancelResponse((CancelOrderReturnData) response, isFromCache);
	}

	/**
	 * Handles server responses for order-cancellation requests.
	 */
	public void handleCancelResponse(CancelOrderReturnData result, boolean isFromCache) {
		Logger2.info(OpenOrderFragment.TAG, "requestCancelOrder cancelOrderResponseListener onResponse::result = " + result);
		if (8008 == result.status) {
			// Cancellation succeeded — remove the order from the local list and refresh the UI.
			OpenOrderData cancelledItem = null;
			if (!ListUtils.isListEmpty(orderFragment.mOpenOrderData)) {
				// The loop never breaks, so if several entries share the id, the last match is
				// kept and only that one entry is removed.
				for (int i = 0; i < orderFragment.mOpenOrderData.size(); ++i) {
					OpenOrderData order = orderFragment.mOpenOrderData.get(i);
					if (orderId == order.order_id) {
						cancelledItem = order;
					}
				}
				// If the order is no longer in the list, a successful cancel shows no toast and
				// changes no view.
				if (cancelledItem != null) {
					ToastUtils.showToast("撤单成功");
					orderFragment.mOpenOrderData.remove(cancelledItem);
					if (orderFragment.mOpenOrderData.size() == 0) {
						orderFragment.showEmptyState();
					} else {
						orderFragment.hideEmptyState();
						orderFragment.mOrderAdapter.refreshData(orderFragment.mOpenOrderData);
						orderFragment.mOrderAdapter.notifyDataSetChanged();
					}
				}
			}
		} else if (8007 == result.status) {
			orderFragment.showCancelFailedToast();
		} else {
			// Statuses other than 8008 and 8007 get the same toast as 8007, and only they are
			// logged as errors.
			Logger2.error(OpenOrderFragment.TAG, "requestCancelOrder cancelOrderResponseListener onResponse::result.status = " + result.status);
			orderFragment.showCancelFailedToast();
		}
	}
}
