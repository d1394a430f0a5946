package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

class BankGridTouchListener implements OnTouchListener {
    final PreferenceOfBankFinancingActivity activity;
    BankGridTouchListener(PreferenceOfBankFinancingActivity activity) {
        this.activity = activity;
    }

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.actionBank.setBackgroundResource(R.color.item_select);
			break;
		case MotionEvent.ACTION_UP:
			Logger2.d(PreferenceOfBankFinancingActivity.TAG, "ACTION_UP");
			// A release flagged as a repeat skips everything in this branch, including the color
			// reset.
			if (!CommonUtils.isRepeatClick(view)) {
				activity.actionBank.setBackgroundResource(R.color.item_color);
				// Bounds are exclusive, so a release at exactly x 0 or at the view's full width is
				// not a click.
				if (event.getX() > 0
						&& event.getX() < view.getWidth()
						&& event.getY() > 0 && event.getY() < view.getHeight()) {
					Logger2.i(PreferenceOfBankFinancingActivity.TAG,
							"bankGridView onItemClick");
					Intent intent = new Intent(activity, BankPrefActivity.class);
					intent.putExtra("use_type", 0);
					activity.startActivity(intent);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			activity.actionBank.setBackgroundResource(R.color.item_color);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getX() > 0
					&& event.getX() < view.getWidth()
					&& event.getY() > 0 && event.getY() < view.getHeight()) {
				activity.actionBank
						.setBackgroundResource(R.color.item_select);
			} else {
				activity.actionBank
						.setBackgroundResource(R.color.item_color);
			}
			break;
		default:
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this listener.
		return true;
	}

}
