/*
 * On each click, advances the yield sort order, restyles the header to show the arrow, then
 * rebuilds displayItems as a fresh copy of allProducts sorted by yield and passes it to the
 * activity and the adapter. Sorting a copy leaves allProducts in its original order, which
 * InternetFundClickListener brings back.
 */
package com.selnotix.cwealth.adapter;

import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

import java.util.Collections;

class InternetOrderClickListener implements View.OnClickListener{
    final InternetFinancialListAdapter adapter;

    InternetOrderClickListener(InternetFinancialListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The first click gives DESC, then clicks alternate ASC, DESC, ASC; NONE returns only
        // through InternetFundClickListener.
        if(adapter.sortOrder == InternetFinancialListAdapter.OrderStatus.NONE){
            adapter.sortOrder = InternetFinancialListAdapter.OrderStatus.DESC;
        } else if (adapter.sortOrder == InternetFinancialListAdapter.OrderStatus.DESC){
            adapter.sortOrder = InternetFinancialListAdapter.OrderStatus.ASC;
        } else {
            adapter.sortOrder = InternetFinancialListAdapter.OrderStatus.DESC;
        }
        
        adapter.titleStyle.titleColor = R.color.bg_gray;
        adapter.titleStyle.highlightColor = R.color.red;
        adapter.titleStyle.visibility = View.VISIBLE;
        // Down arrow for descending, up arrow for ascending.
        if(adapter.sortOrder == InternetFinancialListAdapter.OrderStatus.DESC){
            adapter.titleStyle.arrowIconRes = R.drawable.icon_arrow_down;
        } else {
            adapter.titleStyle.arrowIconRes = R.drawable.icon_arrow_up;
        }

        // displayItems is cleared and refilled from allProducts each time, so every sort starts
        // from the original order.
        adapter.displayItems.clear();
        adapter.displayItems.addAll(adapter.allProducts);

        if(adapter.sortOrder == InternetFinancialListAdapter.OrderStatus.DESC){
            Logger2.log("InternetFinancialListAdapter", "rate onClick::desc order");
            Collections.sort(adapter.displayItems, new YieldDescComparator(this));
        } else {
            Logger2.log("InternetFinancialListAdapter", "rate onClick::asc order");
            Collections.sort(adapter.displayItems, new YieldAscComparator(this));
        }
        
        adapter.activity.onProductsChanged(adapter.displayItems);
        adapter.setProducts(adapter.displayItems);
    }
}
