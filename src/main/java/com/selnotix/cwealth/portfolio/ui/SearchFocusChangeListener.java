/*
 * Shows the search box's clear button only while the box has focus and holds text; losing focus
 * always hides it.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;
import android.widget.EditText;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final StockSearchActivity activity;

    SearchFocusChangeListener(StockSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        // Gaining focus on an empty box leaves the button as it was.
        if (hasFocus) {
            if (editText.getText().length() > 0) {
                activity.clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
