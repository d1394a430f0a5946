/*
 * Toggles a region in a preference grid on click and stores the full selection. The clicked
 * position becomes a global index through the grid's start index, and the activity's
 * selectedRegions and selectedCount are updated. Then every selected region name is written as a
 * bracketed, quoted list to the current preferences, and an upload of settings item 11 is queued.
 */
package com.selnotix.cwealth.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnotix.cwealth.data.BankCurrencyData;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.Logger2;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Which grid this listener belongs to, used as an index into
	 * RegionPrefActivity.regionItemBegins.
	 */
	final int position;
	final RegionPrefActivity activity;

	RegionItemClickListener(RegionPrefActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int menuPosition,
			long arg3) {
		Logger2.verbose("RegionPrefActivity", "gridView onItemClick position=" + (RegionPrefActivity.regionItemBegins[this.position] + menuPosition) + ",selCount=" + this.activity.selectedCount);
		TextView tvView = (TextView) view;
		if (this.activity.selectedRegions[RegionPrefActivity.regionItemBegins[this.position] + menuPosition]) {
			// Deselection is refused when only one region is selected, so a click never brings the
			// count to zero. The preference is still rewritten unchanged.
			if (this.activity.selectedCount > 1) {
				this.activity.selectedRegions[RegionPrefActivity.regionItemBegins[this.position] + menuPosition] = false;
				this.activity.selectedCount--;
				tvView.setTextColor(-5329234);
			}
		} else {
			this.activity.selectedRegions[RegionPrefActivity.regionItemBegins[this.position] + menuPosition] = true;
			this.activity.selectedCount++;
			tvView.setTextColor(-1684412);
		}
		String regionPref = "[";
		// With selected names a and b, the loop yields [\"a\",\"b\", and the cut below turns it
		// into [\"a\",\"b\"].
		for (int i = 0; i < BankCurrencyData.regionNames.length; i++) {
			if (this.activity.selectedRegions[i]) {
				regionPref += "\"" + BankCurrencyData.regionNames[i] + "\",";
			}
		}
		// 去掉末尾多余的逗号
		regionPref = regionPref.substring(0, regionPref.length() - 1) + "]";
		Logger2.verbose("RegionPrefActivity", "区域偏好=" + regionPref);
		SharedPreferences userSettings = SharedPreferencesHolder.getCurrentPrefs();
		SharedPreferences.Editor editor = userSettings.edit();
		editor.putString("user_region_pref", regionPref);
		// commit writes synchronously, so the stored value is in place before the upload is
		// queued.
		editor.commit();
		UserSettingsManager.getInstance().queueUploadSettings(11);
	}

}
