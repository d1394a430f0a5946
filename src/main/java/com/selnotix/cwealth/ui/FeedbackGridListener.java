/*
 * Scrolls the feedback history list when a grid's selection changes, but only when that grid has
 * fewer than two rows.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.adapter.GridSelectionListener;

class FeedbackGridListener implements GridSelectionListener {

	final QuestionFeedbackActivity activity;

	FeedbackGridListener(QuestionFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(int newGridIndex, boolean actionLeft,
			int gridRowCount) {
		// The list position is the grid index shifted by two. For example, grid index 3 scrolls to
		// list position 5.
		int plus = 2;
		if (gridRowCount < 2) {
			this.activity.historyListView.smoothScrollToPosition(newGridIndex + plus);
		}
	}

}
