/*
 * Orders products by yield, largest first, by swapping the operands of compareTo;
 * InternetOrderClickListener uses it for the descending case, including the first click.
 */
package com.selnotix.cwealth.adapter;

import com.selnotix.cwealth.bean.InternetFinancialProduct;

import java.util.Comparator;

class YieldDescComparator implements Comparator{

    final InternetOrderClickListener listener;

    YieldDescComparator(InternetOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        InternetFinancialProduct lProd = (InternetFinancialProduct) lhs; 
        InternetFinancialProduct rProd = (InternetFinancialProduct) rhs;
        return compareProducts(lProd, rProd);
    }

    public int compareProducts(InternetFinancialProduct lProd, InternetFinancialProduct rProd) {
        return rProd.yield.compareTo(lProd.yield);
    }
}
