/*
 * Raw comparator that orders new-stock subjects by amount, smallest first. The stored fragment is
 * never read.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.NewStockSubject;

import java.util.Comparator;

class VolumeAscComparator implements Comparator{
	final NewStockListFragment fragment;
	VolumeAscComparator(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments are cast to NewStockSubject, so any other element type makes the sort
		// throw ClassCastException.
		return compareByAmount((NewStockSubject)lhs, (NewStockSubject)rhs);
	}
	
	public int compareByAmount(NewStockSubject lhs, NewStockSubject rhs) {
		// A smaller lhs sorts first; equal amounts compare equal.
		return Integer.compare(lhs.amount, rhs.amount);
	}
}
