package com.selnotix.cwealth.portfolio.fragment;

/**
 * Told by PortfolioFragment whether its refresh is failing (two or more failures in a row), so
 * the hosting header can show it.
 */
public interface PortfolioStateListener {
	/**
	 * True while the refresh keeps failing, false once it works again.
	 */
	public void onPortfolioToggled(boolean select);
}
