/*
 * Routes a parsed bank page result by its status. Status 0 marks the fragment as loaded, shows the
 * content view and passes the result to handleResponse; any other status shows the error state for
 * pageRequest.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.BankFragmentPageRawResult;
import com.selnotix.cwealth.util.Logger2;

class BankPageResponseListener implements Response.Listener<BankFragmentPageRawResult> {
    final BankFragment fragment;

    BankPageResponseListener(BankFragment f) {
        fragment = f;
    }

    @Override
    public void onResponse(BankFragmentPageRawResult response) {
        // onResponse only forwards, so handlePageResult can also be called directly with a result
        // that did not come through Volley.
        handlePageResult(response);
    }

    public void handlePageResult(BankFragmentPageRawResult response) {
        Logger2.info(BankFragment.logTag, "----onResponse----");
        if (response.status == 0) {

            fragment.isDataLoaded = true;
            fragment.showContent();
            fragment.handleResponse(response);

        } else {
            Logger2.warn(BankFragment.logTag, "onResponse ______ response error.");
            fragment.showError(fragment.pageRequest);
        }
    }
}
