/*
 * Orders new-stock subjects by issue_date descending, so later dates come first. The stored
 * fragment is never read.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.NewStockSubject;

import java.text.Collator;
import java.util.Comparator;

class DateDescComparator implements Comparator<Object> {
	final NewStockListFragment fragment;
	DateDescComparator(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByIssueDate((NewStockSubject)lhs, (NewStockSubject)rhs);
	}
	
	public int compareByIssueDate(NewStockSubject lhs, NewStockSubject rhs) {
		// Only the date comparison swaps its operands. Ties on date still sort by code ascending
		// with the default-locale collator, exactly as in the ascending comparator.
		int ret = rhs.issue_date.compareTo(lhs.issue_date);
		if (ret == 0) {
			ret = Collator.getInstance().compare(lhs.code, rhs.code);
		}
		return ret;
	}
}
