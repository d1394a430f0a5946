/*
 * Opens a WebViewActivity for the tapped bank product, passing its data id as the "details_id"
 * extra. The list header takes position 0, so position 1 maps to index 0 of mProducts, and a tap
 * on the header would give index -1, outside the list.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.BankFinancialProductResult;
import com.selnotix.cwealth.ui.WebViewActivity;

class BankProductItemClickListener implements AdapterView.OnItemClickListener {

    final BankFinancialFragment fragment;

    BankProductItemClickListener(BankFinancialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 减去列表头部占用的位置
        final BankFinancialProductResult item = fragment.mProducts.get(position - 1);

        final String id2 = item.data.id;

        Intent intent = new Intent(fragment.activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("details_id", id2);
        intent.putExtras(bundle);

        fragment.startActivity(intent);
    }
}
