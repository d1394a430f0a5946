/*
 * A callback told when a refresh finishes, with a flag for whether it was automatic.
 */
package com.selnotix.cwealth.portfolio.fragment;

public interface HeaderScrollListener {
	public void onRefreshDone(boolean isAutoRefresh);
}
