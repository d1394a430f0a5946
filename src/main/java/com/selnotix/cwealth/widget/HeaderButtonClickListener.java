/*
 * Passes a click on whichever view it is attached to on to the header's right button.
 */
package com.selnotix.cwealth.widget;

import android.view.View;

class HeaderButtonClickListener implements View.OnClickListener {
	final ActivityHeader header;
	
	HeaderButtonClickListener(ActivityHeader v) {
		this.header = v;
	}

	@Override
	public void onClick(View v) {
		header.rightButton.performClick();
	}

}
