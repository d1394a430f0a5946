/*
 * Logs every drag event delivered to the product list view and returns false, which under
 * Android's drag contract declines the drag, so the view gets no further events for it.
 */
package com.selnotix.cwealth.ui;

import android.view.DragEvent;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class InternetProductDragListener implements View.OnDragListener {
    final InternetFinancialProductListActivity activity;

    InternetProductDragListener(InternetFinancialProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        Logger2.debug("InternetFinancialProductListActivity", "event = " + event);
        return false;
    }
}
