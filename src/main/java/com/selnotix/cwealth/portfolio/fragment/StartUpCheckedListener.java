/*
 * Copies the string tag of whichever of the two calculator radio buttons was checked into the
 * fragment's noGeiValue.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.widget.RadioGroup;

class StartUpCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final NewStockCalculatorFragment fragment;
	
	StartUpCheckedListener(NewStockCalculatorFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	    // Ids other than the two buttons leave noGeiValue unchanged, and the tag must be a String
	    // or the cast fails.
	    if (checkedId == this.fragment.buyRadio.getId()) {
	        this.fragment.noGeiValue = (String) this.fragment.buyRadio.getTag();
	    } else if (checkedId == this.fragment.noBuyRadio.getId()) {
	        this.fragment.noGeiValue = (String) this.fragment.noBuyRadio.getTag();
	    }
	}
}
