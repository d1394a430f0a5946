/*
 * Turns a failed password-change request into a network-error notice by reusing the activity's
 * progress dialog rather than opening a new one.
 */
package com.selnotix.cwealth.ui;

import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

// 错误处理器
class ChangePasswordErrorListener implements Response.ErrorListener {
	final ChangePasswordActivity activity;

	ChangePasswordErrorListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.info("ChangePasswordActivity", "password.json.php onErrorResponse");

		// The progress dialog is closed, then shown again as a notice the user can dismiss by
		// tapping outside it or pressing back.
		activity.progressDialog.cancel();

		activity.progressDialog.show();
		activity.progressDialog.setCanceledOnTouchOutside(true);
		activity.progressDialog.setCancelable(true);
		// 修改后面的数值改变遮盖层的透明度
		// 生效
		WindowManager.LayoutParams lp = activity.progressDialog.getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		activity.progressDialog.getWindow().setAttributes(lp);

		activity.dialogMessage.setText("网络不通畅");
		activity.dialogMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_network_error, 0, 0);
		activity.dialogTitle.setText("提示");

	}
}
