/*
 * Runs a search on each change to the search box text, using a UTF-8 URL-encoded copy stored on
 * the activity, and switches between the clear button and the history view as the box fills or
 * empties.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchTextWatcher implements TextWatcher {
    final StockSearchActivity activity;

    SearchTextWatcher(StockSearchActivity activity) {

        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger2.d(activity.TAG, "tnt__ beforeTextChanged");

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger2.d(activity.TAG, "tnt__ onTextChanged");
    }

    public void afterTextChanged(Editable s) {
        Logger2.d(activity.TAG, "tnt__ afterTextChanged");
        try {
            // URL encoding turns spaces into "+" and non-ASCII characters into percent escapes, so
            // the stored keyword can differ from the typed text.
            activity.keyword = URLEncoder.encode(s.toString(),
                    "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Logger2.i(activity.TAG, "tnt__ afterTextChanged::keyword = " + activity.keyword);
        if (!TextUtils.isEmpty(activity.keyword)) {
            activity.doSearch(activity.keyword);
        }
        // The raw text length decides what shows: a filled box shows the clear button, and an
        // emptied box hides it and shows the search history.
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.handleHistoryShow();
        }
    }
}
