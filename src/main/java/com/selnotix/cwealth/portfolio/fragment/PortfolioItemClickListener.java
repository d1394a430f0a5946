package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.Portfolio;
import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

/**
 * Item click listener on the list body.
 *
 * Behaviour:
 *  - Skip clicks on positions 0 and 1 and outside the actual data range (idx >= headerCount + size).
 *  - Map the real position (position - headerCount) to the Portfolio and start StockDetailsActivity.
 */
class PortfolioItemClickListener implements AdapterView.OnItemClickListener {

	final PortfolioFragment portfolioFragment;

	PortfolioItemClickListener(PortfolioFragment fragment) {
		portfolioFragment = fragment;
	}

	/**
	 * Item click event on the list body.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are ignored whatever headerCount is; other positions are shifted by
		// headerCount into portfolios.
		if (position != 0 && position != 1) {
			int index = position - portfolioFragment.headerCount;
			// Positions past the last portfolio are ignored: with headerCount 2 and 5 portfolios,
			// position 7 gives index 5 and does nothing.
			if (index < portfolioFragment.portfolios.size()) {
				Intent intent = new Intent(portfolioFragment.getActivity(), StockDetailsActivity.class);

				Portfolio p = portfolioFragment.portfolios.get(index);

				intent.putExtra("uniq_key", p.uniq_key);
				intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(p.prd_type));

				intent.putExtra("code_for_details", p.code);
				intent.putExtra("name_for_details", p.name);
				intent.putExtra("family_for_details", p.family);
				Logger2.debug(PortfolioFragment.TAG, "tnt__ stockdetails__ from PortfolioFragment uniq_key = " + p.uniq_key
						+ " type = " + p.prd_type + " code = " + p.code + " name = " + p.name
						+ " family = " + p.family);
				portfolioFragment.getActivity().startActivity(intent);
			}
		}
	}
}
