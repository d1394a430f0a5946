/*
 * Raw comparator that orders new-stock subjects by amount_online, smallest first. The stored
 * fragment is never read.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.NewStockSubject;

import java.util.Comparator;

class OnlineAscComparator implements Comparator {
	final NewStockListFragment fragment;
	OnlineAscComparator(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments are cast, so a list holding anything other than NewStockSubject fails
		// with ClassCastException partway through the sort.
		return compareByOnlineAmount((NewStockSubject)lhs, (NewStockSubject)rhs);
	}
	
	public int compareByOnlineAmount(NewStockSubject lhs, NewStockSubject rhs) {
		// A smaller lhs sorts first; equal amounts compare equal.
		return Integer.compare(lhs.amount_online, rhs.amount_online);
	}
}
