/*
 * Handles taps on a search result row. It records the position on the activity and adds the result
 * to the recent-search store. For stock or plate rows it also opens the details screen with the
 * result's key, parsed type code, code, name and family as extras.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.SearchResult;
import com.selnotix.cwealth.portfolio.live.RecentSearchStore;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResponseListener listener;

    SearchResultItemClickListener(SearchResponseListener listener) {

        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.i(listener.activity.TAG,
                "onItemClick()__ serach __ position" + position);
        listener.activity.clickedPosition = position;
        // The result is read from the activity's list by position, so that list must match what
        // the adapter shows; it is recorded as recent even when no screen opens.
        RecentSearchStore.getInstance().addRecent(listener.activity.searchResults.get(position));
        // A row whose view has any other id only updates the recent store.
        if (R.id.rl_stock_type == view.getId()
                || R.id.rl_plate_type == view.getId()) {
            Intent intent = new Intent(listener.activity, StockDetailsActivity.class);
            SearchResult data = listener.activity.searchResults.get(position);
            intent.putExtra("uniq_key", data.uniq_key);
            // The type code is parsed from the raw product type before it is passed to the details
            // screen.
            intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(data.prd_type));
            intent.putExtra("code_for_details", data.code);
            intent.putExtra("name_for_details", data.name);
            intent.putExtra("family_for_details", data.family);
            Logger2.d(listener.activity.TAG, "tnt__ stockdetails__ from StockSearch response netIsOk uniq_key = " + data.uniq_key
                    + " type = " + data.prd_type
                    + " code = " + data.code
                    + " name = " + data.name
                    + " family = " + data.family);
            listener.activity.startActivity(intent);
        }
    }
}
