/*
 * Raw comparator that orders new-stock subjects by purchase_ceiling, lowest first. The stored
 * fragment is never read.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.NewStockSubject;

import java.util.Comparator;

class PerchaseAscComparator implements Comparator {
	final NewStockListFragment fragment;
	PerchaseAscComparator(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments are cast to NewStockSubject, so any other element type makes the sort
		// throw ClassCastException.
		return compareByPurchaseCeiling((NewStockSubject)lhs, (NewStockSubject)rhs);
	}
	
	public int compareByPurchaseCeiling(NewStockSubject lhs, NewStockSubject rhs) {
		// A lower ceiling sorts first; equal ceilings compare equal.
		return Integer.compare(lhs.purchase_ceiling, rhs.purchase_ceiling);
	}
}
