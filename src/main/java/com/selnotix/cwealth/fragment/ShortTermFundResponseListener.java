/*
 * Takes a parsed fund response for the short-term fragment. On status 0 it stores the data in
 * fundList, or an empty list when the data is null, and shows the fund view. Any other status
 * shows the error view tied to fundRequest.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.ShortTermFund;
import com.selnotix.cwealth.bean.ShortTermFundRawResult;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;

class ShortTermFundResponseListener implements Response.Listener {
	
	final ShortTermFragment fragment;

    ShortTermFundResponseListener(ShortTermFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request parses a ShortTermFundRawResult.
		handleFundResult((ShortTermFundRawResult)response);
	}

	public void handleFundResult(ShortTermFundRawResult response) {
        if (response.status == 0) {
            fragment.fundList = response.data != null ? response.data : new ArrayList<ShortTermFund>();
            fragment.showFundFragment();
        }else {
            Logger2.error(ShortTermFragment.TAG, "onResponse::request failed!!!");
            fragment.showErrorFragment(fragment.fundRequest);
        }
	}
}
