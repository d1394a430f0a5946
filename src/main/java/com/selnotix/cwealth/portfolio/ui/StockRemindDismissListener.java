/*
 * Closes the dialog whose button was pressed; the button index is ignored and the activity
 * reference is not read.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.content.DialogInterface;

class StockRemindDismissListener implements DialogInterface.OnClickListener {
    final StockRemindActivity activity;

    StockRemindDismissListener(StockRemindActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
