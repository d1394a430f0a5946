package com.selnotix.cwealth.adapter;

import android.widget.TextView;

/**
 * Row view cache for a product row.
 */
class InternetFinancialItemHolder {
    TextView titleView;
    TextView yieldView;
    TextView termView;
    TextView amountView;
    TextView statusView;
}
