/*
 * Raw comparator that orders new-stock subjects by price, lowest first. The stored fragment is
 * never read.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.NewStockSubject;

import java.util.Comparator;

class PriceAscComparator implements Comparator {
	final NewStockListFragment fragment;
	PriceAscComparator(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		
		// Float.compare gives a total order: -0.0 sorts before 0.0, and NaN sorts after every
		// number.
		return compareByPrice((NewStockSubject)lhs, (NewStockSubject)rhs);
	}
	
	public int compareByPrice(NewStockSubject lhs, NewStockSubject rhs) {
		// A lower lhs sorts first; equal prices compare equal.
		return Float.compare(lhs.price, rhs.price);
	}
}
