/*
 * Opens the stock details screen for a tapped rank row. The list position is shifted past the
 * header rows to an index into the fragment's stockList, and the chosen stock's key, type, code,
 * name and family travel as intent extras.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

class RankAutoItemClickListener implements AdapterView.OnItemClickListener {
	final RankAutoFragment fragment;

	RankAutoItemClickListener(RankAutoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger2.verbose(RankAutoFragment.TAG, "tnt__ setOnItemClickListener position = " + position);
		// The first pageOffset rows are the pull header and the list header.
		int index = position - fragment.pageOffset;
		// Header taps give a negative index and taps past the data give one too large; both are
		// ignored. Example with pageOffset 2: position 1 gives -1 and is skipped, and position 2
		// opens stockList[0].
		if (index >= 0 && index < fragment.stockList.size()) {
			Stock stock = fragment.stockList.get(index);
			Intent intent = new Intent(fragment.activity, com.selnotix.cwealth.portfolio.ui.StockDetailsActivity.class);
			intent.putExtra("uniq_key", stock.uniq_key);
			// The prd_type text goes through parseTypeCode, and the result travels as the
			// DerivativeType extra.
			intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(stock.prd_type));
			intent.putExtra("code_for_details", stock.code);
			intent.putExtra("name_for_details", stock.name);
			intent.putExtra("family_for_details", stock.family);
			Logger2.debug(RankAutoFragment.TAG, "tnt__ stockdetails__ from rankAuto uniq_key = " + stock.uniq_key + " type = " + stock.prd_type);
			fragment.activity.startActivity(intent);
		}
	}
}
