/*
 * Holds the title TextView of a row so that it is looked up only once.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class TitleViewHolder {
    TextView titleView;
}
