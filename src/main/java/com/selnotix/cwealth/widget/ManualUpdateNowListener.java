/*
 * Click handler for the update-now button. It passes the dialog's activity and updateUrl, set
 * earlier by enableUpdateButton, to UpdateManager.sInstance.launchApk.
 */
package com.selnotix.cwealth.widget;

import android.view.View;

/* package */class ManualUpdateNowListener implements View.OnClickListener {
	final UpdateManager owner;
	final ManualUpdateDialog dialog;
	
	ManualUpdateNowListener(ManualUpdateDialog dialog, UpdateManager manager) {
		super();
		this.owner = manager;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		UpdateManager.sInstance.launchApk(dialog.activity,dialog.updateUrl); // 安装APK
		
	}

}
