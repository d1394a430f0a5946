/*
 * Caches a row's header layout, content layout and three text views so a recycled row can reuse
 * them.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FinanceRowHolder {
    RelativeLayout headerLayout;
    LinearLayout contentLayout;
    TextView labelView;
    TextView changeView;
    TextView valueView;
}
