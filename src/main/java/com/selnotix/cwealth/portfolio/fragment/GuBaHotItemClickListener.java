/*
 * Opens the topic list for a tapped entry of the fragment's hot list. The clicked position is
 * looked up in GuBaFragment.hotItems, and the item's name, key, code, family and product type
 * travel as Intent extras to GuBaTopicListActivity. The listener reads the fragment's list at
 * click time and keeps no state of its own.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.GuBaItem;
import com.selnotix.cwealth.ui.GuBaTopicListActivity;
import com.selnotix.cwealth.util.Logger2;

class GuBaHotItemClickListener implements AdapterView.OnItemClickListener {
    final GuBaFragment fragment;

    GuBaHotItemClickListener(GuBaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.debug(GuBaFragment.TAG, "setOnItemClickListener onItemClick position = " + position + ", mHotData.size()"
                + fragment.hotItems.size());
        // Only the upper bound is checked: with three hot items, position 3 or more is ignored
        // instead of reaching get().
        if (position < fragment.hotItems.size()) {
            GuBaItem gubaItem = fragment.hotItems.get(position);
            Logger2.debug(GuBaFragment.TAG, "setOnItemClickListener onItemClick position = " + position + ", item = " + gubaItem);

            if (gubaItem != null) {
                Intent it = new Intent(fragment.getActivity(), GuBaTopicListActivity.class);
                // The bar name is the item name with 吧 appended, and uniq_key is sent under both
                // the external-code and uniqkey keys.
                it.putExtra("stock_bar_name", gubaItem.name + "吧");
                it.putExtra("stock_bar_external_code", gubaItem.uniq_key);
                it.putExtra("stock_bar_uniqkey", gubaItem.uniq_key);
                it.putExtra("stock_name", gubaItem.name);
                it.putExtra("stock_code", gubaItem.code);
                it.putExtra("stock_family", gubaItem.family);
                it.putExtra("stock_prdtype", gubaItem.prd_type);
                Logger2.debug(GuBaFragment.TAG, "tnt_ guba_ intent position = " + position + ", name = " + gubaItem.name
                        + ", code = " + gubaItem.code + ", uniq_key = " + gubaItem.uniq_key + ", family = "
                        + gubaItem.family + ", prd_type = " + gubaItem.prd_type);
                fragment.getActivity().startActivity(it);
            }
        }
    }
}
