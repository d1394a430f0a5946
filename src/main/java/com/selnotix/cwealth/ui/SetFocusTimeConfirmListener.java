/*
 * Applies the time chosen in a picker dialog to one of three notify times, selected by the id of
 * the row that opened the dialog. The time label shows the formatted hour and minute. The stored
 * value keeps its date part and gets seconds fixed at ":00", and timeChanged is set before the
 * dialog closes.
 */
package com.selnotix.cwealth.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TimePicker;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

class SetFocusTimeConfirmListener implements View.OnClickListener {

	final SetFocusActivity activity;
	/**
	 * Id of the tapped row. rl_set_time, rl_set_time_2 and rl_set_time_3 map to sale begin, sale
	 * end and invest end.
	 */
	final int viewId;
	final TimePicker timePicker;
	final Dialog bottomDialog;

	SetFocusTimeConfirmListener(SetFocusActivity activity, int viewId, TimePicker timePicker, Dialog dialog) {
		this.activity = activity;
		this.viewId = viewId;
		this.timePicker = timePicker;
		this.bottomDialog = dialog;
	}

	@Override
	public void onClick(View paramAnonymousView)
	{
		String strTime;
		if (viewId == R.id.rl_set_time) {
			strTime = activity.formatTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
			activity.saleBeginTimeText.setText(strTime);
			// The stored value is the previous date part, a space, the formatted time and a fixed
			// ":00" seconds suffix.
			activity.saleBeginNotifyTime = CommonUtils.toDateString(activity.saleBeginNotifyTime) + " " + strTime + ":00";
			Logger2.info("SetFocusActivity", "update mSaleBeginNotifyTime = " + activity.saleBeginNotifyTime);
		} else if (viewId == R.id.rl_set_time_2) {
			strTime = activity.formatTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
			activity.saleEndTimeText.setText(strTime);
			activity.saleEndNotifyTime = CommonUtils.toDateString(activity.saleEndNotifyTime) + " " + strTime + ":00";
		} else if (viewId == R.id.rl_set_time_3) {
			strTime = activity.formatTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
			activity.investEndTimeText.setText(strTime);
			activity.investEndNotifyTime = CommonUtils.toDateString(activity.investEndNotifyTime) + " " + strTime + ":00";
		}

		activity.timeChanged = true;
		bottomDialog.dismiss();
	}

}
