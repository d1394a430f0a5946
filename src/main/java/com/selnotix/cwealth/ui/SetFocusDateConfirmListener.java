/*
 * Applies the date chosen in a picker dialog to one of three notify times, picked by the id of the
 * row that opened the dialog. The new value keeps the old time of day, and the matching date label
 * is refreshed from it. dateChanged is set and the dialog is dismissed even when the id matches
 * none of the three rows.
 */
package com.selnotix.cwealth.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

class SetFocusDateConfirmListener implements View.OnClickListener {

	final SetFocusActivity activity;
	/**
	 * Id of the tapped row. rl_set_date, rl_set_date_2 and rl_set_date_3 select the sale begin,
	 * sale end and invest end times.
	 */
	final int viewId;
	final DatePicker datePicker;
	final Dialog bottomDialog;

	SetFocusDateConfirmListener(SetFocusActivity activity, int viewId, DatePicker datePicker, Dialog dialog) {
		this.activity = activity;
		this.viewId = viewId;
		this.datePicker = datePicker;
		this.bottomDialog = dialog;
	}

	@Override
	public void onClick(View paramAnonymousView)
	{
		String strDate;
		if (viewId == R.id.rl_set_date) {
			// DatePicker months are zero-based, with January as 0, and the raw value is passed to
			// formatMonth. Day is padded through twoDigits.
			strDate = datePicker.getYear() +"-"+ activity.formatMonth(datePicker.getMonth()) +"-"+ activity.twoDigits(datePicker.getDayOfMonth());
			// Only the date part is replaced. The time of day taken from the previous value is
			// appended after a space.
			activity.saleBeginNotifyTime = strDate +" "+ CommonUtils.toTimeOfDay(activity.saleBeginNotifyTime);
			// The label shows only the display_date entry parsed from the combined value, not the
			// time.
			activity.saleBeginDateText.setText((CharSequence) CommonUtils.parseDisplayDateTime(activity.saleBeginNotifyTime).get("display_date"));
			Logger2.info("SetFocusActivity", "getYear = " + datePicker.getYear() + "getMonth = " + datePicker.getMonth() + " getDayOfMonth = " + datePicker.getDayOfMonth() + "date = " + strDate + "update mSaleBeginNotifyTime = " + activity.saleBeginNotifyTime);
		} else if (viewId == R.id.rl_set_date_2) {
			strDate = datePicker.getYear() +"-"+ activity.formatMonth(datePicker.getMonth()) +"-"+ activity.twoDigits(datePicker.getDayOfMonth());
			activity.saleEndNotifyTime = strDate +" "+ CommonUtils.toTimeOfDay(activity.saleEndNotifyTime);
			activity.saleEndDateText.setText((CharSequence) CommonUtils.parseDisplayDateTime(activity.saleEndNotifyTime).get("display_date"));
		} else if (viewId == R.id.rl_set_date_3) {
			strDate = datePicker.getYear() +"-"+ activity.formatMonth(datePicker.getMonth()) +"-"+ activity.twoDigits(datePicker.getDayOfMonth());
			activity.investEndNotifyTime = strDate +" "+ CommonUtils.toTimeOfDay(activity.investEndNotifyTime);
			activity.investEndDateText.setText((CharSequence) CommonUtils.parseDisplayDateTime(activity.investEndNotifyTime).get("display_date"));
		}

		activity.dateChanged = true;
		bottomDialog.dismiss();
	}

}
