/*
 * Opens the stock details screen when a rank list row is tapped. The tapped list position is
 * mapped to an index into the fragment's stocks list, and that stock's key, product type, code,
 * name and family go into the intent extras.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

class RankItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RankBaseFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Logger2.verbose(RankBaseFragment.TAG, "tnt__ setOnItemClickListener position = " + i);
        // Taps at positions 0 and 1 are ignored, so only positions 2 and above can open details.
        if (i > 0 && i != 1) {
            // Row positions include cacheCount leading rows: with cacheCount 2, a tap at position
            // 5 gives index 3, while a tap at position 1 would give -1 and be skipped.
            int j = i - fragment.cacheCount;
            if (j >= 0) {
                Logger2.verbose(RankBaseFragment.TAG, (new StringBuilder()).append("tnt__ setOnItemClickListener position = ").append(i).append(" newPosition = ").append(j).toString());
                Intent intent = new Intent(fragment.activity, com.selnotix.cwealth.portfolio.ui.StockDetailsActivity.class);
                // The index must be below the size of fragment.stocks, because get has no bounds
                // check here.
                Stock stock = (Stock) fragment.stocks.get(j);
                intent.putExtra("uniq_key", stock.uniq_key);
                // The raw prd_type is passed through FormatUtils.parseTypeCode before it is stored
                // as DerivativeType, while the log below prints the raw value.
                intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(stock.prd_type));
                intent.putExtra("code_for_details", stock.code);
                intent.putExtra("name_for_details", stock.name);
                intent.putExtra("family_for_details", stock.family);
                Logger2.debug(RankBaseFragment.TAG, (new StringBuilder()).append("tnt__ stockdetails__ from rankDetails uniq_key = ").append(stock.uniq_key).append(" type = ").append(stock.prd_type).append(" code = ").append(stock.code).append(" name = ").append(stock.name).append(" family = ").append(stock.family).toString());
                fragment.activity.startActivity(intent);
            }
        }
    }

    RankItemClickListener(RankBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
