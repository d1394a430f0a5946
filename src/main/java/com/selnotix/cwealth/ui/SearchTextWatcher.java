package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;

/**
 * Searches stocks and funds on every change to the text. The clear button shows only while there
 * is text, and the not-found view is hidden until the new result arrives.
 */
class SearchTextWatcher implements TextWatcher {
    final StockChoiceActivity activity;

    SearchTextWatcher(StockChoiceActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // Stored first, so the activity's keyword always matches the latest text.
        activity.searchKeyword = s.toString();
        Logger2.i(StockChoiceActivity.TAG, "afterTextChanged::keyword = " + activity.searchKeyword);
        // Hidden on every change, even when the text becomes empty, so an old not-found view never
        // stays.
        activity.notFoundLayout.setVisibility(View.GONE);
        // Empty text sends no request.
        if (!TextUtils.isEmpty(activity.searchKeyword)) {
            activity.clearButton.setVisibility(View.VISIBLE);
            // One request per edit with no delay; typing five characters sends five searches.
            activity.searchStocks(activity.searchKeyword);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
