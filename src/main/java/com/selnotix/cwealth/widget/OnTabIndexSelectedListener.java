/*
 * Receives the int that TabsCheckedChangeListener passes, which is the checked RadioGroup button
 * id.
 */
package com.selnotix.cwealth.widget;

public interface OnTabIndexSelectedListener {
	public void onIndexSelected(int index);
}
