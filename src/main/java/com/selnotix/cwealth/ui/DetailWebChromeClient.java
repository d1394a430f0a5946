/*
 * Handles JavaScript alerts and prompts from the detail page's WebView and confirms each one so
 * the page's script continues. On older Android versions it also routes the prompt's JSON payload
 * to the activity's handleWebCall.
 */
package com.selnotix.cwealth.ui;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selnotix.cwealth.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class DetailWebChromeClient extends WebChromeClient {
    
    /**
     * activity where this listener is instantiated.
     */
    final GuBaTopicDetailsFromNewsActivity activity;

    DetailWebChromeClient(GuBaTopicDetailsFromNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag, "js alert url=%s msg=%s", url, message);
        super.onJsAlert(view, url, message, result);
        // Confirming here and returning true resolves the page's alert() from the app side.
        result.confirm();

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag, "onJsPrompt defaultValue = "
                + defaultValue);
        // The prompt's default value is parsed as a call only below API level 17. On newer levels
        // the prompt is just confirmed and its payload is ignored.
        if (android.os.Build.VERSION.SDK_INT < 17) {
            try {
                // The payload must be a JSON object with the string keys call_id, action and args.
                // call_id is only logged.
                JSONObject jobj = new JSONObject(defaultValue);
                String call_id = jobj.getString("call_id");
                String action = jobj.getString("action");
                String args = jobj.getString("args");
                Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag, "onJsPrompt call_id = " + call_id
                        + ", action = " + action
                        + ", args = " + args);
                activity.handleWebCall(action, args);
            } catch (JSONException e) {
                // Malformed JSON or a missing key lands here. handleWebCall is then skipped, but
                // the prompt is still confirmed below.
                e.printStackTrace();
            }
        }
        // The prompt is always confirmed with a fixed string, so the page's prompt() call returns
        // instead of waiting.
        result.confirm("nothing...just for prompt work normal");
        return true;
    }

}
