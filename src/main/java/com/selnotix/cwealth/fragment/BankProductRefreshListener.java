/*
 * Refreshes the bank-product list by marking the fragment as refreshing and sending a new
 * GsonRequest built from the fragment's current parameters. The fragment supplies the success and
 * error listeners, both with the reload flag false, and the request is kept in mRequest before it
 * is executed.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.bean.BankFinancialProductRawResult;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.widget.OnLoadMoreListener;

class BankProductRefreshListener implements OnLoadMoreListener {

    final BankFinancialFragment fragment;

    BankProductRefreshListener(BankFinancialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.mCurrentTab == BankFinancialFragment.Tab.ALL) {
            // mRefreshing has to be set before the request runs, because
            // BankProductResponseListener reads it to clear the old products, stamp the update
            // time and scroll back to the top.
            fragment.mRefreshing = true;

            final String url = CommonUtils.buildUrlWithParams("http://data.example/product.json.php", fragment.buildRequestParams());

            fragment.mRequest = new GsonRequest<BankFinancialProductRawResult>(url, BankFinancialProductRawResult.class, fragment.createSuccessListener(false),
                    fragment.createErrorListener(false));
            fragment.mRequest.setUseServerCache(false);
            fragment.executeRequest(fragment.mRequest);

        } else {
            fragment.mRefreshing = true;
            final String url = CommonUtils.buildUrlWithParams("http://data.example/product.json.php", fragment.buildRequestParams());

            fragment.mRequest = new GsonRequest<BankFinancialProductRawResult>(url, BankFinancialProductRawResult.class, fragment.createSuccessListener(false),
                    fragment.createErrorListener(false));
            fragment.mRequest.setUseServerCache(false);
            fragment.executeRequest(fragment.mRequest);
        }

    }
}
