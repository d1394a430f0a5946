/*
 * Click handler that only hides the activity's clearDialog; unlike GuBaSearchCancelClickListener,
 * it leaves the views and the recent-search store untouched.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

class GuBaSearchHideClickListener implements View.OnClickListener {
    final GuBaSearchActivity activity;

    GuBaSearchHideClickListener(GuBaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearDialog.hide();
    }
}
