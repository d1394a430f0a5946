/*
 * Tab states for the stock screen. The names also tag the added child fragments.
 */
package com.selnotix.cwealth.fragment;

enum StockFragmentTab {
	PORTFOLIO,
	MARKET,
	NO_DATA
}
