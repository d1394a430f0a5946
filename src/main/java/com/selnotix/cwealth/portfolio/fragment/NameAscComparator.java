/*
 * Orders new-stock subjects by code ascending, using a collator for the Chinese locale. The stored
 * fragment is never read.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.NewStockSubject;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class NameAscComparator implements Comparator<Object> {
	final NewStockListFragment fragment;
	NameAscComparator(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByCode((NewStockSubject)lhs, (NewStockSubject)rhs);
	}
	
	public int compareByCode(NewStockSubject lhs, NewStockSubject rhs) {
		// A collator is fetched on every comparison, so the sort order follows the Chinese-locale
		// rules rather than raw character values.
		return Collator.getInstance(Locale.CHINESE).compare(lhs.code, rhs.code);
	} 
}
