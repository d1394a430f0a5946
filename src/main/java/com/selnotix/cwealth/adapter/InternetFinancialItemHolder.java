/*
 * Holds five TextView references of one list row for reuse.
 */
package com.selnotix.cwealth.adapter;

import android.widget.TextView;

class InternetFinancialItemHolder {
    TextView nameView;
    TextView fundView;
    TextView rateView;
    TextView limitView;
    TextView liquidationView;
}
