/*
 * Sorts industry position items by pe, largest first; compare delegates to comparePe. The stored
 * activity plays no part in the comparison.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;

import java.util.Comparator;

class IndustryPeDescendingComparator implements Comparator<IndustryPositionItem> {
	final IndustryPositionActivity activity;

	IndustryPeDescendingComparator(IndustryPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(IndustryPositionItem r1, IndustryPositionItem r2) {
		return comparePe(r1, r2);
	}

	/**
	 * Orders items by pe, largest first. Equal values return 0.
	 */
	public int comparePe(IndustryPositionItem r1, IndustryPositionItem r2) {
		// The signs are flipped relative to ascending. For example, pe 8 versus 15 returns 1, so
		// the item with pe 15 comes first.
		if (r1.pe < r2.pe) {
			return 1;
		} else if (r1.pe > r2.pe) {
			return -1;
		} else {
			return 0;
		}
	}
}
