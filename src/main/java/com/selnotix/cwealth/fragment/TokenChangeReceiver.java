/*
 * Requests the current assets again, tagged "receiver", whenever the app's token-change broadcast
 * arrives. Other actions are only logged.
 */
package com.selnotix.cwealth.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

class TokenChangeReceiver extends BroadcastReceiver {

	final AssetFragment fragment;

	TokenChangeReceiver(AssetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.info(AssetFragment.TAG, "onReceive intent = " + intent.getAction());
		// Putting the constant first in equals means a null action simply fails the match.
		if(intent != null && "com.selnotix.android.TOKEN_CHANGE_ACTION".equals(intent.getAction())){
			fragment.requestCurrentAsset("receiver",false);
		}
	}
}
