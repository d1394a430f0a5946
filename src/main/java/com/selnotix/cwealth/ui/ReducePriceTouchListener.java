/*
 * Passes every touch on its view to setDrawableForState with reducePriceLabel, the action code and
 * the two reduce drawables, then returns false so the event continues to the view's own handling.
 */
package com.selnotix.cwealth.ui;

import android.view.MotionEvent;
import android.view.View;

import com.selnotix.cwealth.R;

class ReducePriceTouchListener implements View.OnTouchListener {

    ReducePriceTouchListener(final StockBusinessActivity activity) {
        this.activity = activity;
    }

    final StockBusinessActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.setDrawableForState(activity.reducePriceLabel, event.getAction(), R.drawable.icon_reduce_h_1080_1920, R.drawable.icon_reduce_n_1080_1920);
        return false;
    }
}
