/*
 * Orders new-stock subjects by issue_date ascending, using that field's natural order. Subjects
 * with equal dates are ordered by code. The stored fragment is never read.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.NewStockSubject;

import java.text.Collator;
import java.util.Comparator;

class DateAscComparator implements Comparator<Object> {
	final NewStockListFragment fragment;
	DateAscComparator(NewStockListFragment fragment) {
		this.fragment = fragment;
	}	
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByIssueDate((NewStockSubject)lhs, (NewStockSubject)rhs);
	}
	
	public int compareByIssueDate(NewStockSubject lhs, NewStockSubject rhs) {
		int ret = lhs.issue_date.compareTo(rhs.issue_date);
		// Equal dates fall back to the default-locale collator on code. For example, two subjects
		// issued the same day keep a stable code order between sorts.
		if (ret == 0) {
			ret = Collator.getInstance().compare(lhs.code, rhs.code);
		}
		return ret;
	}
}
