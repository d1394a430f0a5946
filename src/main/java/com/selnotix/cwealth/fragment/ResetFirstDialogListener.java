/*
 * Left button of the second reset confirmation: it asks the fragment to reset the asset data, and
 * the dialog stays open until ResetResponseListener dismisses it.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

class ResetFirstDialogListener implements View.OnClickListener {

    final AssetResetClickListener listener;

    ResetFirstDialogListener(AssetResetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.resetAsset();
    }
}
