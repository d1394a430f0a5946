/*
 * Receives the decoded product-list reply. Status 0 counts as success: the activity shows its
 * content, keeps the product list and binds a new adapter built from that list to the list view.
 * Any other status is logged and shows the error state with the activity's stored request. The
 * products field set here is the list the item-click listener indexes into.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.adapter.InternetFinancialListAdapter;
import com.selnotix.cwealth.bean.InternetFinancialProduct;
import com.selnotix.cwealth.bean.InternetFinancialRawResult;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

class InternetProductResponseListener implements Response.Listener<InternetFinancialRawResult> {
    final InternetFinancialProductListActivity activity;

    InternetProductResponseListener(InternetFinancialProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(InternetFinancialRawResult response) {
        handleResult(response);
    }

    public void handleResult(InternetFinancialRawResult response) {
        Logger2.debug("InternetFinancialProductListActivity", "response = " + response + "response.status = " + response.status);
        if (response.status == 0) {
            activity.showContent();
            // The cast is unchecked, and data must be a non-null list of products because the next
            // line calls size() on it.
            List<InternetFinancialProduct> result = (List<InternetFinancialProduct>) response.data;
            Logger2.debug("InternetFinancialProductListActivity", "result = " + result + " result.size() = " + result.size());
            activity.products = result;
            activity.adapter = new InternetFinancialListAdapter(activity, result);
            activity.productListView.setAdapter(activity.adapter);
        } else {
            Logger2.error("InternetFinancialProductListActivity", "onResponse::response status = " + response.status + " response error!!");
            activity.showError(activity.request);
        }
    }
}
