/*
 * Forwards a tap on a row's top icon to the adapter's top listener with the position bound for
 * that row, and does nothing when no listener is set.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.view.View;

class TopClickListener implements android.view.View.OnClickListener {
    final StockStareAdapter owner;
    final int position;
    TopClickListener(StockStareAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.topListener != null) {
            owner.topListener.onItemTop(position);
        }
    }
}
