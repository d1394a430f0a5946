/*
 * Passes every touch on its view to the activity's setDrawableForState with addQuantityLabel, the
 * action code and the two increase drawables. It returns false, so the event is not consumed and
 * the view's own click handling still runs.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.selnotix.cwealth.R;

class PriceIncreaseTouchListener implements View.OnTouchListener {

    PriceIncreaseTouchListener(final StockBusinessActivity activity) {
        this.activity = activity;
    }

    final StockBusinessActivity activity;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.setDrawableForState(activity.addQuantityLabel, event.getAction(), R.drawable.icon_increase_h_1080_1920, R.drawable.icon_increase_n_1080_1920);
        return false;
    }
}
