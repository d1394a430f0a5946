/*
 * Left button of the first reset warning dialog: it dismisses that dialog and so ends the reset
 * flow, and the AssetResetClickListener reference is stored without being read here.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class ResetCancelListener implements View.OnClickListener {

    final AssetResetClickListener listener;

    final ConfirmDialog confirmDialog;

    ResetCancelListener(AssetResetClickListener listener, ConfirmDialog confirmDialog) {
        this.listener = listener;

        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
         confirmDialog.dismiss();
    }
}
