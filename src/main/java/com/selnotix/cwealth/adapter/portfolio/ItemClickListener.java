/*
 * Callback that receives the clicked view and a position; the rank adapter passes a group
 * position.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}
