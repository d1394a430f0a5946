/*
 * Keeps StockRemindActivity's updownSwitch in step with focus. Gaining focus checks it. Losing
 * focus unchecks it only when updownInput is empty; TextUtils.isEmpty also treats null as empty. A
 * switch with an entered value stays as it is.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.TextUtils;
import android.view.View;

class PriceDownFocusListener implements View.OnFocusChangeListener {
	final StockRemindActivity activity;

	public void onFocusChange(View view, boolean flag) {
		if (flag) {
			activity.updownSwitch.setChecked(flag);
		} else if (TextUtils.isEmpty(((CharSequence) (activity.updownInput)))) {
			activity.updownSwitch.setChecked(flag);
		}
	}

	PriceDownFocusListener(StockRemindActivity stockremindactivity) {
		activity = stockremindactivity;
	}
}
