/*
 * Header fragment for an account summary, showing the date, account value, change percent and
 * trade rate. createView inflates the layout once and caches the root, so its TextViews are bound
 * a single time. refreshData writes into those views, so it must run only after createView. The
 * colour of the change text comes from parsing the change string.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.util.Logger2;

public class AccountTopFragment extends BaseFragment {
	
	private final static String TAG= AccountTopFragment.class.getSimpleName();
	
	private TextView dateView;
	private TextView accountValueView;
	private TextView updownValueView;
	private TextView tradeRateView;
	private View rootView;

	@Override
	protected View createView(LayoutInflater inflater) {
		// Returning the cached root keeps the existing view bindings and skips a second inflate.
		if (rootView != null)
	        return rootView;
	    
    	rootView = inflater.inflate(R.layout.fragment_account_top, container, false);
    	bindViews(rootView);
    	return rootView;
	}

	private void bindViews(View rootView) {
		dateView = (TextView) rootView.findViewById(R.id.tv_date);
		accountValueView = (TextView) rootView.findViewById(R.id.tv_account_value);
		updownValueView = (TextView) rootView.findViewById(R.id.tv_updown_value);
		tradeRateView = (TextView) rootView.findViewById(R.id.tv_account_trade_rate_value);
	}

	@Override
	protected void setupViews() {
		
	}

	/**
	 * Parses updownValue only to pick a colour: above 0 uses up_color, exactly 0 uses dark_gray
	 * and below 0 uses down_color. A string that fails to parse, such as "--", or a null string is
	 * logged and left at 0, so it shows gray. Both percentage fields get a "%" appended as given,
	 * so a null value displays as "null%".
	 */
	public void refreshData(String date, String accountValue, String updownValue, String tradeRate) {
		dateView.setText(date);
		accountValueView.setText(accountValue);
		updownValueView.setText(updownValue + "%");
		tradeRateView.setText(tradeRate +"%");
		
		float updownValueF = 0.0f;
		try {
			updownValueF = Float.parseFloat(updownValue);
		}catch(Exception ex){
			Logger2.error(TAG,"refreshData::parse updown exception! exception = "+ ex.toString() );
		}
		
		if (updownValueF > 0.0f) {
			updownValueView.setTextColor(getResources().getColor(R.color.up_color));
		} else if (updownValueF == 0.0f) {
			updownValueView.setTextColor(getResources().getColor(R.color.dark_gray));
		} else {
			updownValueView.setTextColor(getResources().getColor(R.color.down_color));
		}
	}	
}
