package com.selnotix.cwealth.adapter.portfolio;

import android.os.Handler;
import android.os.Message;

/**
 * Applies the second and third groups of an automatic refresh of AutoRefreshAdapter, each 5 s
 * after the one before (what 2 and 3).
 */
class RefreshHandler3<T> extends Handler {
	final AutoRefreshAdapter<T> outer;

	/**
	 * The no-argument Handler binds to the creating thread's Looper, so create this on the main
	 * thread.
	 */
	RefreshHandler3(AutoRefreshAdapter<T> outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other what value does nothing.
		switch (msg.what) {
		case 2:
			outer.applyGroup(outer.secondGroup, 2);
			break;

		case 3:
			outer.applyGroup(outer.thirdGroup, 3);
			break;
		}
	}
}
