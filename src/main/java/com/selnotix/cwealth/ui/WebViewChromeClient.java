/*
 * Uses JavaScript prompt() as a bridge to native code and logs page load progress. The prompt's
 * default value is parsed as JSON, and its action and args go to the activity's handleJsCall.
 * Dispatch happens only below API 17 and only when the calling page's host equals the host of the
 * activity's url. Every prompt is then confirmed.
 */
package com.selnotix.cwealth.ui;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selnotix.cwealth.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		boolean ret = super.onJsAlert(view, url, message, result);

		return ret;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Logger2.debug(WebViewActivity.TAG, "-----onProgressChanged-----newProgress = " + newProgress);

	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

		Logger2.warn(WebViewActivity.TAG, "onJsPrompt defaultValue = " + defaultValue);
		// Only the page that this screen opened may call the native actions.
		if (Build.VERSION.SDK_INT < 17 && activity.url != null
				&& TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(activity.url).getHost())) {
			try {
				JSONObject jsonObject = new JSONObject(defaultValue);
				// getString throws JSONException when a key is missing, so a call lacking any of
				// the three keys is logged and skipped; call_id is only logged.
				String call_id = jsonObject.getString("call_id");
				String action = jsonObject.getString("action");
				String args = jsonObject.getString("args");
				Logger2.warn(WebViewActivity.TAG, "onJsPrompt call_id = " + call_id + ", action = " + action + ", args = " + args);
				activity.handleJsCall(action, args);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Confirming with a fixed string and returning true marks the prompt as handled, so no
		// native prompt dialog is shown.
		result.confirm("nothing...just for prompt work normal");
		return true;
	}

}
