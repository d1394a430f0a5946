/*
 * Opens ShortInternetDetailsActivity for the tapped short-term product and passes its prd_key as
 * internet_prd_key.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.ui.ShortInternetDetailsActivity;
import com.selnotix.cwealth.util.Logger2;

class ShortTermItemClickListener implements AdapterView.OnItemClickListener {
    final BankFragment fragment;

    ShortTermItemClickListener(BankFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        Logger2.info(BankFragment.logTag, "ShortTermContentGridView_item_........." + position);
        Intent intent = new Intent(fragment.activity, ShortInternetDetailsActivity.class);
        Bundle bundle = new Bundle();

        // position indexes shortTermProducts directly with no header offset, so the grid must list
        // products in the same order and count as shortTermProducts.
        bundle.putString("internet_prd_key",
                fragment.shortTermProducts.get(position).prd_key);
        intent.putExtras(bundle);

        fragment.startActivity(intent);
    }
}
