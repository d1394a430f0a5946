/*
 * Orders fund products by seven-day rate, lowest first, boxing each seven_days_rate with
 * Double.valueOf and comparing with Double.compareTo, so rates 2.3 and 1.5 sort as 1.5, 2.3.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.bean.ShortTermFund;

import java.util.Comparator;

class ShortFundRateAscComparator implements Comparator {

	final ShortFundFragment fragment;

    ShortFundRateAscComparator(ShortFundFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareFundsByRateAsc((ShortTermFund)lhs, (ShortTermFund)rhs);
	}
	
	public int compareFundsByRateAsc(ShortTermFund lhs, ShortTermFund rhs) {
        return Double.valueOf(lhs.seven_days_rate).compareTo(
	      Double.valueOf(rhs.seven_days_rate));
	}
}
