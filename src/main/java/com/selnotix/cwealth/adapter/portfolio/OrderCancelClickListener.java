/*
 * Turns a click on a row's cancel view into a call to the adapter's OrderCancelListener with that
 * row's order id, and does nothing while no listener is set.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.view.View;

import com.selnotix.cwealth.bean.portfolio.OpenOrderData;

class OrderCancelClickListener implements View.OnClickListener {
	final OpenOrderAdapter adapter;
	final OpenOrderData data;

	OrderCancelClickListener(OpenOrderAdapter adapter, OpenOrderData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onOrderCancel(data.order_id);
		}
	}
}
