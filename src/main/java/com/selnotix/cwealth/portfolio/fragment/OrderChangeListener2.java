/*
 * Second callback contract, with the same single method, for receiving a changed
 * PortfolioFragment.Order.
 */
package com.selnotix.cwealth.portfolio.fragment;

public interface OrderChangeListener2 {

    void onOrderChanged(PortfolioFragment.Order order);

}
