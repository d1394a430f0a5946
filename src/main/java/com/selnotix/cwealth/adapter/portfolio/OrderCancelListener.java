/*
 * Receives the order id when a row's cancel control is clicked.
 */
package com.selnotix.cwealth.adapter.portfolio;

public interface OrderCancelListener {
	void onOrderCancel(int id);
}
