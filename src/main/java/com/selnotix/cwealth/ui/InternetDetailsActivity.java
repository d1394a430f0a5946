/*
 * Shows four strings from the intent extras (name, fund, cash floor and liquidate) in the text
 * views of a details layout placed in BaseActivity's root view. The header's back button finishes
 * the activity.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

public class InternetDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView nameText;
	private TextView fundText;
	private TextView cashFloorText;
	private TextView liquidateText;
	
	private View contentView;
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		contentView = inflater.inflate(R.layout.activity_internet_details, null);
		rootLayout.addView(contentView);
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		// The views are found through the activity, which works because contentView is already
		// attached to rootLayout.
		this.nameText = (TextView) findViewById(R.id.tv_internet_details_name);
		this.fundText = (TextView) findViewById(R.id.tv_internet_details_fund);
		this.cashFloorText = (TextView) findViewById(R.id.tv_internet_details_cash_floor);
		this.liquidateText = (TextView) findViewById(R.id.tv_internet_details_cash_liquidate);
		Intent intent = getIntent();
		// If the intent or its extras are missing, the main activity is restarted and the text
		// views keep their layout values.
		if (null == intent) {
			SystemUtils.restartMainActivity(this);
			return;
		}
		Bundle bundle = intent.getExtras();
		if (null == bundle) {
			SystemUtils.restartMainActivity(this);
		} else {
			// Bundle.getString returns null for a missing key, and that value is passed to setText
			// as it is.
			String name = bundle.getString("name");
			String fund = bundle.getString("fund");
			String cashFloor = bundle.getString("cash_floor_details");
			String liquidate = bundle.getString("liquidate");
			Logger2.verbose("InternetDetailsActivity", "getIntent name = " + name
				+ " fund = " + fund + " cash_floor = " + cashFloor + " liquidate = " + liquidate);
			this.nameText.setText(name);
			this.fundText.setText(fund);
			this.cashFloorText.setText(cashFloor);
			this.liquidateText.setText(liquidate);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
		}
	}
	
}
