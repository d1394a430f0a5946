/*
 * Receives the share result for the news topic screen: success and failure each show a toast with
 * the matching message, and a cancelled share is ignored.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.widget.CFToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareResultListener implements IUiListener {
    final /* synthetic */ GuBaTopicDetailsFromNewsActivity activity;
    
    ShareResultListener(GuBaTopicDetailsFromNewsActivity activity) {
        this.activity = activity;
    }
	
	@Override
    public void onCancel() {
    }

	@Override
    public void onComplete(Object response) {
		CFToast.makeText(activity, R.string.toast_share_success, 0).show();
    }

	@Override
    public void onError(UiError error) {
		CFToast.makeText(activity, R.string.toast_share_failed, 0).show();
    }
}
