package com.selnotix.cwealth.adapter.portfolio;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a body row of AddtionalIssueAdapter: one or two cell text views and the row layout
 * (rowLayout for the zfsm table, zyzbLayout for the zfjd table) that gets the stripe colour.
 */
class BodyHolder {
    TextView firstText;
    TextView secondText;
    /**
     * Which of the two layouts holds the row depends on the table being drawn.
     */
    LinearLayout rowLayout;
    RelativeLayout zyzbLayout;
}
