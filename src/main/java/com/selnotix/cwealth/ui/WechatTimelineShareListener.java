/*
 * Click handler for the WeChat Moments option of a share dialog. It wraps the url, title and
 * description in a webpage message with a 150 by 150 thumbnail. If the compressed size reaches
 * 32000, it uses the default bitmap instead. It sends the message through the IWXAPI and then
 * cancels the dialog.
 */
package com.selnotix.cwealth.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

class WechatTimelineShareListener implements View.OnClickListener {

	
    final WebViewActivity activity ;
	
	final String url ;
	final String title ;
	final String description ;
	final IWXAPI api ;
	final AlertDialog dialog ;
	
	WechatTimelineShareListener(WebViewActivity activity,String url,String title,String description,IWXAPI api,AlertDialog dialog){
		
		this.activity = activity ;
		
		this.url = url ;
		this.title = title ;
		this.description = description ;
		this.api = api ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View v) {
        Logger2.d(WebViewActivity.TAG, "weixinTimelineTxt onClick");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = Bitmap.createScaledBitmap(activity.getShareBitmap(), 150, 150, true);
        msg.thumbData = activity.compressShareBitmap(thumb ,true);
        if(activity.shareImageSize >= 32*1000){
            thumb = activity.getDefaultShareBitmap() ;
            msg.thumbData = activity.compressShareBitmap(thumb ,true);
        }
        Logger2.d(WebViewActivity.TAG, "wx send before rund msg.thumbData = " + msg.thumbData);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each send its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneTimeline posts to Moments; this is the only setting that differs from the chat
        // share listener.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
        dialog.cancel();
	}

}
