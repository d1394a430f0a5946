/*
 * Caches the five text views of one new-stock strategy row.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class NewStockStrategyViewHolder {

    TextView nameView;
    TextView codeView;
    TextView dateView;
    TextView priceView;
    TextView volumeView;
}
