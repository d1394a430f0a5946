/*
 * Opens the details screen for a tapped product row, copying four text fields of the chosen
 * product into the Intent extras under fixed keys.
 */
package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class InternetProductItemClickListener implements AdapterView.OnItemClickListener {
    final InternetFinancialProductListActivity activity;

    InternetProductItemClickListener(InternetFinancialProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the first two rows of the list are not products
        if (position > 1) {
            Intent intent = new Intent(activity, InternetDetailsActivity.class);
            Bundle bd = new Bundle();
            bd.putString("cash_floor_details", activity.products.get(position - 2).cash_floor_details);
            bd.putString("liquidate", activity.products.get(position - 2).liquidate_details);
            bd.putString("name", activity.products.get(position - 2).name);
            bd.putString("fund", activity.products.get(position - 2).fund);
            intent.putExtras(bd);
            activity.startActivity(intent);
        }
    }
}
