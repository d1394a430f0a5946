package com.selnotix.cwealth.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * A tap on any list row only closes the feedback panel, and only while the keyboard is shown.
 */
class QuestionFeedbackItemClickListener implements OnItemClickListener{
    final QuestionFeedbackActivity activity;
    QuestionFeedbackItemClickListener(QuestionFeedbackActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.keyboardShown) {
            activity.closeFeedbackPanel(true);
        }

	}

}
