/*
 * Shows a grid for picking preferred banks, seeded from the saved "user_bank_pref" string.
 * selectedBanks runs parallel to BankCurrencyData.bankFullNames, and selectedCount counts its true
 * entries. Both are filled in onCreate before the adapter and the item click listener, which are
 * given this activity, are attached. A result code 1 from a child started with request code 0 is
 * passed back to this activity's caller, and this activity closes.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.BankCurrencyData;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.LineGridView;

@SuppressLint("InflateParams")
public class BankPrefActivity extends BaseActivity implements View.OnClickListener {

	private LineGridView bankGrid;
	
	/**
	 * Comes from the "use_type" extra and is 0 when that extra is absent.
	 */
	private int useType = 0;
	
	private View contentView = null;
	/**
	 * Entry i is true when bankFullNames[i] is selected; its length is fixed from that array when
	 * the object is built.
	 */
	boolean[] selectedBanks = new boolean[BankCurrencyData.bankFullNames.length];
	int selectedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			useType = getIntent().getIntExtra("use_type", 0);
		} catch (Exception e) {
			SystemUtils.restartMainActivity(this);
			e.printStackTrace();
		}
		
		contentView = getLayoutInflater().inflate(R.layout.activity_bank_pref, null);
		rootLayout.addView(contentView);

		bankGrid = (LineGridView) contentView.findViewById(R.id.grid_bank);
		bankGrid.setExpanded(true);
		
		header.setTitle("设置银行偏好");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		
		// Used when nothing has been saved yet: a JSON-style array of six bank names.
		String defaultBanks = "[\"中国银行\",\"中国农业银行\",\"中国建设银行\",\"中国工商银行\",\"交通银行\",\"招商银行\"]";
		String userBanks = SharedPreferencesHolder.getCurrentPrefs().getString("user_bank_pref", defaultBanks);
		Logger2.d("BankPrefActivity", userBanks);
		for (int i=0;i<BankCurrencyData.bankFullNames.length;i++){
			// Matching is a substring test on the raw saved string rather than a parse, so the
			// stored format only has to contain each full name somewhere.
			if (userBanks.contains(BankCurrencyData.bankFullNames[i])){
				selectedBanks[i] = true;
				selectedCount++;
			}else{
				selectedBanks[i] = false;
			}
		}
		
		bankGrid.setAdapter(new BankGridAdapter(this));
		bankGrid.setOnItemClickListener(new BankGridItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}		
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		// Only request code 0 with result 1 is handled; any other result leaves this page open.
		if (requestCode==0&&resultCode==1) {
			setResult(1);
			finish();
		}
	}

}
