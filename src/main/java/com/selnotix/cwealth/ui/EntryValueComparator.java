/*
 * Orders map entries with Integer values in ascending order for BankFinancialFilterActivity,
 * through a raw Comparator that casts both arguments.
 */
package com.selnotix.cwealth.ui;

import java.util.Comparator;
import java.util.Map;

/**
 * 按Map.Entry的值升序比较
 * 
 */
class EntryValueComparator implements Comparator {


	final BankFinancialFilterActivity activity;

	EntryValueComparator(BankFinancialFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareValues((Map.Entry<Integer, Integer>) lhs, (Map.Entry<Integer, Integer>) rhs);
	}

	public int compareValues(Map.Entry<Integer, Integer> e1, Map.Entry<Integer, Integer> e2) {
		int place1 = (Integer) e1.getValue();
		int place2 = (Integer) e2.getValue();
		// A negative result puts e1 first; values 3 and 5 give -2, so the entry holding 3 sorts
		// earlier.
		return place1 - place2;
	}
}
