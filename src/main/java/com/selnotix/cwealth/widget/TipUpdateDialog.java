/*
 * Builds the optional update prompt: a title-less themed dialog with the app name in its title, a
 * message asking whether to upgrade now, and two buttons. Update-now goes to TipUpdateNowListener,
 * which launches the package from the stored activity and updateUrl; cancel goes to
 * TipCancelListener, which only dismisses the dialog. All setup happens in the constructor, and
 * show only displays the dialog.
 */
package com.selnotix.cwealth.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.AppInfo;

/* package */class TipUpdateDialog {
	Activity activity;
	/**
	 * Package-visible so that TipCancelListener can dismiss it.
	 */
	Dialog dialog;

	/**
	 * Set once at construction; TipUpdateNowListener reads it on each click.
	 */
	String updateUrl;

	final UpdateManager owner;

	TipUpdateDialog(UpdateManager manager, Activity a_activity, String a_updateUrl) {
		super();
		owner = manager;
		activity = a_activity;
		updateUrl = a_updateUrl;
		dialog = new Dialog(activity, R.style.DialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = activity.getLayoutInflater();
		View v_updatedialog = inflater.inflate(R.layout.dialog_tip_update, null);

		String tAppName = AppInfo.getAppName();
		TextView tvDialogTitle = (TextView) v_updatedialog.findViewById(R.id.tv_dialog_title);
		tvDialogTitle.setText(tAppName + "自动更新");
		dialog.setContentView(v_updatedialog);
		Button bnTipUpdateNow = (Button) v_updatedialog.findViewById(R.id.bt_tip_update_now);
		bnTipUpdateNow.setOnClickListener(new TipUpdateNowListener(this, manager));
		Button bnTipDialogCancel = (Button) v_updatedialog.findViewById(R.id.bt_tip_dialog_cancel);
		bnTipDialogCancel.setOnClickListener(new TipCancelListener(this, manager));
		TextView tvMessage = (TextView) v_updatedialog.findViewById(R.id.tv_tip_message);
		tvMessage.setText(AppInfo.getAppName() + "已经获得更新版本，您可以立刻升级到最新版本，需要现在升级吗？");
		Window window = this.dialog.getWindow();
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is 90% of the display width, truncated to an int: 720 pixels become 648.
		lp.width = (int) (display.getWidth() * 0.90); // UpdateDialog 的宽度为display
															// 的90%
		window.setAttributes(lp);
	}

	// 显示窗口
	public void show() {
		this.dialog.show();
	}
}
