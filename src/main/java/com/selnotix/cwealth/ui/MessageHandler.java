/*
 * Handler for WebViewActivity messages: a message whose what is 100 logs the current url and shows
 * the activity's content; other codes are ignored.
 */
package com.selnotix.cwealth.ui;

import android.os.Handler;
import android.os.Message;

import com.selnotix.cwealth.util.Logger2;

class MessageHandler extends Handler{
	
	final WebViewActivity activity ;
	
	MessageHandler(WebViewActivity activity){
		
		this.activity = activity ;
		
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 100:
            Logger2.d(WebViewActivity.TAG, "tnt__　webview__ hideLoading current url = " + activity.url);
			activity.showContent() ;
			break;

		default:
			break;
	}

	}

}
