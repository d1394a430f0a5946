/*
 * Orders fund products by seven-day rate, highest first, by comparing rhs against lhs with
 * Double.compareTo, so rates 1.5 and 2.3 sort as 2.3, 1.5.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.bean.ShortTermFund;

import java.util.Comparator;

class ShortFundRateDescComparator implements Comparator {
	
	final ShortFundFragment fragment;

	ShortFundRateDescComparator(ShortFundFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareFundsByRateDesc((ShortTermFund)lhs, (ShortTermFund)rhs);
	}
	
	public int compareFundsByRateDesc(ShortTermFund lhs, ShortTermFund rhs) {
        return Double.valueOf(rhs.seven_days_rate).compareTo(
                Double.valueOf(lhs.seven_days_rate));
	}
}
