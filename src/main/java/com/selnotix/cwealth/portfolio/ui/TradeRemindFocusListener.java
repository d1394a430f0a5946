/*
 * Ties StockRemindActivity's highPriceSwitch to focus changes. Gaining focus checks the switch.
 * Losing focus unchecks it only while highPriceInput is null or empty, so a field holding a value
 * keeps its switch state.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.TextUtils;
import android.view.View;

class TradeRemindFocusListener implements View.OnFocusChangeListener {
	final StockRemindActivity activity;

	public void onFocusChange(View view, boolean flag) {
		if (flag) {
			activity.highPriceSwitch.setChecked(flag);
		} else if (TextUtils.isEmpty(((CharSequence) (activity.highPriceInput)))) {
			activity.highPriceSwitch.setChecked(flag);
		}
	}

	TradeRemindFocusListener(StockRemindActivity stockremindactivity) {
		activity = stockremindactivity;
	}
}
