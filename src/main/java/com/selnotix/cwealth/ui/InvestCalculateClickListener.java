/*
 * Runs the investment return calculator in WebViewActivity: on tap it reveals the status view,
 * reads a whole-number amount, and shows the return the activity computes, rounded to two
 * decimals.
 */
package com.selnotix.cwealth.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotix.cwealth.util.Logger2;

class InvestCalculateClickListener implements View.OnClickListener {
	final WebViewActivity activity;

	final TextView statusView;
	final EditText amountInput;
	final double annualRate;
	final long term;
	final TextView resultView;

	InvestCalculateClickListener(WebViewActivity activity, TextView statusView, EditText amountInput, double annualRate, long term, TextView resultView) {
		this.activity = activity;

		this.statusView = statusView;
		this.amountInput = amountInput;
		this.annualRate = annualRate;
		this.term = term;
		this.resultView = resultView;

	}

	@Override
	public void onClick(View v) {
		statusView.setVisibility(View.VISIBLE);
		long invest;
		if (TextUtils.isEmpty(amountInput.getText())) {
			invest = 0;
		}

		// Empty, decimal or non-numeric text makes parseLong throw, so any of these ends up as an
		// investment of 0; e.g. "1000.5" gives 0.
		try {
			invest = Long.parseLong(amountInput.getText().toString());
		} catch (Exception e) {
			invest = 0;

			Logger2.debug(WebViewActivity.TAG, "parseLong exception = " + e);
		}
		Logger2.debug(WebViewActivity.TAG, "calculate::onClick::invest = " + invest);

		double result = activity.calculateReturn(invest, annualRate, term);

		Logger2.debug(WebViewActivity.TAG, "result = " + result);

		// Formats with exactly two decimal places, e.g. 12.5 is shown as "12.50".
		resultView.setText(String.format("%.2f", result));

	}
}
