/*
 * Caches the name view of an "np" search row and keeps the SearchResultAdapter that created it.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

/**
 * PlateViewHolder2
 * @description 新平台个股 ViewHolder
 */
class PlateViewHolder2 {
	final SearchResultAdapter adapter;
    PlateViewHolder2(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
    TextView nameView;
}
