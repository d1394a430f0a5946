/*
 * Caches the five TextViews of a plate details row for reuse.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class PlateDetailsViewHolder2 {
    TextView nameView;
    TextView codeView;
    TextView priceView;
    TextView ratioView;
    TextView amountView;
}
