/*
 * Caches the name and ratio text views of one IndustryAdapter grid cell.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class IndustryViewHolder {
    TextView nameText;
    TextView ratioText;
}
