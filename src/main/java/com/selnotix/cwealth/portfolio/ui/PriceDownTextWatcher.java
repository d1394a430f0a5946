/*
 * Normalizes StockRemindActivity's low-price field as the user types and mirrors its value into
 * lowPriceInput. onTextChanged recolors the text and rewrites it in place when there are too many
 * decimals, a doubled point, a lone point, or a zero followed by another digit. Each setText call
 * runs this watcher again on the corrected text. afterTextChanged then stores the URL-encoded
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

class PriceDownTextWatcher implements TextWatcher {
	final StockRemindActivity activity;

	public void onTextChanged(CharSequence charsequence, int i,
			int j, int k) {
		// Only the exact text "0" turns red; "0.0" or "00" stay dark gray.
		if (charsequence.toString().equals("0")) {
			activity.lowPriceEdit.setTextColor(activity
					.getResources().getColor(
							R.color.red));
		} else {
			activity.lowPriceEdit.setTextColor(activity
					.getResources().getColor(
							R.color.dark_gray));
		}
		// Limit the decimals: three for stock type 3, two otherwise
		if (charsequence.toString().contains(".")) {
			// Example: for stock type 3, "1.23456" has 5 digits after the point, so it is cut to
			// indexOf(".")+4 and becomes "1.234". Any other type keeps two digits, giving "1.23".
			if (activity.stockType == 3) {
				if (charsequence.length() - 1
						- charsequence.toString().indexOf(".") > 3) {
					charsequence = charsequence.toString().subSequence(
							0,
							charsequence.toString().indexOf(".") + 4);
					activity.lowPriceEdit.setText(charsequence);
					activity.lowPriceEdit.setSelection(charsequence.length());
					Logger2.debug(StockRemindActivity.TAG,
							(new StringBuilder(
									"TextWatcher onTextChanged mETPriceDown 两位小数 case after s = "))
									.append(charsequence.toString()).toString());
				}
			} else if (charsequence.length() - 1
					- charsequence.toString().indexOf(".") > 2) {
				charsequence = charsequence.toString().subSequence(0,
						charsequence.toString().indexOf(".") + 3);
				activity.lowPriceEdit.setText(charsequence);
				activity.lowPriceEdit.setSelection(charsequence.length());
				Logger2.debug(StockRemindActivity.TAG,
						(new StringBuilder(
								"TextWatcher onTextChanged mETPriceDown 两位小数 case after s = "))
								.append(charsequence.toString()).toString());
			}
		}
		// Cuts the text back to the part before its first point. Example: on type 3, "1.2.." has 3
		// characters after the first point and becomes "1". On other types the decimal cut above
		// has already turned it into "1.2.", so this check no longer matches.
		if (charsequence.toString().endsWith("..")
				&& charsequence.length() - 1
						- charsequence.toString().indexOf(".") > 2) {
			charsequence = charsequence.toString().subSequence(0,
					charsequence.toString().indexOf("."));
			activity.lowPriceEdit.setText(charsequence);
			activity.lowPriceEdit.setSelection(charsequence.length());
			Logger2.debug(StockRemindActivity.TAG,
					(new StringBuilder(
							"TextWatcher onTextChanged mETPriceDown .. case s = "))
							.append(charsequence.toString()).toString());
		}
		// trim().substring(0) is just the trimmed text, so this fires only when the field is a
		// lone point, spaces aside. "." becomes "0.", with the cursor placed after it at index 2.
		if (charsequence.toString().trim().substring(0).equals(".")) {
			charsequence = (new StringBuilder("0")).append(charsequence)
					.toString();
			activity.lowPriceEdit.setText(charsequence);
			activity.lowPriceEdit.setSelection(2);
			Logger2.debug(StockRemindActivity.TAG,
					(new StringBuilder(
							"TextWatcher onTextChanged mETPriceDown . 开头 case s = "))
							.append(charsequence.toString()).toString());
		}
		// A leading zero followed by anything but a point collapses to just "0". Example: "05"
		// becomes "0", while "0.5" is left alone.
		if (charsequence.toString().startsWith("0")
				&& charsequence.toString().trim().length() > 1
				&& !charsequence.toString().substring(1, 2).equals(".")) {
			activity.lowPriceEdit.setText(charsequence.subSequence(0, 1));
			activity.lowPriceEdit.setSelection(1);
			Logger2.debug(StockRemindActivity.TAG,
					(new StringBuilder(
							"TextWatcher onTextChanged mETPriceDown 0开头 case s = "))
							.append(charsequence.toString()).toString());
		}
	}

	public void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public void afterTextChanged(Editable editable) {
		try {
			// URLEncoder leaves digits and points unescaped, so "12.5" is stored as "12.5". An
			// empty field is stored as "0", and a trailing point is removed, so "12." becomes
			// "12".
			activity.lowPriceInput = URLEncoder.encode(
					editable.toString(), "UTF-8");
			if (TextUtils.isEmpty(((CharSequence) (activity.lowPriceInput)))) {
				activity.lowPriceInput = "0";
			} else if (activity.lowPriceInput.endsWith(".")) {
				activity.lowPriceInput = activity.lowPriceInput
						.substring(0, -1 + activity.lowPriceInput
								.length());
			}
			Logger2.debug(StockRemindActivity.TAG,
					(new StringBuilder(
							"TextWatcher afterTextChanged mETPriceDown = "))
							.append(activity.lowPriceInput).toString());
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
		}
	}

	PriceDownTextWatcher(StockRemindActivity stockremindactivity) {
		activity = stockremindactivity;
	}
}
