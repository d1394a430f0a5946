/*
 * On click, clears any yield ordering: sets sortOrder to NONE, turns the title red and the header
 * gray, hides the sort arrow, then hands the unsorted allProducts list to both the activity and
 * the adapter.
 */
package com.selnotix.cwealth.adapter;

import android.view.View;

import com.selnotix.cwealth.R;

class InternetFundClickListener implements View.OnClickListener {
    final InternetFinancialListAdapter adapter;

    InternetFundClickListener(InternetFinancialListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        adapter.sortOrder = InternetFinancialListAdapter.OrderStatus.NONE;
        adapter.titleStyle.titleColor = R.color.red;
        adapter.titleStyle.highlightColor = R.color.bg_gray;
        adapter.titleStyle.visibility = View.GONE;
        
        adapter.activity.onProductsChanged(adapter.allProducts);
        adapter.setProducts(adapter.allProducts);
    }
}
