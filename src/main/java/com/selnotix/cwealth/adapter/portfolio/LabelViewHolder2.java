/*
 * Holds the single label TextView of a row for reuse.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class LabelViewHolder2 {
    TextView labelView;
}
