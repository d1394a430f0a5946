/*
 * Reports the outcome of a share through the Tencent SDK's IUiListener: success and error each
 * show a short toast from string resources, while a cancellation shows nothing.
 */
package com.selnotix.cwealth.ui;

import android.widget.Toast;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.widget.CFToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareResultListener2 implements IUiListener {
	final WebViewActivity activity;

	ShareResultListener2(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Object arg0) {
		CFToast.makeText(activity, R.string.toast_share_success, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onError(UiError arg0) {
		CFToast.makeText(activity, R.string.toast_share_failed, Toast.LENGTH_SHORT).show();

	}

}
