/*
 * Closes the network-error dialog created by AssetErrorListener3 when its single button is tapped;
 * no request is sent again from here.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class RetryDialogClickListener implements View.OnClickListener {

    final AssetErrorListener3 errorListener;
    final ConfirmDialog dialog;

    RetryDialogClickListener(AssetErrorListener3 errorListener, ConfirmDialog dialog) {
        this.errorListener = errorListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
