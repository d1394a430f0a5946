package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

class CurrencyGridTouchListener implements OnTouchListener {
    final PreferenceOfBankFinancingActivity activity;
    CurrencyGridTouchListener(PreferenceOfBankFinancingActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.actionCurrency.setBackgroundResource(R.color.item_select);
			break;
		case MotionEvent.ACTION_UP:
			// On a repeated click the reset to item_color is skipped along with the launch.
			if (!CommonUtils.isRepeatClick(view)) {
				activity.actionCurrency.setBackgroundResource(R.color.item_color);
				// Strict comparisons exclude the edges: a release at y equal to the view height
				// falls outside.
				if (event.getX() > 0
						&& event.getX() < view.getWidth()
						&& event.getY() > 0 && event.getY() < view.getHeight()) {
					Logger2.i(PreferenceOfBankFinancingActivity.TAG,
							"currencyGridView onItemClick");
					Intent intent = new Intent(activity,
							CurrencyPrefActivity.class);
					intent.putExtra("use_type", 0);
					activity.startActivity(intent);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			activity.actionCurrency.setBackgroundResource(R.color.item_color);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getX() > 0
					&& event.getX() < view.getWidth()
					&& event.getY() > 0 && event.getY() < view.getHeight()) {
				activity.actionCurrency
						.setBackgroundResource(R.color.item_select);
			} else {
				activity.actionCurrency
						.setBackgroundResource(R.color.item_color);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
