/*
 * Raw comparator that orders new-stock subjects by amount_online, largest first. The stored
 * fragment is never read.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.NewStockSubject;

import java.util.Comparator;

class OnlineDescComparator implements Comparator {
	final NewStockListFragment fragment;
	OnlineDescComparator(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		// Integer.compare avoids the overflow that subtraction would hit with extreme values.
		// Non-NewStockSubject arguments throw ClassCastException.
		return compareByOnlineAmount((NewStockSubject)lhs, (NewStockSubject)rhs);
	}
	
	public int compareByOnlineAmount(NewStockSubject lhs, NewStockSubject rhs) {
		// A larger lhs sorts first; equal amounts compare equal.
		return Integer.compare(rhs.amount_online, lhs.amount_online);
	}
}
