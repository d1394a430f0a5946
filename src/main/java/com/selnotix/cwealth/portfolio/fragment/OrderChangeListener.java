/*
 * Callback contract for handing a newly chosen PortfolioFragment.Order to a listener.
 */
package com.selnotix.cwealth.portfolio.fragment;

public interface OrderChangeListener {

    void onOrderChanged(PortfolioFragment.Order order);

}
