/*
 * Caches the views of a rank child row, including the ratio layout and suspension date that swap
 * places for suspended groups, and the recommend indicator.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PlateDetailViewHolder {
    TextView nameView;
    TextView codeView;
    TextView priceView;
    TextView ratioView;
    TextView amountView;
    TextView suspendDateView;
    RelativeLayout ratioLayout;
    ImageView recommendIndicator;
}
