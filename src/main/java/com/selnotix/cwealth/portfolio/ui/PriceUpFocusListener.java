/*
 * Mirrors focus changes onto StockRemindActivity's lowPriceSwitch. Gaining focus checks the
 * switch. Losing focus unchecks it only when lowPriceInput is null or empty.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.TextUtils;
import android.view.View;

class PriceUpFocusListener implements View.OnFocusChangeListener {
	final StockRemindActivity activity;

	public void onFocusChange(View view, boolean flag) {
		if (flag) {
			activity.lowPriceSwitch.setChecked(flag);
		} else if (TextUtils.isEmpty(((CharSequence) (activity.lowPriceInput)))) {
			activity.lowPriceSwitch.setChecked(flag);
		}
	}

	PriceUpFocusListener(StockRemindActivity stockremindactivity) {
		activity = stockremindactivity;
	}
}
