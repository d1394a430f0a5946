package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

/**
 * GuBaViewHolder class of guba
 *
 */
class GuBaViewHolder {
    TextView nameView;
}
