/*
 * Opens the stock details screen for a tapped rank row. It maps the list position to an entry in
 * the activity's stocks and passes that stock's key fields as intent extras.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

class RankItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final RankDetailsActivity activity;

    RankItemClickListener(RankDetailsActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Positions 0 and 1 are skipped. The row index is the position minus initialPageCount, so
        // with initialPageCount 2, position 5 opens stocks.get(3); any position below
        // initialPageCount does nothing.
        if (i > 0 && i != 1) {
            int j = i - activity.initialPageCount;
            if (j >= 0) {
                Logger2.verbose(RankDetailsActivity.logTag, (new StringBuilder()).append("tnt__ setOnItemClickListener position = ").append(i).append(" newPosition = ").append(j).toString() );
                Intent intent = new Intent(activity, StockDetailsActivity.class);
                Stock stock = (Stock) activity.stocks.get(j);
                intent.putExtra("uniq_key", stock.uniq_key);
                // The product type string goes through FormatUtils.parseTypeCode before being
                // stored as DerivativeType; the other extras are the stock's fields as they are.
                intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(stock.prd_type));
                intent.putExtra("code_for_details", stock.code);
                intent.putExtra("name_for_details", stock.name);
                intent.putExtra("family_for_details", stock.family);

                Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("tnt__ stockdetails__ from rankDetails uniq_key = ").append(stock.uniq_key).append(" type = ").append(stock.prd_type).append(" code = ").append(stock.code).append(" name = ").append(stock.name).append(" family = ").append(stock.family).toString() );
                activity.startActivity(intent);
            }
        }
    }
}
