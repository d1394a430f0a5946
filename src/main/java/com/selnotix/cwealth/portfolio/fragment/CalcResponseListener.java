/*
 * Receives the Volley response to a stock strategy calculation for the calculator fragment. On
 * status 0 it bundles the result and the fragment's calculation parameters into an intent and
 * opens the strategy activity. On every response it restores the calculate button so it can be
 * pressed again.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategyRaw;
import com.selnotix.cwealth.portfolio.ui.NewStockStragegyActivity;
import com.selnotix.cwealth.util.Logger2;

class CalcResponseListener implements Response.Listener<NewStockStrategyRaw> {

	final NewStockCalculatorFragment fragment;
	
	CalcResponseListener(NewStockCalculatorFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(NewStockStrategyRaw calcResult) {
		handleResult(calcResult);
	}
	
	/**
	 * Status 0 opens the strategy screen with the result and input parameters; any status then
	 * re-enables the calculate button.
	 */
	public void handleResult(NewStockStrategyRaw result) {
		if (result.status == 0) {
			Logger2.info(NewStockCalculatorFragment.TAG, "strategyResponseListener::success");
			Logger2.debug(NewStockCalculatorFragment.TAG, "onResponse::success___result = "+result);
			Intent intent = new Intent(this.fragment.activity, NewStockStragegyActivity.class);
			Bundle bundle = new Bundle();
			// The keys calc_result and mCalcParameters name the extras, so anything that reads
			// this intent must use the same keys.
			bundle.putSerializable("calc_result", result);
			bundle.putStringArrayList("mCalcParameters", this.fragment.calcParameters);
			intent.putExtras(bundle);
			this.fragment.activity.startActivity(intent);
		}
		// This also runs for non-zero statuses, so a failed calculation still leaves the button
		// clickable with its label and enabled colour restored.
		this.fragment.calcButton.setText("计算");
		this.fragment.calcButton.setClickable(true);
		this.fragment.calcButton.setTextColor(this.fragment.getResources().getColor(R.color.login_btn_abled));
	}
	
}
