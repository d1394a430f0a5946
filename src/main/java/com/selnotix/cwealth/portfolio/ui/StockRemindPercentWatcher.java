/*
 * Keeps the reminder percentage box to a plain decimal as the user types and stores a URL-encoded
 * copy of the text on the activity. onTextChanged cuts extra decimal places, puts a zero before a
 * bare dot and drops digits typed after a leading zero. afterTextChanged stores empty input as "0"
 * and drops a trailing dot.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class StockRemindPercentWatcher implements TextWatcher {
    final StockRemindActivity activity;

    StockRemindPercentWatcher(StockRemindActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly "0" is shown in red, and any other text in dark gray.
        if (s.toString().equals("0")) {
            activity.updownEdit.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            activity.updownEdit.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        }
        if (s.toString().contains(".")) {
            // Characters beyond two after the first dot are cut: "1.234" has 3 after the dot at
            // index 1, so it becomes "1.23". setText calls this watcher again with the shorter
            // text.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString()
                        .subSequence(0,
                                s.toString().indexOf(".") + 3);
                activity.updownEdit.setText(s);
                activity.updownEdit.setSelection(s.length());
                Logger2.d(activity.TAG, "TextWatcher onTextChanged mETUpdPercent 两位小数 case s = " + s.toString());
            }
        }
        if (s.toString().endsWith("..")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf("."));
                activity.updownEdit.setText(s);
                activity.updownEdit.setSelection(s.length());
                Logger2.d(activity.TAG, "TextWatcher onTextChanged mETUpdPercent .. case s = " + s.toString());
            }
        }
        // Text that is only a dot becomes "0." and the cursor is placed after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            activity.updownEdit.setText(s);
            activity.updownEdit.setSelection(2);
            Logger2.d(activity.TAG, "TextWatcher onTextChanged mETUpdPercent . 开头 case s = " + s.toString());
        }
        // A leading zero followed by anything but a dot keeps only the zero: "05" becomes "0" with
        // the cursor at 1.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                activity.updownEdit.setText(s.subSequence(0, 1));
                activity.updownEdit.setSelection(1);
                Logger2.d(activity.TAG, "TextWatcher onTextChanged mETUpdPercent 0开头 case s = " + s.toString());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            activity.updownInput = URLEncoder.encode(s.toString(), "UTF-8");
            // Empty input is stored as "0".
            if (TextUtils.isEmpty(activity.updownInput)) {
                activity.updownInput = "0";

            } else if (activity.updownInput.endsWith(".")) {
                activity.updownInput = activity.updownInput.substring(0, activity.updownInput.length() - 1);
            }
            Logger2.d(activity.TAG, "TextWatcher afterTextChanged mETUpdPercent = " + activity.updownInput);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
