/*
 * Orders new-stock subjects by code descending, using a collator for the Chinese locale. The
 * stored fragment is never read.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.NewStockSubject;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class NameDescComparator implements Comparator<Object> {
	final NewStockListFragment fragment;
	NameDescComparator(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByCode((NewStockSubject)lhs, (NewStockSubject)rhs);
	}
	
	public int compareByCode(NewStockSubject lhs, NewStockSubject rhs) {
		// Passing rhs first reverses the collator's result. This is the only difference from the
		// ascending name comparator.
		return Collator.getInstance(Locale.CHINESE).compare(rhs.code, lhs.code);
	}
}
