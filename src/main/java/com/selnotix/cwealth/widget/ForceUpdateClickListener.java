/*
 * Click handler for the force-update button. It asks the shared UpdateManager.sInstance, not the
 * stored owner, to launch the package at the dialog's updateUrl from its activity.
 */
package com.selnotix.cwealth.widget;

import android.view.View;

/* package */class ForceUpdateClickListener implements View.OnClickListener {
	final UpdateManager owner;
	final ForceUpdateDialog dialog;
	
	ForceUpdateClickListener(ForceUpdateDialog dialog, UpdateManager manager) {
		super();
		this.owner = manager;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		UpdateManager.sInstance.launchApk(dialog.activity,dialog.updateUrl); // 安装APK
	}

}
