/*
 * Lets the user choose preferred regions from BankCurrencyData.regionNames, which are split across
 * five grids. onCreate marks names found in the stored "user_region_pref" string in
 * selectedRegions and counts them in selectedCount; each grid's adapter and click listener get
 * this activity and their grid index, so they share that state. With use_type 1 the screen also
 * shows a next-step button that finishes with result 1.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.BankCurrencyData;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.LineGridView;

/**
 * 区域设置页
 */
public class RegionPrefActivity extends BaseActivity implements View.OnClickListener {
	private View contentView = null;
	private View nextStepButton;
	/**
	 * Read from the "use_type" extra; 1 selects the next-step mode and any other value selects
	 * plain settings mode.
	 */
	private int useType = 0;
	/**
	 * Entry i lines up with regionItemBegins[i] and regionItemCounts[i].
	 */
	private static final int[] regionGridIds = { R.id.grid_region0,
												R.id.grid_region1,
												R.id.grid_region2,
												R.id.grid_region3,
												R.id.grid_region4 };
	
	/**
	 * Start index into BankCurrencyData.regionNames for each grid, paired with the counts below:
	 * each begin is the previous begin plus its count (0+1=1, 1+8=9, 9+12=21, 21+7=28), so the
	 * five grids cover indices 0..31 without overlap.
	 */
	static final int[] regionItemBegins = { 0, 1, 9, 21, 28 };
	/**
	 * The counts add up to 32, one for each name slot the five grids show.
	 */
	private static final int[] regionItemCounts = { 1, 8, 12, 7, 4 };
	LineGridView []regionGrids = new LineGridView[regionGridIds.length];
	/**
	 * Indexed the same way as regionNames, whatever grid shows the name.
	 */
	boolean []selectedRegions = new boolean[BankCurrencyData.regionNames.length];
	int selectedCount = 0;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Without an intent the screen restarts the main activity and stops setting itself up.
		if (intent == null) {
			SystemUtils.restartMainActivity(this);
			return;
		}
		useType = intent.getIntExtra("use_type", 0);
		contentView = getLayoutInflater().inflate(R.layout.activity_region_pref, null);
		this.rootLayout.addView(contentView);
		nextStepButton = contentView.findViewById(R.id.next_step);
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		if (useType == 1) {
			header.setTitle("花几分钟设置区域偏好");
			nextStepButton.setVisibility(View.VISIBLE);
			nextStepButton.setOnClickListener(this);
		} else {
			header.setTitle("设置区域偏好");
			nextStepButton.setVisibility(View.GONE);
		}
		// The default marks only the nationwide entry when nothing is stored.
		String user_pref = SharedPreferencesHolder.getCurrentPrefs()
				.getString("user_region_pref", "[\"全国\"]");
		Logger2.verbose("RegionPrefActivity", "onCreate user_pref = " + user_pref);
		for (int i = 0; i < BankCurrencyData.regionNames.length; i++) {
			// Selection is a substring test on the stored serialized text, so any name that
			// appears anywhere in it counts as selected.
			if (user_pref.contains(BankCurrencyData.regionNames[i])) {
				selectedRegions[i] = true;
				selectedCount++;
			} else {
				selectedRegions[i] = false;
			}
		}
		for (int i = 0; i < regionGridIds.length; i++) {
			regionGrids[i] = (LineGridView)contentView.findViewById(regionGridIds[i]);
			if (i == 0) {
				// Only the first grid is indented: for a 1080 px screen at density 3, (1080 − 90)
				// / 8 − 54 = 69 px of left padding.
				int paddingLeft = (getWindowManager().getDefaultDisplay().getWidth() -
								 DensityUtil.dip2px(this, 30)) / 8 - DensityUtil.dip2px(this, 18);
				regionGrids[i].setPadding(paddingLeft, 0, 0, 0);
				Logger2.verbose("RegionPrefActivity", "onCreate() for paddingLeft=" + paddingLeft);
			}
			Logger2.debug("RegionPrefActivity", "onCreate() for gridViewArr[" + i
					+ "] = " + regionGrids[i] + ", itemBeginArr[" + i + "] = "
					+ regionItemBegins[i] + ", itemCountArr[" + i + "] = "
					+ regionItemCounts[i]);
			// Each adapter gets its start index and count, so grid 2 shows names 9 through 20.
			regionGrids[i].setAdapter(new RegionGridAdapter(this,
					regionItemBegins[i], regionItemCounts[i], i));
			regionGrids[i].setOnItemClickListener(new RegionItemClickListener(this, i));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.next_step:
			// The result is set before finish so that the caller receives 1.
			setResult(1);
			finish();
			// Passing 0 for both arguments turns off the closing animation.
			overridePendingTransition(0, 0);
			break;
		}
	}
}
