/*
 * Reacts to the server's reply to a password change by its status code. Status 0 shows a success
 * toast and closes the screen. Status 2000 hands off to BackNetServe.handleTokenLost. Any other
 * outcome reuses the activity's progress dialog as a dismissible error prompt showing the server
 * message. It reads and writes the activity's resubmitted flag, dialog and dialog views directly,
 * so these must exist before a response arrives.
 */
package com.selnotix.cwealth.ui;

import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

class ChangePasswordResponseListener implements Response.Listener<CommonRawResult> {
	final ChangePasswordActivity activity;

	ChangePasswordResponseListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CommonRawResult response) {
		handleResult(response);
	}

	public void handleResult(CommonRawResult result) {

		Logger2.info("ChangePasswordActivity", result.toString());

		if (result.status == 0) {
			CFToast.makeText(activity.getBaseContext(), "密码已成功更新", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (result.status == 1 && !activity.resubmitted) {
			// A first status 1 sends the change once more; a second one is shown as a failure.
			activity.resubmitted = true;
			activity.submitChange();
		} else if (result.status == 2000) {
			BackNetServe.handleTokenLost();
		} else {
			// Clearing the flag gives the user's next manual submission its own single automatic
			// retry.
			activity.resubmitted = false;
			// Cancelling and re-showing switches the dialog from a loading state to an error box
			// the user can close.
			activity.progressDialog.cancel();

			activity.progressDialog.show();
			activity.progressDialog.setCanceledOnTouchOutside(true);
			activity.progressDialog.setCancelable(true);
			// 修改后面的数值改变遮盖层的透明度
			// 生效
			WindowManager.LayoutParams lp = activity.progressDialog.getWindow().getAttributes();
			lp.dimAmount = 0.5f;
			activity.progressDialog.getWindow().setAttributes(lp);

			activity.dialogMessage.setText(result.msg);
			activity.dialogMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_invalid, 0, 0);
			activity.dialogTitle.setText("提示");
		}
	}
}
