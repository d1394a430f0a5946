/*
 * Runs a search when the keyboard's action key is used in the search box, after encoding the typed
 * text as a UTF-8 URL parameter.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.selnotix.cwealth.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final StockSearchActivity activity;

    SearchEditorActionListener(StockSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger2.i(activity.TAG, "tnt__ onEditorAction::v = " + v.getId() + " actionId = " + actionId + " event = " + event);
        // Only actions that come with a key event start a search; an editor action with a null
        // event is ignored.
        if (event != null) {
            String keyword = "";
            try {
                keyword = URLEncoder.encode(activity.searchInput.getText()
                        .toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logger2.d(activity.TAG, "tnt__ onEditorAction::keyeord = " + keyword);
            // If encoding fails the keyword stays empty, and empty input also skips the search.
            if (!TextUtils.isEmpty(keyword)) {
                activity.doSearch(keyword);
            }
        }
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
