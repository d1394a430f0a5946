/*
 * Takes a parsed internet product response for the short-term fragment. On status 0 it stores the
 * data in internetList, logs its size and shows the internet view. Any other status shows the
 * error view tied to internetRequest.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.ShortTermInternet;
import com.selnotix.cwealth.bean.ShortTermInternetRawResult;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;

class ShortTermInternetResponseListener implements Response.Listener {
	
	final ShortTermFragment fragment;

    ShortTermInternetResponseListener(ShortTermFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request parses a ShortTermInternetRawResult.
		handleInternetResult((ShortTermInternetRawResult)response);
	}

    public void handleInternetResult(ShortTermInternetRawResult response) {
        if (response.status == 0) {
            // Data may be null even when status is 0; the fragment then shows an empty list.
            fragment.internetList = response.data != null ? response.data : new ArrayList<ShortTermInternet>();
            Logger2.info(ShortTermFragment.TAG, "onResponse::mInternetData = " +
                    fragment.internetList + "size = " + fragment.internetList.size());
            fragment.showInternetFragment();
        }else {
            Logger2.error(ShortTermFragment.TAG, "onResponse::request failed!!!");
            fragment.showErrorFragment(fragment.internetRequest);
        }
	}

}
