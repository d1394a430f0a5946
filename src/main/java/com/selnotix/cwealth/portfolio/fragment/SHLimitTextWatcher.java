/*
 * After every edit to the SH limit field, this re-validates it and refreshes the calculate button.
 * Updating the field's status is left to the focus listener.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SHLimitTextWatcher implements TextWatcher {
	final NewStockCalculatorFragment fragment;
	SHLimitTextWatcher (NewStockCalculatorFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		fragment.judgeSHLimitEditTextIsError();
		fragment.setCalcButtonStatus();
	}
}
