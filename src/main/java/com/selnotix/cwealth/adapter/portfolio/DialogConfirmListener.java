/*
 * Closes the cannot-sell notice by dismissing the ConfirmDialog it was given whenever the dialog's
 * button is tapped.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.view.View;

import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class DialogConfirmListener implements android.view.View.OnClickListener {
    final CannotSellClickListener owner;
    final ConfirmDialog dialog;

    DialogConfirmListener(CannotSellClickListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
