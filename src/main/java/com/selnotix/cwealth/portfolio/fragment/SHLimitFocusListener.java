/*
 * When the SH limit field loses focus, this re-validates it, updates its displayed status, and
 * then refreshes the calculate button. Gaining focus triggers nothing.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;

class SHLimitFocusListener implements android.view.View.OnFocusChangeListener {
	final NewStockCalculatorFragment fragment; 
	SHLimitFocusListener (NewStockCalculatorFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			fragment.judgeSHLimitEditTextIsError();
			fragment.setSHLimitEditTextStatus();
			fragment.setCalcButtonStatus();
		}
	}
}
