/*
 * Hides the soft keyboard whenever the calculator's view is touched, using the window token of the
 * touched view.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnotix.cwealth.util.Logger2;

class HideKeyboardTouchListener implements View.OnTouchListener {

	final NewStockCalculatorFragment fragment;
	
	HideKeyboardTouchListener(NewStockCalculatorFragment fragment) {
		this.fragment = fragment;
	}
	
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger2.info(NewStockCalculatorFragment.TAG, "mCurrentView___onTouch()");
        InputMethodManager imm = (InputMethodManager) this.fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup may return null, in which case nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view and its children still receive
        // and handle it.
        return false;
    }

}
