/*
 * Sorts industry position items by retained profit, largest first; compare delegates to
 * compareRetainedProfit. The comparison reads only the two items, so the stored activity never
 * affects the result.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;

import java.util.Comparator;

class IndustryRetainedProfitDescendingComparator
		implements Comparator<IndustryPositionItem> {
	final IndustryPositionActivity activity;

	IndustryRetainedProfitDescendingComparator(IndustryPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(IndustryPositionItem r1, IndustryPositionItem r2) {
		return compareRetainedProfit(r1, r2);
	}

	/**
	 * Orders items by retained_profit, largest first. Equal values return 0.
	 */
	public int compareRetainedProfit(IndustryPositionItem r1,
			IndustryPositionItem r2) {
		// The signs are the reverse of the ascending comparator. For example, 50 versus 20 returns
		// -1, so the item with 50 sorts first.
		if (r1.retained_profit < r2.retained_profit) {
			return 1;
		} else if (r1.retained_profit > r2.retained_profit) {
			return -1;
		} else {
			return 0;
		}
	}
}
