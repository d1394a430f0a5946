package com.selnotix.cwealth.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

class MessageNoticeUserPresentReceiver extends BroadcastReceiver {
    final MessageNoticeActivity activity;
    MessageNoticeUserPresentReceiver(MessageNoticeActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.d(MessageNoticeActivity.TAG,
                "MyUserPresentReceiver::onReceive::intent.getAction() = "
                        + intent.getAction());
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
		{
			// the screen switched off
			Logger2.w(
                    MessageNoticeActivity.TAG,
                    "MyUserPresentReceiver::onReceive::mUserPresent = "
                            + activity.userPresent);
            Logger2.d(
                    MessageNoticeActivity.TAG,
                    "MyUserPresentReceiver::onReceive::mUserPresent intent.getAction() = "
                            + intent.getAction());
            // The flag is only ever set to true in this receiver, never cleared.
            activity.userPresent = true;
            Logger2.w(
                    MessageNoticeActivity.TAG,
                    "MyUserPresentReceiver::onReceive::mUserPresent = "
                            + activity.userPresent);
		}

	}

}
