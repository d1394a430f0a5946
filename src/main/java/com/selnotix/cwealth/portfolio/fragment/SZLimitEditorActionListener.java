/*
 * Editor-action handler for the SZ limit field. It logs every action and treats the IME Done
 * action or an Enter key event as a request to calculate.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selnotix.cwealth.util.Logger2;

class SZLimitEditorActionListener implements TextView.OnEditorActionListener {
	final NewStockCalculatorFragment fragment; 
	SZLimitEditorActionListener (NewStockCalculatorFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Logger2.info(NewStockCalculatorFragment.TAG, "onEditorAction::v = " +
		v.getId() + " actionId = " + actionId + " event = " + event);
		
		// Returning false for other actions lets the system apply its default IME behaviour, such
		// as moving focus.
		boolean handled = false;
		// "Done" or Enter hides the keyboard and starts the calculation
		if (actionId == EditorInfo.IME_ACTION_DONE || 
			(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			
			((InputMethodManager)NewStockCalculatorFragment.appContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			// performClick dispatches to the button's own click listener, so calculation follows
			// the same path as a tap.
			fragment.calcButton.performClick();
			handled = true;
		}
		
		return handled;
	}
}
