/*
 * Opens GuBaTopicListActivity for a tapped search result. It reaches the activity through the
 * GuBaSearchResponseListener that created it and records the tapped position. It acts only on rows
 * whose view id is rl_stock_type or rl_plate_type, and copies the chosen SearchResult's name,
 * code, uniq_key, family and prd_type into the Intent extras.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.SearchResult;
import com.selnotix.cwealth.ui.GuBaTopicListActivity;
import com.selnotix.cwealth.util.Logger2;

class GuBaSearchItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * This is the response listener that built this click listener; the activity is reached
     * through parent.activity.
     */
    final GuBaSearchResponseListener parent;

    GuBaSearchItemClickListener(GuBaSearchResponseListener parent) {
        this.parent = parent;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Logger2.info(GuBaSearchActivity.tag, "onItemClick()__ serach __ position" + position);
        // Positions at or beyond the size of the result list are ignored before anything is
        // recorded.
        if (position >= parent.activity.searchResults.size()) {
            return;
        }

        // The position is recorded for every in-range tap, even when the row type checked below
        // opens nothing.
        parent.activity.currentClickedPosition = position;

        if (R.id.rl_stock_type == view.getId() || R.id.rl_plate_type == view.getId()) {

            // The cast assumes searchResults holds SearchResult items; a null entry opens nothing.
            SearchResult result = (SearchResult) parent.activity.searchResults.get(position);
            if (result != null) {
                Logger2.debug(GuBaSearchActivity.tag, "setOnItemClickListener onItemClick position = "
                        + position + ", item = " + result);
                Intent displayIntent = new Intent(parent.activity, GuBaTopicListActivity.class);
                // The bar name is the result name with a fixed suffix appended. Both the
                // external-code extra and the uniqkey extra carry uniq_key.
                displayIntent.putExtra("stock_bar_name", result.name + "\u5427");
                displayIntent.putExtra("stock_bar_external_code", result.uniq_key);
                displayIntent.putExtra("stock_bar_uniqkey", result.uniq_key);
                displayIntent.putExtra("stock_name", result.name);
                displayIntent.putExtra("stock_code", result.code);
                displayIntent.putExtra("stock_family", result.family);
                displayIntent.putExtra("stock_prdtype", result.prd_type);
                Logger2.debug(GuBaSearchActivity.tag, "tnt_ guba_ intent position = "
                        + position + ", name = " + result.name + ", code = " + result.code
                        + ", uniq_key = " + result.uniq_key + ", family = " + result.family
                        + ", prd_type = " + result.prd_type);
                parent.activity.startActivity(displayIntent);
            }
        }
    }
}
