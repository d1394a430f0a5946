/*
 * Holds the icon and title views of one calendar group row, cached in the row's tag.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.ImageView;
import android.widget.TextView;

class CalendarTitleViewHolder {
    ImageView iconView;
    TextView titleView;
}
