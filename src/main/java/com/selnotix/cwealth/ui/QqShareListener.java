/*
 * Shares a page to QQ when its dialog option is clicked. It builds a share bundle from the title,
 * summary and target URL given at construction, plus the activity's icon path, and sends it
 * through the Tencent SDK with a ShareResultListener.
 */
package com.selnotix.cwealth.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;
import com.tencent.tauth.Tencent;

class QqShareListener implements View.OnClickListener {
    
    /**
     * activity where this listener is instantiated.
     */
    final GuBaTopicDetailsFromNewsActivity activity;
    
    final String title;
    
    final String summary;
    
    final String targetUrl;
    
    final Tencent tencent;
    
    final AlertDialog dialog;

    QqShareListener(GuBaTopicDetailsFromNewsActivity activity, final String title, final String summary, final String targetUrl, Tencent tencent, AlertDialog dialog) {
        this.activity = activity;
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.tencent = tencent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Logger2.v(GuBaTopicDetailsFromNewsActivity.logTag, "qqFriendsTxt onClick");

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        // The image is taken from the activity at click time, not at construction.
        params.putString("imageUrl", activity.getIconPath());

        tencent.shareToQQ(activity, params, new ShareResultListener(activity));

        // The dialog is cancelled right after the share call in every case, because no result is
        // checked here.
        dialog.cancel();
    }
}
