/*
 * Watches touches on the industry position list and forwards every event to the activity's
 * horizontal header scroll view. It consumes a move only when the horizontal motion since the
 * previous event is larger than the vertical motion. The last coordinates are kept between calls
 * for that comparison.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class IndustryPositionTouchListener implements View.OnTouchListener {

    final IndustryPositionActivity activity;

    /**
     * lastX and lastY start at 0 and keep the previous event's position, including across separate
     * gestures.
     */
    private float lastX;
    private float lastY;

    IndustryPositionTouchListener(IndustryPositionActivity activity) {

        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch( View view, MotionEvent event ) {
        // The deltas are measured from the last event this listener saw, before lastX and lastY
        // are overwritten.
        float xDis = event.getX() - lastX;
        float yDis = event.getY() - lastY;
        lastX = event.getX();
        lastY = event.getY();
        // Every event reaches the header scroll view, whether or not it is consumed below.
        activity.horiScrollView.onTouchEvent(event);
        Logger2.info(IndustryPositionActivity.TAG,"onTouch::event.action = "+event.getAction()
                        +" Math.abs(xDis) = "+Math.abs(xDis)
                        +" Math.abs(yDis) = "+Math.abs(yDis));
        // consume mostly horizontal moves
        if(event.getActionMasked() != MotionEvent.ACTION_DOWN && (Math.abs(xDis)-Math.abs(yDis))>0){
            // Example: a move from (100,50) to (130,60) gives |30|-|10| = 20 > 0, so it is
            // consumed. Equal deltas are not consumed, and ACTION_DOWN is never consumed.
            return true;
        }else{
            return false;
        }
    }
}
