/*
 * Orders internet products by seven-day rate, lowest first, boxing each seven_days_rate with
 * Double.valueOf and comparing with Double.compareTo, so rates 2.3 and 1.5 sort as 1.5, 2.3.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.bean.ShortTermInternet;

import java.util.Comparator;

class ShortInternetRateAscComparator implements Comparator {
	
	final ShortInternetFragment fragment;

    ShortInternetRateAscComparator(ShortInternetFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareInternetsByRateAsc((ShortTermInternet)lhs, (ShortTermInternet)rhs);
	}
	
	public int compareInternetsByRateAsc(ShortTermInternet lhs, ShortTermInternet rhs) {
        return Double.valueOf(lhs.seven_days_rate).compareTo(
	      Double.valueOf(rhs.seven_days_rate));
	}
}
