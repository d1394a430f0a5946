/*
 * Handles taps on rows of the plate list in HotFragment. It records the tapped item's key in
 * RecentViewedStore and then opens StockDetailsActivity for that item. Header rows are skipped by
 * comparing the position with headerViewCount. The remaining positions are shifted down by that
 * count to index plateItems.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.portfolio.live.RecentViewedStore;
import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

class PlateItemClickListener2 implements AdapterView.OnItemClickListener {

    final HotFragment hotFragment;

    PlateItemClickListener2(HotFragment fragment) {
        this.hotFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // positions below the header count belong to list headers
        if (position >= hotFragment.headerViewCount) {
            Logger2.info(hotFragment.TAG, "onItemClick::position = " + position + " id = " + id + " mPldateData = " + hotFragment.plateItems);
            Logger2.info(hotFragment.TAG, "onItemClick::name = " + hotFragment.plateItems.get(position - hotFragment.headerViewCount).name
                    + " uniq_key = " + hotFragment.plateItems.get(position - hotFragment.headerViewCount).uniq_key);

            // The key is added to the recent-viewed store before the details screen is launched,
            // and a header tap never reaches this line.
            RecentViewedStore.getInstance().addRecent(hotFragment.plateItems.get(position - hotFragment.headerViewCount).uniq_key);
            Intent intent = new Intent(hotFragment.getActivity(), StockDetailsActivity.class);
            // With headerViewCount 1, list position 3 reads plateItems item 2.
            intent.putExtra("uniq_key", hotFragment.plateItems.get(position - hotFragment.headerViewCount).uniq_key);
            intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(hotFragment.plateItems.get(position - hotFragment.headerViewCount).prd_type));

            hotFragment.getActivity().startActivity(intent);
        }
    }

}
