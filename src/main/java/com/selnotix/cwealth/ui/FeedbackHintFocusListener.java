package com.selnotix.cwealth.ui;

import android.view.View;
import android.widget.EditText;

/**
 * focus listener for filling in feedback hint
 *
 */
class FeedbackHintFocusListener implements View.OnFocusChangeListener {

    /**
     * Enclosing class, used to access variables
     */
    final FeedbackActivity activity;

    /**
     * The hint
     */
    final String hint;

    FeedbackHintFocusListener(FeedbackActivity feedbackActivity, String hint) {
        this.activity = feedbackActivity;
        this.hint = hint;
    }

    /**
     * The hint is cleared while the field has focus and restored when focus leaves, so it only
     * shows on an unfocused field.
     */
    @Override
    public void onFocusChange(View view, boolean hasfocus) {
        EditText editText = (EditText) view;
        if (hasfocus) {
            editText.setHint("");
        } else {
            editText.setHint(hint);
        }
    }
}
