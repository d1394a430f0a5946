/*
 * Caches a row layout and its four TextViews for reuse in table rows.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.LinearLayout;
import android.widget.TextView;

class TableRowViewHolder {
    LinearLayout rowLayout;
    TextView firstView;
    TextView secondView;
    TextView thirdView;
    TextView fourthView;
}
