/*
 * Callback with a single method, onRefresh, for asking the short-term screens to refresh.
 */
package com.selnotix.cwealth.fragment;

public interface ShortTermRefreshCallback {
	public void onRefresh();
}
