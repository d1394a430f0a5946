/*
 * Click handler for the Weibo option of a share dialog. It creates the activity's Weibo share API
 * and checks that the client supports it. It picks multi-message or single-message sharing by the
 * client's API level and cancels the dialog in every case.
 */
package com.selnotix.cwealth.ui;

import android.app.AlertDialog;
import android.view.View;

import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.ToastUtils;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

class WeiboShareListener2 implements View.OnClickListener{
	
	final WebViewActivity activity ;
	
	final String url ;
	final String title ;
	final String description ;
	final AlertDialog dialog ;
	
	WeiboShareListener2(WebViewActivity activity,String url,String title,String description,AlertDialog dialog){
		
		this.activity = activity ;
		
		this.url = url ;
		this.title = title ;
		this.description = description ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View v) {
		 Logger2.d(WebViewActivity.TAG, "weibo Text onClick");
		 // A new API object is created on each click and kept in the activity's weiboShareApi
		 // field.
		 activity.weiboShareApi= WeiboShareSDK.createWeiboAPI(activity, AppConstants.deviceId);
		 if(activity.weiboShareApi.isWeiboAppSupportAPI()) {
		     // 检查当前版本是否支持
		     int supportApi = activity.weiboShareApi.getWeiboAppSupportAPI();
             Logger2.i(WebViewActivity.TAG, "weibo supportApi = " + supportApi);  
		     // Clients that report API level 10351 or higher get shareMultiMessage; a client at
		     // 10350, for example, gets shareSingleMessage.
		     if(supportApi >= 10351) {
		    	 activity.shareMultiMessage(url, title, description) ;
                 
		     } else {
		    	 activity.shareSingleMessage(url, title, description) ;
		     }
		 }else{
		     ToastUtils.showToast("当前微博客户端不支持分享");
		 }
		 dialog.cancel();
	}

}
