/*
 * Opens the stock details screen for a tapped hot-industry row on the market screen. The row's
 * uniq_key is first added to the recent-viewed store. It is then sent with a plate source tag and
 * the parsed product type as extras.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.portfolio.live.RecentViewedStore;
import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

class HotIndustryItemClickListener implements AdapterView.OnItemClickListener {

	final MarketFragment fragment;

	HotIndustryItemClickListener(MarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String uniqKey = this.fragment.marketResult.hot_industry.get(position).uniq_key;
		// The key is recorded as recently viewed before the details screen is opened.
		RecentViewedStore.getInstance().addRecent(uniqKey);
		Intent intent = new Intent(this.fragment.getActivity(), StockDetailsActivity.class);
		intent.putExtra("uniq_key", this.fragment.marketResult.hot_industry.get(position).uniq_key);
		intent.putExtra("from", "from_market_plate");
		// The same hot_industry entry is looked up again for each extra and for the log line, and
		// position indexes the list directly.
		intent.putExtra("DerivativeType",
				FormatUtils.parseTypeCode(this.fragment.marketResult.hot_industry.get(position).prd_type));
		Logger2.info(MarketFragment.TAG, "mHotList::onItemClick----uniq_key = "
				+ this.fragment.marketResult.hot_industry.get(position).uniq_key + " prd_type = "
				+ FormatUtils.parseTypeCode(this.fragment.marketResult.hot_industry.get(position).prd_type));

		this.fragment.getActivity().startActivity(intent);
	}

}
