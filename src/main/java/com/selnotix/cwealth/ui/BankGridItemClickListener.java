/*
 * Toggles a bank's selection when its grid cell is tapped and swaps the cell's logo to match. It
 * then saves the whole selection to the current preferences as a JSON array of bank names and
 * queues a settings upload. selectedCount is changed together with selectedBanks on every toggle.
 */
package com.selnotix.cwealth.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.BankCurrencyData;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.Logger2;

class BankGridItemClickListener implements AdapterView.OnItemClickListener {
	final BankPrefActivity activity;
	
	BankGridItemClickListener(BankPrefActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position,
			long id) {
		ImageView imageView = (ImageView) v.findViewById(R.id.grid_image);
		Logger2.info("BankPrefActivity",
				"gridView onItemClick position="
						+ position + ",selCount="
						+ activity.selectedCount);
		if (activity.selectedBanks[position]) {
			// 至少保留一个选中的银行
			if (activity.selectedCount > 1) {
				activity.selectedBanks[position] = false;
				activity.selectedCount--;
				imageView
						.setImageResource(BankCurrencyData.bankSmallLogos[position]);
			}
		} else {
			activity.selectedBanks[position] = true;
			activity.selectedCount++;
			imageView
					.setImageResource(BankCurrencyData.bankLogos[position]);
		}
		// 刷新SharedPreferences，格式为JSON数组字符串
		String selectStr = "[";
		for (int i = 0; i < BankCurrencyData.bankFullNames.length; ++i) {
			if (activity.selectedBanks[i]) {
				selectStr += "\""
						+ BankCurrencyData.bankFullNames[i]
						+ "\",";
			}
		}
		// Drops the trailing comma and closes the array; e.g. with X and Y chosen, the text
		// ["X","Y", becomes ["X","Y"].
		selectStr = selectStr.substring(0,
				selectStr.length() - 1)
				+ "]";
		Logger2.info("BankPrefActivity",
				"银行偏好=" + selectStr);

		SharedPreferences.Editor editor = SharedPreferencesHolder
				.getCurrentPrefs().edit();
		editor.putString(
				"user_bank_pref",
				selectStr);
		// commit() writes synchronously, so the new value is stored before the upload is queued.
		editor.commit();

		// 提交银行偏好设置
		UserSettingsManager.getInstance().queueUploadSettings(
				11);
	}
}
