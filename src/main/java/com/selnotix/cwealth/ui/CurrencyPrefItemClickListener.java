/*
 * Toggles a currency when its grid cell is tapped and updates that cell's icon and text color in
 * place. It then writes every selected name as a quoted, comma-separated array string under
 * "user_currency_pref" and queues a settings upload. The selected array and selectedCount it
 * changes are shared with the activity, and CurrencyPrefAdapter reads them when it redraws cells.
 */
package com.selnotix.cwealth.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.BankCurrencyData;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.Logger2;

class CurrencyPrefItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Enclosing class, used to access variables
     */
    final CurrencyPrefActivity activity;

    CurrencyPrefItemClickListener(CurrencyPrefActivity currencyPrefActivity) {
        this.activity = currencyPrefActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Logger2.debug("CurrencyPrefActivity", "gridView onItemClick position=" + position + ",selCount=" + activity.selectedCount);
        TextView txtView = (TextView) v.findViewById(R.id.grid_text);
        ImageView imgView = (ImageView) v.findViewById(R.id.grid_image);

        if (activity.selected[position]) {
            // at least one currency stays selected
            if (activity.selectedCount > 1) {
                activity.selected[position] = false;
                activity.selectedCount--;
                imgView.setImageResource(BankCurrencyData.currencyIcons[position]);
                txtView.setTextColor(activity.getResources().getColor(R.color.gray));
            }
        } else {
            activity.selected[position] = true;
            activity.selectedCount++;
            imgView.setImageResource(BankCurrencyData.currencySmallIcons[position]);
            txtView.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        }

        // Builds the stored value by scanning the flags in grid order, not in the order the
        // currencies were tapped.
        String currencyPref = "[";

        for (int index = 0; index < BankCurrencyData.currencyNames.length; ++index) {
            if (activity.selected[index]) {
                currencyPref += "\"" + BankCurrencyData.currencyNames[index] + "\",";
            }
        }
        // Dropping the last character removes the trailing comma, so names A and B turn
        // "[\"A\",\"B\"," into "[\"A\",\"B\"]".
        currencyPref = currencyPref.substring(0, currencyPref.length()-1) + "]";
        Logger2.debug("CurrencyPrefActivity", "币种偏好=" + currencyPref);

        SharedPreferences.Editor prefsEdit;
        prefsEdit = SharedPreferencesHolder.getCurrentPrefs().edit();
        prefsEdit.putString("user_currency_pref", currencyPref);
        // commit writes synchronously, so the new value is stored before the upload is queued.
        prefsEdit.commit();

        // The upload is queued on every click, including taps that changed nothing.
        UserSettingsManager.getInstance().queueUploadSettings(11);
    }
}
