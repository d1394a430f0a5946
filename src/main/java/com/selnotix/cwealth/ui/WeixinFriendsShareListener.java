/*
 * Sends a page to a WeChat chat when clicked. It wraps the URL, title and description in a webpage
 * message, attaches a thumbnail made from the activity's icon, sends the request through the given
 * IWXAPI with the session scene, and then closes the dialog.
 */
package com.selnotix.cwealth.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

class WeixinFriendsShareListener implements View.OnClickListener {
    
    /**
     * activity where this listener is instantiated.
     */
    final GuBaTopicDetailsFromNewsActivity activity;
    
    final String url;
    
    final String title;
    
    final String description;
    
    final IWXAPI api;
    
    final AlertDialog dialog;

    WeixinFriendsShareListener(GuBaTopicDetailsFromNewsActivity activity, final String url, final String title, final String description, IWXAPI api, AlertDialog alertDialog) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.description = description;
        this.api = api;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        Logger2.v(GuBaTopicDetailsFromNewsActivity.logTag, "weixinFriendsTxt onClick");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // The icon is scaled to 150 by 150 pixels with filtering before it is compressed into
        // thumbnail bytes.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(
                activity.getScaledIconBitmap(), 150, 150, true);
        msg.thumbData = activity.compressBitmap(
                thumbBmp, true);

        // When the activity's shareImageSize is 32000 or more, the scaled thumbnail is discarded
        // and the compressed, unscaled icon from getIconBitmap is used instead.
        if (activity.shareImageSize >= 32000) {
            msg.thumbData = activity.compressBitmap(
                    activity.getIconBitmap(), true);
        }

        // Concatenating a byte array logs its type and identity, not its contents.
        Logger2
                .v(GuBaTopicDetailsFromNewsActivity.logTag, "wx send before Frends msg.thumbData = "
                        + msg.thumbData);

        Req req = new Req();
        // The transaction id is "webpage" followed by the current time in milliseconds, so two
        // sends get different ids unless they fall in the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a chat, while the timeline listener uses WXSceneTimeline.
        req.scene = Req.WXSceneSession;
        api.sendReq(req);

        // The dialog closes after the request is handed to the API, whatever sendReq returns.
        dialog.cancel();
    }
}
