/*
 * Caches the icon, name and more views of one rank group row.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView moreView;
}
