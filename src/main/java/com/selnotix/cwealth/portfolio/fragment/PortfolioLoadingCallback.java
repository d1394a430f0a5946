/*
 * Single-method callback receiving a boolean loading-state change.
 */
package com.selnotix.cwealth.portfolio.fragment;

public interface PortfolioLoadingCallback {
	void onLoadingChanged(boolean isLoading);
}
