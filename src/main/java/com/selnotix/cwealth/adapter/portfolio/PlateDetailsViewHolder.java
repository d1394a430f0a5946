/*
 * Caches a plate-details row's five TextViews for reuse.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class PlateDetailsViewHolder {
    TextView nameView;
    TextView codeView;
    TextView priceView;
    TextView ratioView;
    TextView amountView;
}
