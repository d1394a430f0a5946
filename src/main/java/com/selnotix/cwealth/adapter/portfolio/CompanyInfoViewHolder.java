/*
 * Caches the three TextViews of a company info row for reuse.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class CompanyInfoViewHolder {
    TextView titleView;
    TextView dateView;
    TextView contentView;
}
