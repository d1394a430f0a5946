/*
 * Opens StockDetailsActivity for a tapped row in the list of HotIndustryRecentlyViewedFragment,
 * passing the row's unique key and parsed derivative type.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.util.FormatUtils;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final HotIndustryRecentlyViewedFragment industryFragment;

    ListItemClickListener(HotIndustryRecentlyViewedFragment industryFragment) {
        this.industryFragment = industryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // positions below the header count belong to list headers
        if (position >= industryFragment.headerCount) {
            Intent intent = new Intent(industryFragment.getActivity(), StockDetailsActivity.class);
            // The adapter position counts header views, so headerCount is subtracted to index
            // plates; with headerCount 2, position 2 reads plates item 0 and position 5 reads item
            // 3.
            intent.putExtra("uniq_key", industryFragment.plates.get(position - industryFragment.headerCount).uniq_key);
            intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(industryFragment.plates.get(position - industryFragment.headerCount).prd_type));
            industryFragment.getActivity().startActivity(intent);
        }
    }

}
