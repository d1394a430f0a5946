/*
 * Chrome client for the stock guide WebView that also serves as the JavaScript bridge on devices
 * below API 17. There the page sends each call as a JSON string in the prompt default value, and
 * onJsPrompt parses call_id, action and args, then forwards action and args to handleBridgeCall.
 * On every API level the prompt is confirmed and true is returned, so no prompt dialog appears.
 * Alerts use the default handling, and progress is only logged.
 */
package com.selnotix.cwealth.fragment;

import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selnotix.cwealth.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class StockGuideWebChromeClient extends WebChromeClient {

    final StockGuideFragment fragment;

    StockGuideWebChromeClient(StockGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        Logger2.info(StockGuideFragment.TAG, "-----onProgressChanged-----newProgress = " + newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Logger2.debug(StockGuideFragment.TAG, "onJsPrompt defaultValue = " + defaultValue);

        // below API 17 the page passes bridge calls as JSON through prompt()
        if (Build.VERSION.SDK_INT < 17) {
            String callIdStr;
            String actionStr;
            String argsStr;
            // If the text is not JSON, or lacks any of the three keys, a JSONException is thrown;
            // the call is then dropped and only a stack trace is printed.
            try {
                JSONObject jsonObject = new JSONObject(defaultValue);
                callIdStr = jsonObject.getString("call_id");
                actionStr = jsonObject.getString("action");
                argsStr = jsonObject.getString("args");
                Logger2.debug(StockGuideFragment.TAG, "onJsPrompt call_id = " + callIdStr + ", action = " + actionStr + ", args = " + argsStr);


                fragment.handleBridgeCall(actionStr, argsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Confirming with fixed text and returning true ends the prompt without any UI, and the
        // page's prompt() call returns that text.
        result.confirm("nothing...just for prompt work normal");
        return true;
    }
}
