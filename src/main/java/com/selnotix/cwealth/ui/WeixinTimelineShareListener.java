/*
 * Posts a page to the WeChat timeline when clicked. It builds a webpage message from the URL,
 * title and description, attaches a thumbnail derived from the activity's icon, sends it through
 * the given IWXAPI with the timeline scene, and then closes the dialog.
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

class WeixinTimelineShareListener implements View.OnClickListener {
    
    /**
     * activity where this listener is instantiated.
     */
    final GuBaTopicDetailsFromNewsActivity activity;
    
    final String url;
    
    final String title;
    
    final String description;
    
    final IWXAPI api;
    
    final AlertDialog dialog;

    WeixinTimelineShareListener(GuBaTopicDetailsFromNewsActivity activity, String url, String title, String description, IWXAPI api, AlertDialog dialog) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.description = description;
        this.api = api;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger2.v(GuBaTopicDetailsFromNewsActivity.logTag, "weixinTimelineTxt onClick");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // The scaled copy is 150 by 150 pixels whatever the icon's original size, so its aspect
        // ratio can change.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(
                activity.getScaledIconBitmap(), 150, 150, true);
        msg.thumbData = activity.compressBitmap(
                thumbBmp, true);

        // A shareImageSize of 32000 or more swaps in the compressed, unscaled icon from
        // getIconBitmap in place of the scaled thumbnail computed just above.
        if (activity.shareImageSize >= 32000) {
            msg.thumbData = activity.compressBitmap(
                    activity.getIconBitmap(), true);
        }

        // The log shows the byte array's identity, not its bytes.
        Logger2
                .v(GuBaTopicDetailsFromNewsActivity.logTag, "wx send before rund msg.thumbData = "
                        + msg.thumbData);

        Req req = new Req();
        // Appending the millisecond time gives each send its own transaction id unless two sends
        // share a millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // The timeline scene is the only difference in the request compared with the chat share
        // listener, which uses WXSceneSession.
        req.scene = Req.WXSceneTimeline;
        api.sendReq(req);

        // The dialog is cancelled after sending, regardless of the result of sendReq.
        dialog.cancel();
    }
}
