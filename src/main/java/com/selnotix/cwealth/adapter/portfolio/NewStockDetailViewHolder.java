/*
 * Caches the name, code, price and volume views of one calendar child row.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class NewStockDetailViewHolder {
    TextView nameView;
    TextView codeView;
    TextView priceView;
    TextView volumeView;
}
