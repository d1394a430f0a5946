/*
 * Right button of the second reset confirmation dialog: it dismisses that dialog through the
 * fragment's confirmDialog field, so no reset request is sent.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

class ResetSecondDialogListener implements View.OnClickListener {

    final AssetResetClickListener listener;

    ResetSecondDialogListener(AssetResetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.confirmDialog.dismiss();
    }
}
