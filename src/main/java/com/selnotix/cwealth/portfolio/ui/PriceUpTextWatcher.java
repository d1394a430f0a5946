/*
 * Normalizes StockRemindActivity's high-price field as the user types and mirrors its value into
 * highPriceInput. onTextChanged recolors the text and rewrites it in place when there are too many
 * decimals, a doubled point, a lone point, or a zero followed by another digit. Each setText call
 * runs this watcher again on the corrected text. beforeTextChanged and the final branch of
 * onTextChanged only log an encoded copy of the text. afterTextChanged stores the URL-encoded
 * text, with empty mapped to "0" and a trailing point dropped.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class PriceUpTextWatcher implements TextWatcher {
	final StockRemindActivity activity;

	public void onTextChanged(CharSequence charsequence, int i,
			int j, int k) {
		// Only the exact text "0" turns red; any other text, such as "0.0", is dark gray.
		if (charsequence.toString().equals("0")) {
			activity.highPriceEdit.setTextColor(activity
					.getResources().getColor(
							R.color.red));
		} else {
			activity.highPriceEdit.setTextColor(activity
					.getResources().getColor(
							R.color.dark_gray));
		}
		// Limit the decimals: three for stock type 3, two otherwise
		if (charsequence.toString().contains(".")) {
			// Example: for stock type 3, "8.12345" is cut at indexOf(".")+4 to "8.123". Other
			// types cut at indexOf(".")+3, giving "8.12".
			if (activity.stockType == 3) {
				if (charsequence.length() - 1
						- charsequence.toString().indexOf(".") > 3) {
					charsequence = charsequence.toString().subSequence(
							0,
							charsequence.toString().indexOf(".") + 4);
					activity.highPriceEdit.setText(charsequence);
					activity.highPriceEdit.setSelection(charsequence.length());
					Logger2.debug(StockRemindActivity.TAG,
							(new StringBuilder(
									"TextWatcher onTextChanged mETPriceUp 两位小数 case after s = "))
									.append(charsequence.toString()).toString());
				}
			} else if (charsequence.length() - 1
					- charsequence.toString().indexOf(".") > 2) {
				charsequence = charsequence.toString().subSequence(0,
						charsequence.toString().indexOf(".") + 3);
				activity.highPriceEdit.setText(charsequence);
				activity.highPriceEdit.setSelection(charsequence.length());
				Logger2.debug(StockRemindActivity.TAG,
						(new StringBuilder(
								"TextWatcher onTextChanged mETPriceUp 两位小数 case after s = "))
								.append(charsequence.toString()).toString());
			}
		}
		// Requires a trailing double point and more than two characters after the first point.
		// Example: on type 3, "8.1.." becomes "8". On other types the decimal cut above has
		// already shortened it to "8.1.", so this does not fire.
		if (charsequence.toString().endsWith("..")
				&& charsequence.length() - 1
						- charsequence.toString().indexOf(".") > 2) {
			charsequence = charsequence.toString().subSequence(0,
					charsequence.toString().indexOf("."));
			activity.highPriceEdit.setText(charsequence);
			activity.highPriceEdit.setSelection(charsequence.length());
			Logger2.debug(StockRemindActivity.TAG,
					(new StringBuilder(
							"TextWatcher onTextChanged mETPriceUp .. case s = "))
							.append(charsequence.toString()).toString());
		}
		// Matches only a field that is a lone point after trimming. It is prefixed with "0" to
		// give "0.", and the cursor is set at index 2, after the point.
		if (charsequence.toString().trim().substring(0).equals(".")) {
			charsequence = (new StringBuilder("0")).append(charsequence)
					.toString();
			activity.highPriceEdit.setText(charsequence);
			activity.highPriceEdit.setSelection(2);
			Logger2.debug(StockRemindActivity.TAG,
					(new StringBuilder(
							"TextWatcher onTextChanged mETPriceUp . 开头 case s = "))
							.append(charsequence.toString()).toString());
		}
		// Example: "07" collapses to "0", while "0.7" and "70" pass through untouched.
		if (charsequence.toString().startsWith("0")
				&& charsequence.toString().trim().length() > 1
				&& !charsequence.toString().substring(1, 2).equals(".")) {
			activity.highPriceEdit.setText(charsequence.subSequence(0, 1));
			activity.highPriceEdit.setSelection(1);
			Logger2.debug(StockRemindActivity.TAG,
					(new StringBuilder(
							"TextWatcher onTextChanged mETPriceUp 0开头 case s = "))
							.append(charsequence.toString()).toString());
		} else {
			// Reached whenever the leading-zero fix did not apply. The encoding only rebinds the
			// local parameter for the log line; neither the field nor highPriceInput changes here.
			try {
				charsequence = URLEncoder.encode(
						charsequence.toString(), "UTF-8");
				Logger2.debug(StockRemindActivity.TAG,
						(new StringBuilder(
								"TextWatcher onTextChanged tempBefore = "))
								.append(charsequence).append(
										", mData_H_Price = ")
								.append(activity.highPriceInput).toString());
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
				unsupportedencodingexception.printStackTrace();
			}
		}
	}

	public void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
		// Only logs the encoded pre-change text next to the current highPriceInput; nothing is
		// stored.
		try {
			charsequence = URLEncoder.encode(
					charsequence.toString(), "UTF-8");
			Logger2.debug(StockRemindActivity.TAG,
					(new StringBuilder(
							"TextWatcher beforeTextChanged tempBefore = "))
							.append(charsequence).append(
									", mData_H_Price = ")
							.append(activity.highPriceInput).toString());
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
		}
	}

	public void afterTextChanged(Editable editable) {
		try {
			// Example: "9.5" is stored as "9.5" because digits and points are not escaped. An
			// empty field is stored as "0", and "9." is stored as "9".
			activity.highPriceInput = URLEncoder.encode(
					editable.toString(), "UTF-8");
			if (TextUtils.isEmpty(((CharSequence) (activity.highPriceInput)))) {
				activity.highPriceInput = "0";
			} else if (activity.highPriceInput.endsWith(".")) {
				activity.highPriceInput = activity.highPriceInput
						.substring(0, -1 + activity.highPriceInput
								.length());
			}
			Logger2.debug(StockRemindActivity.TAG,
					(new StringBuilder(
							"TextWatcher afterTextChanged mETPriceUp = "))
							.append(activity.highPriceInput).toString());
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
		}
	}

	PriceUpTextWatcher(StockRemindActivity stockremindactivity) {
		activity = stockremindactivity;
	}
}
