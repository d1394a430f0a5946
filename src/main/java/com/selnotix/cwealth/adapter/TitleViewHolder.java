/*
 * Holder for no-picture rows, adding a title view above the content.
 */
package com.selnotix.cwealth.adapter;

import android.widget.TextView;

class TitleViewHolder extends ViewHolder {
    TextView title;
}
