/*
 * Shows the clear button while the keyword field is focused and not empty, and hides it whenever
 * the field loses focus.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;
import android.widget.EditText;

class GuBaSearchFocusChangeListener implements View.OnFocusChangeListener {
    final GuBaSearchActivity activity;

    GuBaSearchFocusChangeListener(GuBaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean focus) {
        // The cast assumes this listener is registered only on an EditText.
        EditText input = (EditText)v;
        if (focus) {
            // When an empty field gains focus, the button's visibility is left as it was.
            if (input.getText().length() > 0) { 
                activity.clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
