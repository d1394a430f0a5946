/*
 * Passes every touch on its view to the activity's setDrawableForState with reduceQuantityLabel,
 * the action code and the two reduce drawables. It returns false, so the event is not consumed and
 * the view's own click handling still runs.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.selnotix.cwealth.R;

class ReduceQuantityTouchListener implements View.OnTouchListener {

    ReduceQuantityTouchListener(final StockBusinessActivity activity) {
        this.activity = activity;
    }

    final StockBusinessActivity activity;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.setDrawableForState(activity.reduceQuantityLabel, event.getAction(), R.drawable.icon_reduce_h_1080_1920, R.drawable.icon_reduce_n_1080_1920);
        return false;
    }
}
