/*
 * Supplies the bank-preference grid with one cell per entry in the shared bank name table. Each
 * cell shows the large logo for banks the activity marks selected and the small logo otherwise.
 * The activity's selectedBanks flags and the logo arrays are read at the same position, so they
 * must be at least as long as bankFullNames.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.BankCurrencyData;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

class BankGridAdapter extends BaseAdapter {
	final BankPrefActivity activity;

	BankGridAdapter(BankPrefActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return BankCurrencyData.bankFullNames.length;
	}

	@Override
	public Object getItem(int arg0) {
		return BankCurrencyData.bankFullNames[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * A fresh cell is inflated on every call and convertView is not reused, which is why the
	 * view-holder lint warning is suppressed.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger2.info("BankPrefActivity", "Adapter getView position="
				+ position + ",selCount=" + activity.selectedCount);
		LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(
				R.layout.grid_item_bank_pref, null);

		// 112 dp is converted to pixels for the current screen density, so each cell keeps the
		// same physical height on any screen.
		int logoHeight = CommonUtils.dipToPixels(
				activity.getBaseContext(), 112.0F);

		linearLayout.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, logoHeight));
		ImageView logoIv = (ImageView) linearLayout
				.findViewById(R.id.grid_image);
		if (activity.selectedBanks[position])
			logoIv.setImageResource(BankCurrencyData.bankLogos[position]);
		else
			logoIv.setImageResource(BankCurrencyData.bankSmallLogos[position]);
		return linearLayout;
	}
}
