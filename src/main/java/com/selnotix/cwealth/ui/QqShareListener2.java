/*
 * Click handler for the QQ option of a share dialog. It builds a default-type QQ share bundle from
 * the stored title, summary and target url plus the activity's share image path. It starts the
 * share with a ShareResultListener2 and then cancels the dialog.
 */
package com.selnotix.cwealth.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

class QqShareListener2 implements View.OnClickListener{
	
	final WebViewActivity activity ;
	
	final String title ;
	final String summary ;
	final String targetUrl ;
	final Tencent tencent ;
	final AlertDialog dialog ;
	
	QqShareListener2(WebViewActivity activity,String title,String summary,String targetUrl,Tencent tencent,AlertDialog dialog){
		
		this.activity = activity ;
		
		this.title = title ;
		this.summary = summary ;
		this.targetUrl = targetUrl ;
		this.tencent = tencent ;
		this.dialog = dialog ;
		
	}

	@Override
	public void onClick(View v) {
		Logger2.d(WebViewActivity.TAG, "qqFriendsTxt onClick");
		
		final Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);// 标题
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);// 摘要
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);// 内容地址
		// The image path is read from the activity when the click happens, not when this listener
		// is built.
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, activity.getShareImagePath());
		tencent.shareToQQ(activity, params, new ShareResultListener2(activity));
		dialog.cancel() ;
	}

}
