/*
 * Right button of the first reset warning dialog: it closes that dialog, then shows the second
 * confirmation dialog that AssetResetClickListener already placed in the fragment's confirmDialog
 * field.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class ResetConfirmListener implements View.OnClickListener {

    final AssetResetClickListener listener;

    final ConfirmDialog confirmDialog;

    ResetConfirmListener(AssetResetClickListener listener, ConfirmDialog confirmDialog) {
        this.listener = listener;

        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
         confirmDialog.dismiss();
         listener.fragment.confirmDialog.show();
    }
}
