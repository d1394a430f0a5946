/*
 * Touch handler for the "more" control that sets its pressed look itself and opens
 * AllOperateMethodsActivity when the finger lifts. ACTION_DOWN, and any ACTION_MOVE inside the
 * view, set the more_pressed colour and icon_more_2. A move outside the view, ACTION_CANCEL and
 * ACTION_UP restore blue text and icon_more_720.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.selnotix.cwealth.R;

class MoreButtonTouchListener implements View.OnTouchListener {
    MoreButtonTouchListener(final ShortInternetDetailsActivity activity) {
        this.activity = activity;
    }

    final ShortInternetDetailsActivity activity;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.moreText.setTextColor(activity.getResources().getColor(R.color.more_pressed));
                activity.moreIcon.setImageResource(R.drawable.icon_more_2);
                break;
            // ACTION_UP starts the activity wherever the finger lifts, including after a drag
            // outside the view.
            case MotionEvent.ACTION_UP:
                activity.moreText.setTextColor(activity.getResources().getColor(R.color.blue));
                activity.moreIcon.setImageResource(R.drawable.icon_more_720);
                Intent intent = new Intent(activity.getBaseContext(), AllOperateMethodsActivity.class);
                intent.putExtra("methods", activity.emptyText);
                activity.startActivity(intent);
                break;
            case MotionEvent.ACTION_MOVE:
                // Touch coordinates are relative to the view, so on a view 200px wide, an x of 250
                // falls outside and restores the normal look, while an x of 120 keeps the pressed
                // look.
                if (event.getX() > 0 && event.getX() < view.getWidth() && event.getY() > 0 && event.getY() < view.getHeight()) {
                    activity.moreText.setTextColor(activity.getResources().getColor(R.color.more_pressed));
                    activity.moreIcon.setImageResource(R.drawable.icon_more_2);
                } else {
                    activity.moreText.setTextColor(activity.getResources().getColor(R.color.blue));
                    activity.moreIcon.setImageResource(R.drawable.icon_more_720);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activity.moreText.setTextColor(activity.getResources().getColor(R.color.blue));
                activity.moreIcon.setImageResource(R.drawable.icon_more_720);
                break;
        }
        // Returning true consumes the gesture, so later MOVE and UP events keep coming to this
        // listener and the view's own click handling never sees them.
        return true;
    }
}
