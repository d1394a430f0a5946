/*
 * Handles a failed asset request by logging it, dismissing the fragment's current confirm dialog,
 * and showing a one-button dialog asking the user to try again later. RetryDialogClickListener is
 * attached to that button and only closes the dialog.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class AssetErrorListener3 implements Response.ErrorListener {

    final AssetFragment fragment;

    AssetErrorListener3(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.info(AssetFragment.TAG, "请求异常");
        fragment.confirmDialog.dismiss();
        ConfirmDialog dialog = new ConfirmDialog(fragment.activity, null, "网络不给力,请稍后重试", "确定");
        dialog.show();
        dialog.setOnButtonClickListener(new RetryDialogClickListener(this, dialog));
    }
}
