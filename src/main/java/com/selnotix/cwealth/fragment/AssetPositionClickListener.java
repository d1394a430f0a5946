/*
 * Forwards an order-cancel callback from the portfolio adapter to the asset fragment, passing the
 * order id unchanged to cancelOrder.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.adapter.portfolio.OrderCancelListener;

class AssetPositionClickListener implements OrderCancelListener {

    final AssetFragment fragment;

    AssetPositionClickListener(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderCancel(int id) {
        fragment.cancelOrder(id);
    }
}
