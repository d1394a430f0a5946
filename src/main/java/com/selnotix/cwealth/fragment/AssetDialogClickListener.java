/*
 * Click handler that holds an AssetFragment and a ConfirmDialog; a click only cancels that dialog,
 * and the fragment reference is kept without being read here.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class AssetDialogClickListener implements View.OnClickListener {

    final AssetFragment fragment;

    final ConfirmDialog confirmDialog;

    AssetDialogClickListener(AssetFragment fragment, ConfirmDialog confirmDialog) {
        this.fragment = fragment;

        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        confirmDialog.cancel();
    }
}
