/*
 * Orders bank products by seven-day rate, lowest first, boxing each seven_days_rate with
 * Double.valueOf and comparing with Double.compareTo, so rates 2.3 and 1.5 sort as 1.5, 2.3.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.bean.ShortTermBank;

import java.util.Comparator;

class ShortBankRateAscComparator implements Comparator {
	
	final ShortBankFragment fragment;

    ShortBankRateAscComparator(ShortBankFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareBanksByRateAsc((ShortTermBank)lhs, (ShortTermBank)rhs);
	}
	
	public int compareBanksByRateAsc(ShortTermBank lhs, ShortTermBank rhs) {
        return Double.valueOf(lhs.seven_days_rate).compareTo(
          Double.valueOf(rhs.seven_days_rate));
	}
}
