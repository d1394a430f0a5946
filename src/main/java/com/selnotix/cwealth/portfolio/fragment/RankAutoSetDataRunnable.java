package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.Stock;

import java.util.List;

class RankAutoSetDataRunnable implements Runnable {
	final RankAutoFragment fragment;
	final List<Stock> stocks;

	RankAutoSetDataRunnable(RankAutoFragment fragment, List<Stock> stocks) {
		this.fragment = fragment;
		this.stocks = stocks;
	}

	@Override
	public void run() {
		// Type 5 is the sort refresh; the fragment then holds the sorted list.
		fragment.adapter.refreshData2(stocks, false, 5);
		// The sorted list replaces stockList by reference, so later merges change this same list
		// object.
		fragment.stockList = stocks;
	}
}
