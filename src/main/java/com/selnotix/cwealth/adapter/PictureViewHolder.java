/*
 * Holder for picture rows, adding a title view and a thumbnail view.
 */
package com.selnotix.cwealth.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PictureViewHolder extends ViewHolder {
    TextView title;
    ImageView image;
}
