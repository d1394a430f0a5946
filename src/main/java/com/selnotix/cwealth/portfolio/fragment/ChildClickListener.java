/*
 * Opens StockDetailsActivity when a stock row in the expandable rank list of
 * IndexDetailBottomFragment is tapped. The stock is looked up in the fragment's ranks by group and
 * child position. The intent carries the stock's key, parsed derivative type, code, name and
 * family, plus the index code and the rank type of the tapped group.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.portfolio.ui.PlateDetailsActivity;
import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final IndexDetailBottomFragment indexBottomFragment;

    ChildClickListener(IndexDetailBottomFragment fragment) {
        this.indexBottomFragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Logger2.info(indexBottomFragment.TAG, "onChildClick::groupPosition = " + groupPosition + " childPosition = " + childPosition);

        Intent intent = new Intent(indexBottomFragment.getActivity(), StockDetailsActivity.class);
        // groupPosition selects the rank group in ranks and childPosition selects the stock inside
        // that group's list.
        Stock stock = indexBottomFragment.ranks.get(groupPosition).list.get(childPosition);
        intent.putExtra("uniq_key", stock.uniq_key);
        intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(stock.prd_type));

        intent.putExtra("code_for_details", stock.code);
        intent.putExtra("name_for_details", stock.name);
        intent.putExtra("family_for_details", stock.family);

        Logger2.debug(indexBottomFragment.TAG, "tnt__ stockdetails__ from IndexDetailBottomFragment " +
                " uniq_key = " + stock.uniq_key + " type = " + stock.prd_type + " " +
                "code = " + stock.code + " name = " + stock.name + " family = " + stock.family);

        // These four extras name the index and rank list the tap came from, with the fixed value
        // from_index_rank as its source.
        intent.putExtra("index_key", indexBottomFragment.indexCode);
        intent.putExtra("type", PlateDetailsActivity.Type.Index_up_down);
        intent.putExtra("rank_type", indexBottomFragment.ranks.get(groupPosition).rank_type);
        intent.putExtra("from", "from_index_rank");


        indexBottomFragment.getActivity().startActivity(intent);
        // Returning false reports the click as not handled, so ExpandableListView may still apply
        // its default child-click behaviour.
        return false;
    }
}
