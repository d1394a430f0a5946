/*
 * Takes a parsed bank product response for the short-term fragment. On status 0 it stores the data
 * in bankList, or an empty list when the data is null, and shows the bank view. Any other status
 * shows the error view tied to bankRequest.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.ShortTermBank;
import com.selnotix.cwealth.bean.ShorTermBankRawResult;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;

class ShortTermBankResponseListener implements Response.Listener {
	
	final ShortTermFragment fragment;

    ShortTermBankResponseListener(ShortTermFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request parses a ShorTermBankRawResult; any other payload type
		// throws ClassCastException.
		handleBankResult((ShorTermBankRawResult)response);
	}

    public void handleBankResult(ShorTermBankRawResult response) {
        Logger2.info(ShortTermFragment.TAG, "onResponse::result = " + response);
        Logger2.info(ShortTermFragment.TAG, "onResponse::result = " + response + 
                "----------" + response.toString());
        if (response.status == 0) {
            fragment.bankList = response.data != null ? response.data : new ArrayList<ShortTermBank>();
            fragment.showBankFragment();
        }else {
            Logger2.error(ShortTermFragment.TAG, "onResponse::request failed!!!");
            fragment.showErrorFragment(fragment.bankRequest);
        }
	}
}
