/*
 * Runs a search on every edit of the keyword field. After each change the text is URL-encoded as
 * UTF-8 into the activity's keyword, and a non-empty keyword is passed to doSearch2. The clear
 * button is then shown or hidden depending on whether the field has text. The before-change and
 * on-change callbacks only log.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class GuBaSearchTextWatcher implements TextWatcher {
    final GuBaSearchActivity activity;

    GuBaSearchTextWatcher(GuBaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger2.debug(GuBaSearchActivity.tag, "tnt__ beforeTextChanged");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger2.debug(GuBaSearchActivity.tag, "tnt__ onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger2.debug(GuBaSearchActivity.tag, "tnt__ afterTextChanged");

        try {
            activity.keyword = URLEncoder.encode(s.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger2.info(GuBaSearchActivity.tag, "tnt__ afterTextChanged::keyword = " + activity.keyword);
        // Clearing the field gives an empty keyword, so no search is sent, and earlier results are
        // not removed here.
        if (!TextUtils.isEmpty(activity.keyword)) {
            activity.doSearch2(activity.keyword);
        }
        // This checks the raw text length; for example, typing "a" shows the button, and deleting
        // it hides the button again.
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
