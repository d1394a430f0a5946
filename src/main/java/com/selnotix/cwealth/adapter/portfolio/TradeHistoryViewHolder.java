/*
 * Caches the six TextViews of a trade history row, along with the TradeHistoryAdapter that created
 * it.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class TradeHistoryViewHolder {
    TextView nameView;
    TextView todoView;
    TextView typeView;
    TextView priceView;
    TextView numView;
    TextView timeView;
    final TradeHistoryAdapter owner;

    TradeHistoryViewHolder(TradeHistoryAdapter owner){
        this.owner = owner;
    }
}
