package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.Stock;

import java.util.Comparator;

/**
 * Orders stocks by the sort rules of the tab, through RankAutoFragment.compareStocks.
 */
class RankAutoStockComparator implements Comparator<Stock> {
	final RankAutoFragment fragment;

	RankAutoStockComparator(RankAutoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Stock s1, Stock s2) {
		// Any sort through this needs compareStocks to be transitive; TimSort may throw when the
		// contract breaks.
		return fragment.compareStocks(s1, s2);
	}
}
