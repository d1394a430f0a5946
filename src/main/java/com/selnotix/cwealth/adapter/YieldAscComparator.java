/*
 * Orders products by yield, smallest first, using the yield values' own compareTo;
 * InternetOrderClickListener uses it for the ascending case. Calling compareTo on a null yield
 * throws, so sorting needs yields set.
 */
package com.selnotix.cwealth.adapter;

import com.selnotix.cwealth.bean.InternetFinancialProduct;

import java.util.Comparator;

class YieldAscComparator implements Comparator{

    final InternetOrderClickListener listener;

    YieldAscComparator(InternetOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        InternetFinancialProduct lProd = (InternetFinancialProduct) lhs; 
        InternetFinancialProduct rProd = (InternetFinancialProduct) rhs;
        return compareProducts(lProd, rProd);
    }

    public int compareProducts(InternetFinancialProduct lProd, InternetFinancialProduct rProd) {
        return lProd.yield.compareTo(rProd.yield);
    }
}
