/*
 * Handler for the left button of the trade result dialog. It only dismisses the dialog it was
 * built with, so the user stays on the trading screen.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class ResultDialogClickListener implements View.OnClickListener {

    ResultDialogClickListener(final TradeResultListener owner, final ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    final TradeResultListener owner;
    final ConfirmDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
