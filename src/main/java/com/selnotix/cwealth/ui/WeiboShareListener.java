/*
 * Shares a page to Weibo when clicked. It creates a Weibo API handle and stores it on the
 * activity, checks whether the installed client supports the API, and then chooses multi-message
 * or single-message sharing based on the client's reported API level. The dialog is closed whether
 * or not sharing was possible.
 */
package com.selnotix.cwealth.ui;

import android.app.AlertDialog;
import android.view.View;

import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.ToastUtils;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

class WeiboShareListener implements View.OnClickListener {
    
    /**
     * activity where this listener is instantiated.
     */
    final GuBaTopicDetailsFromNewsActivity activity;
    
    final String url;
    
    final String title;
    
    final String description;
    
    final AlertDialog dialog;

    WeiboShareListener(GuBaTopicDetailsFromNewsActivity activity, final String url, final String title, final String description, AlertDialog dialog) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.description = description;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger2.v(GuBaTopicDetailsFromNewsActivity.logTag, "weibo Text onClick");

        // A new handle is created on every click and replaces the activity's previous weiboApi.
        activity.weiboApi = WeiboShareSDK.createWeiboAPI(activity, AppConstants.deviceId);
        boolean isSupport = activity.weiboApi.isWeiboAppSupportAPI();
        if (isSupport) {
            int supportApi = activity.weiboApi.getWeiboAppSupportAPI();
            Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag,  "weibo supportApi = " + supportApi);
            // For example, a client reporting 10351 or higher takes shareMultiMessage, while one
            // reporting 10350 falls back to shareSingleMessage.
            if (supportApi >= 10351) {
                activity.shareMultiMessage(url, title, description);
            } else {
                activity.shareSingleMessage(url, title, description);
            }
        } else {
            // Without API support, only a toast is shown and nothing is shared.
            ToastUtils.showToast("当前微博客户端不支持分享");
        }
        
        dialog.cancel();
    }
}
