/*
 * Raw comparator that orders new-stock subjects by amount, largest first. The stored fragment is
 * never read.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.NewStockSubject;

import java.util.Comparator;

class VolumeDescComparator implements Comparator {
	final NewStockListFragment fragment;
	VolumeDescComparator(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		// Integer.compare is used because subtracting extreme amounts could overflow and flip the
		// order.
		return compareByAmount((NewStockSubject)lhs, (NewStockSubject)rhs);
	}
	
	public int compareByAmount(NewStockSubject lhs, NewStockSubject rhs) {
		// A larger lhs sorts first; equal amounts compare equal.
		return Integer.compare(rhs.amount, lhs.amount);
	}
}
