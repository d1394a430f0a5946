/*
 * Runs PlateListAdapter's delayed group updates: message what 2 applies group two and what 3
 * applies group three, and any other code is ignored.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class RefreshHandler extends Handler {
	final PlateListAdapter outer;

	RefreshHandler(PlateListAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			outer.updatePlateList(outer.groupTwo, 2);
			break;

		case 3:
			outer.updatePlateList(outer.groupThree, 3);
			break;
		}
	};
}
