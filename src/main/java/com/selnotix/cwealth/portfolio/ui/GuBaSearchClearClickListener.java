/*
 * Click handler that empties the search activity's keyword field.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class GuBaSearchClearClickListener implements View.OnClickListener {
    final GuBaSearchActivity activity;

    GuBaSearchClearClickListener(GuBaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger2.verbose(GuBaSearchActivity.tag, "accountClearView onClick");
        // Only the text is replaced; the field keeps its focus.
        activity.keywordInput.setText("");
    }
}
