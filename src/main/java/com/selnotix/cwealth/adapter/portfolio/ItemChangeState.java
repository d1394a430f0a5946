/*
 * Ties a state number and a pending flag to its owning adapter.
 */
package com.selnotix.cwealth.adapter.portfolio;

public class ItemChangeState {

	final AutoRefreshAdapter adapter;

	int state;
	boolean isPending;

	protected ItemChangeState(AutoRefreshAdapter adapter) {
		this.adapter = adapter;
	}
}
