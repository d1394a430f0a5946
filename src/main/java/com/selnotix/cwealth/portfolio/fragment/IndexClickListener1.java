/*
 * Opens the stock details screen for the first entry of a stock index list given at construction.
 * A repeat-click check drops rapid second taps. The index's key, code, name and family go into the
 * intent with a derivative type of 4.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;

import com.selnotix.cwealth.bean.portfolio.StockIndex;
import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

class IndexClickListener1 implements View.OnClickListener {

	final MarketFragment fragment;

	final List indexes;

	IndexClickListener1(MarketFragment fragment, List list) {
		this.fragment = fragment;
		this.indexes = list;
	}

	@Override
	public void onClick(View arg0) {
		if (!CommonUtils.isRepeatClick()) {
			Intent mIntent = new Intent(this.fragment.getActivity(), StockDetailsActivity.class);
			// This reads element 0, so the list must hold at least one StockIndex when tapped; the
			// raw list element is cast on each click.
			StockIndex index0 = (StockIndex) indexes.get(0);
			mIntent.putExtra("uniq_key", index0.uniq_key);
			mIntent.putExtra("DerivativeType", 4);
			mIntent.putExtra("code_for_details", index0.code);
			mIntent.putExtra("name_for_details", index0.name);
			mIntent.putExtra("family_for_details", index0.family);
			Logger2.debug(MarketFragment.TAG,
					"tnt__ stockdetails__ from marketfragment 0 uniq_key = " + index0.uniq_key + " type = "
							+ index0.prd_type + " code = " + index0.code + " name = " + index0.name + " family = "
							+ index0.family);
			this.fragment.getActivity().startActivity(mIntent);
		}
	}
}
