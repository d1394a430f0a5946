/*
 * Forwards a tap on a row's delete icon to the adapter's delete listener, with the position
 * captured when the row was last bound.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.view.View;

class DeleteClickListener implements android.view.View.OnClickListener {
    final StockStareAdapter owner;
    final int position;

    DeleteClickListener(StockStareAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.deleteListener.onItemDelete(position);
    }

}
