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
        // Both tab branches build the same request. refreshing is set before sending so the
        // response listener clears the old list. The server cache is turned off so a new list
        // comes back.
        if (fragment.tab == BankFinancialFragment.Tab.ALL) {
            fragment.refreshing = true;

            final String url = CommonUtils.buildUrlWithParams("http://d.finance.example/product.json.php", fragment.buildRequestParams());

            // false becomes the reloadFlag of both listeners, which they pass on to
            // refreshComplete.
            fragment.request = new GsonRequest<BankFinancialProductRawResult>(url, BankFinancialProductRawResult.class, fragment.createSuccessListener(false),
                    fragment.createErrorListener(false));
            fragment.request.setUseServerCache(false);
            fragment.executeRequest(fragment.request);

        } else {
            fragment.refreshing = true;
            final String url = CommonUtils.buildUrlWithParams("http://d.finance.example/product.json.php", fragment.buildRequestParams());

            fragment.request = new GsonRequest<BankFinancialProductRawResult>(url, BankFinancialProductRawResult.class, fragment.createSuccessListener(false),
                    fragment.createErrorListener(false));
            fragment.request.setUseServerCache(false);
            fragment.executeRequest(fragment.request);
        }

    }
}
