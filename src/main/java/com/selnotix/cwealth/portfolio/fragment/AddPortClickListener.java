/*
 * Opens the stock search screen from the fragment's host activity each time the bound view is
 * clicked.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selnotix.cwealth.portfolio.ui.StockSearchActivity;

class AddPortClickListener implements View.OnClickListener {
	final Fragment fragment;
	AddPortClickListener(Fragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		
		// getActivity can be null once the fragment is detached, so clicks arriving then are
		// ignored.
		if (fragment.isAdded()) {
			
			Intent intent = new Intent(fragment.getActivity(), StockSearchActivity.class);
			fragment.getActivity().startActivity(intent);
		}
	}
}
