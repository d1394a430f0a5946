/*
 * Opens WebViewActivity for the clicked row, passing the item's item_id under details_id. It keeps
 * the position from bind time and reads adapter.items only when clicked.
 */
package com.selnotix.cwealth.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.ui.WebViewActivity;

class ViewProductClickListener implements View.OnClickListener {
    final BankStareAdapter adapter;
    final int position;

    ViewProductClickListener(BankStareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("details_id", adapter.items.get(position).item_id);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
