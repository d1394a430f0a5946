/*
 * Orders bank products by seven-day rate, highest first, by comparing rhs against lhs with
 * Double.compareTo, so rates 1.5 and 2.3 sort as 2.3, 1.5.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.bean.ShortTermBank;

import java.util.Comparator;

class ShortBankRateDescComparator implements Comparator {
	
	final ShortBankFragment fragment;

    ShortBankRateDescComparator(ShortBankFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareBanksByRateDesc((ShortTermBank)lhs, (ShortTermBank)rhs);
	}
	
	public int compareBanksByRateDesc(ShortTermBank lhs, ShortTermBank rhs) {
        return Double.valueOf(rhs.seven_days_rate).compareTo(
          Double.valueOf(lhs.seven_days_rate));
	}
}
