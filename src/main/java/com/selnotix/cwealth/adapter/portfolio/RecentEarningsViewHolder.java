/*
 * Caches the five text views of one recent-earnings row.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class RecentEarningsViewHolder {
    TextView nameView;
    TextView codeView;
    TextView dateView;
    TextView rateView;
    TextView percentView;
}
