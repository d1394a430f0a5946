/*
 * Opens StockDetailsActivity for a tapped row in the plate-details list. The screen type picks the
 * source list: rank results for Rank and Index_up_down, stock results for Plate. The row's
 * uniq_key and parsed product type are passed as extras.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

class PlateDetailsItemClickListener implements AdapterView.OnItemClickListener{

    final PlateDetailsActivity activity;

    PlateDetailsItemClickListener(PlateDetailsActivity plateDetailsActivity) {
        this.activity = plateDetailsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.warn(activity.TAG, "position = " + position);
        // Types other than Rank, Index_up_down and Plate start nothing.
        if(activity.type == PlateDetailsActivity.Type.Rank || activity.type == PlateDetailsActivity.Type.Index_up_down){
            Intent intent = new Intent(activity, StockDetailsActivity.class);
            // activity.count is subtracted from the list position to get the data index. For
            // example, count 1 and position 3 read list item 2. A position below count would give
            // a negative index and throw.
            intent.putExtra("uniq_key", activity.rankResult.list.get(position - activity.count).uniq_key);
            // DerivativeType holds the code that FormatUtils.parseTypeCode derives from the item's
            // prd_type, not the raw string.
            intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(activity.rankResult.list.get(position - activity.count).prd_type));

            activity.startActivity(intent);
        }else if(activity.type == PlateDetailsActivity.Type.Plate){
            Intent intent = new Intent(activity, StockDetailsActivity.class);
            intent.putExtra("uniq_key", activity.stockResult.list.get(position - activity.count).uniq_key);
            intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(activity.stockResult.list.get(position- activity.count).prd_type));
            activity.startActivity(intent);

        }

    }
}
