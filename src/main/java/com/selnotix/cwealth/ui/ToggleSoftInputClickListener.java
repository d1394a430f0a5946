/*
 * Tap handler that toggles the soft keyboard for WebViewActivity: it shows the keyboard if it is
 * hidden and hides it if it is shown, with HIDE_NOT_ALWAYS as the hide flag.
 */
package com.selnotix.cwealth.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleSoftInputClickListener implements View.OnClickListener {
	final WebViewActivity activity;

	ToggleSoftInputClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
