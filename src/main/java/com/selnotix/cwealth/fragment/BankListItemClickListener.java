/*
 * Opens WebViewActivity for the tapped bank product and passes that product's id as details_id. In
 * any app type other than FINANCE it also adds from set to from_main.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.App.AppType;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.Logger2;

class BankListItemClickListener implements AdapterView.OnItemClickListener {
    final BankFragment fragment;

    BankListItemClickListener(BankFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        Logger2.info(BankFragment.logTag, "BankContentListView_item_........." + position);
        Intent intent = new Intent(fragment.activity, WebViewActivity.class);
        Bundle bundle = new Bundle();

        if (AppConstants.appType == AppType.FINANCE) {

            // position indexes bankProducts directly with no header offset, so the list must show
            // products in the same order and count as bankProducts.
            bundle.putString("details_id",
                    fragment.bankProducts.get(position).id);
            intent.putExtras(bundle);

        } else {

            bundle.putString("details_id",
                    fragment.bankProducts.get(position).id);
            // Only the non-FINANCE branch records where the launch came from; otherwise the two
            // branches build the same bundle.
            bundle.putString("from", "from_main");
            intent.putExtras(bundle);
        }
        fragment.startActivity(intent);
    }
}
