/*
 * Shows a market-wide margin summary of a date, a total and a change percentage, and colours the
 * percentage by its sign. bindMarketData must run after createView, because the text fields stay
 * null until the layout is inflated.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.fragment.BaseFragment;

public class MarginMarketTopFragment extends BaseFragment {

	private View				rootView;

	private TextView			dateText;
	private TextView			marginText;
	private TextView			updownPercentText;

	@Override
	protected View createView(LayoutInflater inflater) {
		// Returns the cached view on later calls, so the layout is inflated and its views looked
		// up only once per instance.
		if (rootView != null) {
			return rootView;
		} else {
			rootView = inflater.inflate(R.layout.fragment_margin_market_top, container, false);
			findViews();
			return rootView;
		}
	}

	private void findViews() {
		dateText = (TextView) rootView.findViewById(R.id.tv_date);
		marginText = (TextView) rootView.findViewById(R.id.tv_margin);
		updownPercentText = (TextView) rootView.findViewById(R.id.tv_updown_percent);
	}

	@Override
	protected void setupViews() {
		// nothing
	}

	public void bindMarketData(String date, String margin_total, String updown_percent_for_margin_total) {
		dateText.setText(date);
		marginText.setText(margin_total);
		updownPercentText.setText(updown_percent_for_margin_total + "%");
		// Zero counts as a rise. The string must parse as a float, or a NumberFormatException is
		// thrown after the texts are already set.
		if (Float.parseFloat(updown_percent_for_margin_total) >= 0) {
			updownPercentText.setTextColor(getResources().getColor(R.color.up_color));
		} else {
			updownPercentText.setTextColor(getResources().getColor(R.color.down_color));
		}
	}
}
