/*
 * Starts a search when the keyword field reports an editor action that carries a KeyEvent. The
 * field text is URL-encoded as UTF-8 and passed to doSearch2, but only when the encoded text is
 * not empty.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.selnotix.cwealth.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class GuBaSearchEditorActionListener implements TextView.OnEditorActionListener {
    final GuBaSearchActivity activity;

    GuBaSearchEditorActionListener(GuBaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger2.info(GuBaSearchActivity.tag, "tnt__ onEditorAction::v = " + v.getId() + " actionId = " + actionId + " event = " + event);
        // Actions with a null event are ignored; soft-keyboard actions can arrive with a null
        // event.
        if (event != null) {
            // Starts empty, so a failed encoding leaves nothing to search.
            String result = "";
            try {
                // Reads the activity's field rather than v; for example, "a b" encodes to "a+b".
                result = URLEncoder.encode(activity.keywordInput.getText().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logger2.debug(GuBaSearchActivity.tag, "tnt__ onEditorAction::keyeord = " + result);
            if (!TextUtils.isEmpty(result)) {
                activity.doSearch2(result);
            }
        }
        // Returning false lets the editor's default action handling continue.
        return false;
    }
}
