/*
 * Click handler for the tip dialog's update-now button. It forwards the dialog's activity and
 * updateUrl to UpdateManager.sInstance.launchApk.
 */
package com.selnotix.cwealth.widget;

import android.view.View;

/* package */class TipUpdateNowListener implements View.OnClickListener {
	final UpdateManager owner;
	final TipUpdateDialog dialog;
	
	TipUpdateNowListener(TipUpdateDialog dialog, UpdateManager manager) {
		super();
		this.owner = manager;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		UpdateManager.sInstance.launchApk(dialog.activity,dialog.updateUrl); // 安装APK
		
	}

}
