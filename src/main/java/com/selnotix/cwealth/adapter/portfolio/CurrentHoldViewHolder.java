/*
 * Caches the views of one holding row so that rebinding a recycled row skips findViewById. It is
 * filled once on inflation and kept in the row's tag, together with the adapter that made it.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CurrentHoldViewHolder {
    View itemAbove;
    TextView nameAndCode;
    TextView currentPrice;
    TextView newestValue;
    TextView costPrice;
    TextView positionNumber;
    TextView gainOrLoss;
    TextView puttableNumber;
    TextView buyButton;
    TextView sellButton;
    RelativeLayout cannotSellLayout;

    final CurrentHoldAdapter owner;

    CurrentHoldViewHolder(CurrentHoldAdapter owner) {
        this.owner = owner;
    }
}
