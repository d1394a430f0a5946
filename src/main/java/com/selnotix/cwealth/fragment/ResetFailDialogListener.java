/*
 * Button handler for the one-button failure dialog that ResetResponseListener raises when a reset
 * returns a non-zero status; a click only dismisses that dialog.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class ResetFailDialogListener implements View.OnClickListener{

    final ResetResponseListener listener;

    final ConfirmDialog confirmDialog;

    ResetFailDialogListener(ResetResponseListener listener, ConfirmDialog confirmDialog) {
        this.listener = listener;

        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        confirmDialog.dismiss();
    }
}
