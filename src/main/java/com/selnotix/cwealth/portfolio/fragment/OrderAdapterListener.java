/*
 * Passes the adapter's cancel request for the order at a list position to the open-order fragment,
 * which carries out the cancellation.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.adapter.portfolio.OrderCancelListener;

class OrderAdapterListener implements OrderCancelListener {
	final OpenOrderFragment fragment;
	OrderAdapterListener(OpenOrderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onOrderCancel(int position) {
		
		fragment.cancelOrder(position);
	}
}
