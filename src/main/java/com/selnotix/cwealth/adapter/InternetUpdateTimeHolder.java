/*
 * Holds the single TextView reference of one list row for reuse.
 */
package com.selnotix.cwealth.adapter;

import android.widget.TextView;

class InternetUpdateTimeHolder {
    TextView updateTimeView;
}
