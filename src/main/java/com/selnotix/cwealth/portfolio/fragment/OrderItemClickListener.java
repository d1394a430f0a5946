/*
 * Item-click listener for the open-order list. Its onItemClick body is empty, so tapping a row has
 * no effect.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OpenOrderFragment fragment;
	OrderItemClickListener(OpenOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
