/*
 * Click handler for a ConfirmDialog button on the trading screen; it only dismisses the dialog it
 * was built with and does not touch the activity it holds.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class StockDialogConfirmListener implements View.OnClickListener {
    StockDialogConfirmListener(final StockBusinessActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final StockBusinessActivity activity;
    final ConfirmDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
