/*
 * Handles a failed Volley request for the asset fragment by logging the error under the fragment's
 * tag and showing a fixed failure toast, without changing any fragment state.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.ToastUtils;

class AssetErrorListener implements Response.ErrorListener {
	final AssetFragment fragment;

    AssetErrorListener(AssetFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.error(AssetFragment.TAG, "error = " + error.toString());
		ToastUtils.showToast("撤单失败，请稍候再试。");
	}
}
