/*
 * Builds and shows the forced-update prompt: a title-less themed dialog with the app name in its
 * title, a fixed "your version is too low, an update is ready" message, and a single update-now
 * button. Pressing that button makes ForceUpdateClickListener launch the package from the stored
 * activity and updateUrl. The constructor does all the setup, so show only has to display the
 * dialog.
 */
package com.selnotix.cwealth.widget;

import android.annotation.SuppressLint;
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
import com.selnotix.cwealth.util.Logger2;

// 强制升级窗口
/* package */class ForceUpdateDialog {
	/**
	 * activity and updateUrl are read by ForceUpdateClickListener when the button is pressed.
	 */
	Activity activity;
	String updateUrl;

	private Dialog dialog;

	final UpdateManager owner;

	@SuppressLint("InflateParams")
	ForceUpdateDialog(UpdateManager manager, Activity a_activity, String a_updateUrl) {
		super();
		owner = manager;
		Logger2.info("AutoUpate", "ForceUpdateDlg");
		activity = a_activity;
		updateUrl = a_updateUrl;
		dialog = new Dialog(activity, R.style.DialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = activity.getLayoutInflater();
		View v_updatedialog = inflater.inflate(R.layout.dialog_auto_update, null);

		String tAppName = AppInfo.getAppName();
		TextView tvDialogTitle = (TextView) v_updatedialog.findViewById(R.id.tv_dialog_title);
		tvDialogTitle.setText(tAppName + "自动更新");
		dialog.setContentView(v_updatedialog);
		Button bnForceUpdateNow = (Button) v_updatedialog.findViewById(R.id.bt_force_update_now);
		bnForceUpdateNow.setOnClickListener(new ForceUpdateClickListener(this,manager));
		TextView tvMessage = (TextView) v_updatedialog.findViewById(R.id.tv_force_message);
		tvMessage.setText("您的版本过低，我们已经提供了更新版本供您使用");
		Window window = this.dialog.getWindow();
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width becomes 90% of the display width, truncated to an int: a 1080-pixel display
		// gives 972.
		lp.width = (int) (display.getWidth() * 0.90); // UpdateDialog 的宽度为display
															// 的90%
		window.setAttributes(lp);
	}

	// 显示窗口
	void show() {
		Logger2.info("AutoUpdate", "ForceUpdateDlg::showWindow");
		dialog.show();
	}
	
}
