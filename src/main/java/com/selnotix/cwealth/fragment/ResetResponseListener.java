/*
 * Handles the server reply to a reset request. Both outcomes first dismiss the fragment's second
 * confirmation dialog. Status 0 then reloads the current asset data with source "button" and true.
 * Any other status shows a one-button dialog saying the network is poor and asking the user to
 * retry later, closed by ResetFailDialogListener.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.ResetAsset;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class ResetResponseListener implements Response.Listener<ResetAsset> {

    final AssetFragment fragment;

    ResetResponseListener(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResetAsset response) {
        handleResetResult(response);
    }

    public void handleResetResult(ResetAsset resetAsset) {
        if (resetAsset.status == 0) {
            Logger2.info(AssetFragment.TAG, "请求成功");

            fragment.confirmDialog.dismiss();
            fragment.requestCurrentAsset("button", true);

        } else {
            Logger2.info(AssetFragment.TAG, "请求失败");
            fragment.confirmDialog.dismiss();
            ConfirmDialog confirmDialogFail = new ConfirmDialog(fragment.activity, null, "网络不给力,请稍后重试", "确定");
            confirmDialogFail.show();
            ResetFailDialogListener resetFailDialogListener = new ResetFailDialogListener(this, confirmDialogFail);
            confirmDialogFail.setOnButtonClickListener(resetFailDialogListener);
        }
    }
}
