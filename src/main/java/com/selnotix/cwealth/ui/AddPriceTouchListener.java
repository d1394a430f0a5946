/*
 * Passes every touch on its view to the activity's setDrawableForState with addPriceLabel, the
 * action code and the two increase drawables, then returns false so the event is not consumed and
 * the view's own click handling still runs.
 */
package com.selnotix.cwealth.ui;

import android.view.MotionEvent;
import android.view.View;

import com.selnotix.cwealth.R;

class AddPriceTouchListener implements View.OnTouchListener {

    AddPriceTouchListener(final StockBusinessActivity activity) {
        this.activity = activity;
    }

    final StockBusinessActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.setDrawableForState(activity.addPriceLabel, event.getAction(), R.drawable.icon_increase_h_1080_1920, R.drawable.icon_increase_n_1080_1920);
        return false;
    }
}
