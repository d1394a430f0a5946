/*
 * On click, opens the three-tab new-stock screen on its calculator tab. It passes the fragment's
 * mDateList as a string list extra under "mCalcParameters".
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;

import com.selnotix.cwealth.portfolio.ui.NewStockThreeTabActivity;

class RecalcClickListener implements View.OnClickListener {
	final NewStockStrategyFragment fragment;
	RecalcClickListener(NewStockStrategyFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// The activity is started through the fragment, so any result is delivered to the fragment
		// rather than the host activity.
		Intent intent0 = new Intent(fragment.getActivity(), NewStockThreeTabActivity.class);
		intent0.putStringArrayListExtra("mCalcParameters", fragment.mDateList);
		intent0.putExtra("targetTab", "calculator");
		fragment.startActivity(intent0);
	}
}
