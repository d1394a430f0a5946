package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.HomeKeyListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * Records a home key press on the activity; a long press is ignored.
 */
class MessageNoticeHomePressedListener implements HomeKeyListener {
    final MessageNoticeActivity activity;
    MessageNoticeHomePressedListener(MessageNoticeActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onHomePressed() {
		Logger2.d(MessageNoticeActivity.TAG, "-----onHomePressed-----");
		// Only sets the flag; the activity decides what to do with it.
		activity.homePressed = true;

	}

	@Override
	public void onHomeLongPressed() {
	}

}
