/*
 * Watches the budget input and, after each edit, has the calculator fragment re-check the budget
 * for an error and then update the calculate button's state.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class BudgetTextWatcher implements TextWatcher{

	final NewStockCalculatorFragment fragment;
	
	BudgetTextWatcher(NewStockCalculatorFragment fragment) {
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
        // This runs once the edited text is in place; the before and during callbacks are left
        // empty, so only the final text is checked.
        this.fragment.judgeBudgetEditTextIsError();
        this.fragment.setCalcButtonStatus();
    }
    
}
