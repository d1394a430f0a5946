package com.selnotix.cwealth.portfolio.fragment;

/** Callback that receives the Order selected by the user. */
public interface OrderSelectCallback {
	void onOrderSelected(PortfolioFragment.Order order);
}
