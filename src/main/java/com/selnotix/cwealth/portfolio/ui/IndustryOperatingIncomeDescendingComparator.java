/*
 * Sorts industry position items by operating income, largest first; compare simply delegates to
 * compareOperatingIncome. The comparison reads only the two items, so the stored activity never
 * affects the result.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;

import java.util.Comparator;

class IndustryOperatingIncomeDescendingComparator
		implements Comparator<IndustryPositionItem> {
	final IndustryPositionActivity activity;

	IndustryOperatingIncomeDescendingComparator(IndustryPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(IndustryPositionItem r1, IndustryPositionItem r2) {
		return compareOperatingIncome(r1, r2);
	}

	/**
	 * Orders items by operating_income, largest first. Equal values return 0.
	 */
	public int compareOperatingIncome(IndustryPositionItem r1,
			IndustryPositionItem r2) {
		// The signs are the reverse of the ascending comparator. For example, 100 versus 250
		// returns 1, so the item with 250 sorts first.
		if (r1.operating_income < r2.operating_income) {
			return 1;
		} else if (r1.operating_income > r2.operating_income) {
			return -1;
		} else {
			return 0;
		}
	}
}
