/*
 * Drives the user-requested update dialog from the first check to install. The constructor
 * inflates the layout, keeps the widgets in DialogViews and wires the close, yes and update-now
 * buttons; show2 then displays the dialog with update-now disabled. Later messages feed three
 * methods: updateStatus switches panels based on status text, updateProgress maps the download
 * percent onto the bar, and enableUpdateButton stores the package URL and re-enables update-now.
 * ManualUpdateNowListener then passes activity and updateUrl on for launching.
 */
package com.selnotix.cwealth.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

// 主动手动升级窗口
/* package */class ManualUpdateDialog {
	Dialog dialog;
	private DialogViews views;

	String updateUrl;
	Activity activity;

	final UpdateManager owner;

	ManualUpdateDialog(UpdateManager manager, Activity a_activity) { // 添加一个"取消"和"立即更新"部件
		super();
		owner = manager;
		// Stays null until enableUpdateButton supplies the package URL; show2 keeps the update
		// button disabled until then.
		updateUrl = null;

		activity = a_activity;
		dialog = new Dialog(activity, R.style.DialogTheme);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = activity.getLayoutInflater();
		View v_updatedialog = inflater.inflate(R.layout.dialog_update, null);
		dialog.setContentView(v_updatedialog);

		views = new DialogViews(manager);
		views.titleView = (TextView) v_updatedialog.findViewById(R.id.tv_dialog_title);
		views.progressBar = (ProgressBar) v_updatedialog.findViewById(R.id.pb_progress);
		// The bar runs from 0 to 100, so updateProgress and updateStatus can write percentages
		// directly.
		views.progressBar.setMax(100);
		views.progressBar.setProgress(0);
		views.updateButton = (Button) v_updatedialog.findViewById(R.id.bt_update_now);
		views.yesButton = (Button) v_updatedialog.findViewById(R.id.bt_dialog_yes);
		Logger2.debug("tnt__\u3000CurrentVersionName", "CurrentVersionName = "+ SystemUtils.getAppVersionName() + ", mNewVersionName"+ owner.mNewVersionName + ", isequal = "+ SystemUtils.getAppVersionName().equals(owner.mNewVersionName));
		// The new-version title is used only when a version name is known, non-empty and differs
		// from the running app's version name. For example, "2.1" against a running "2.0" shows
		// "(v2.1)"; otherwise the checking title is used.
		if (owner.mNewVersionName != null && !"".equals(owner.mNewVersionName) && !SystemUtils.getAppVersionName().equals(owner.mNewVersionName)) {
			Logger2.debug(UpdateManager.LOG_TAG, "check_version 新版本   发现新版本");
			views.titleView.setText("发 现 新 版 本 (v" + owner.mNewVersionName + ")");
        }else{
        	Logger2.debug(UpdateManager.LOG_TAG, "check_version 新版本   检查新版本");
			views.titleView.setText("检 查 新 版 本");
        }
		views.progressText = (TextView) v_updatedialog.findViewById(R.id.tv_progress);
		views.progressLayout = (LinearLayout) v_updatedialog.findViewById(R.id.ll_progress);
		views.closeLayout = (LinearLayout) v_updatedialog.findViewById(R.id.ll_close);
		views.needUpdateLayout =  (RelativeLayout)v_updatedialog.findViewById(R.id.rl_need_update);
		views.closeButton = (Button) v_updatedialog.findViewById(R.id.bt_close);
		views.closeButton.setOnClickListener(new ManualCloseListener(this,manager));
		views.updateButton.setOnClickListener(new ManualUpdateNowListener(this,manager));
		views.yesButton.setOnClickListener(new ManualCancelListener(this,manager));
		
		Window w = this.dialog.getWindow();
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = (int) (display.getWidth() * 0.90); // UpdateDialog 的宽度为display
															// 的90%
		w.setAttributes(lp);
	}

	// (主动)升级对话框更新部件状态
	void updateStatus(Message message) {
		Bundle bd = message.getData();
		String aStr1 = bd.getString("str1");
		Logger2.debug(UpdateManager.LOG_TAG, "ManualUpdateDlg UpdateProgressInfo str1 = " + aStr1);
		// The message must carry a str1 string. It is matched exactly against three fixed status
		// texts (already latest, fetching package, package ready), and any other text changes
		// nothing.
		if (aStr1.equals("已经是最新版本，无需更新")) { // 已经最新版本 ,无需更新
			views.progressLayout.setVisibility(View.GONE);
			views.needUpdateLayout.setVisibility(View.GONE);
			views.closeLayout.setVisibility(View.VISIBLE);
			views.titleView.setText("当 前 已 是 最 新 版 本");
		}
		if (aStr1.equals("正在获取升级包")) {
			views.closeLayout.setVisibility(View.GONE);
		}
		if (aStr1.equals("升级包已经就绪启动更新")) { // 升级包已经准备好，更新提示
			views.closeLayout.setVisibility(View.GONE);
			// Jumps to 100, filling the last 5% that updateProgress never reaches.
			views.progressBar.setProgress(100);
			views.progressText.setText("100%");
		}
	}

	// 执行更新百分比
	void updateProgress(Message message) {
		Bundle bd = message.getData();
		String aStr1 = bd.getString("str1");
		Logger2.info("AutoUpdate", "updateProgressNum:: str1 = " + aStr1);
		// The download percent is scaled to 95% with integer math: str1 "50" gives 95 * 50 / 100 =
		// 47, and "100" gives 95. str1 must parse as an integer.
		views.progressBar.setProgress(95 * Integer.parseInt(aStr1) / 100); // 下载进度占总进度的95%
		views.progressText.setText(95 * Integer.parseInt(aStr1) / 100 + "%");
	}

	// 使立即更新可点击
	void enableUpdateButton(Message message) {
		Bundle bd = message.getData();
		updateUrl = bd.getString("str1");
		views.updateButton.setEnabled(true); // 将更新按钮设置为可点击
		// Restores the enabled look after the gray text set by show2.
		views.updateButton.setTextColor(activity.getResources().getColor(R.color.white));
	}

	// 主动显示升级窗口
	void show2() {
		Logger2.debug(UpdateManager.LOG_TAG, "ManualUpdateDlg ShowWindow Dialog show()");
		dialog.show();
		// Because the button is disabled after showing, enableUpdateButton must be called after
		// show2; otherwise this line would disable the button again.
		views.updateButton.setEnabled(false); // 将更新按钮设置为不可点击
		views.updateButton.setTextColor(activity.getResources().getColor(R.color.gray));
	}
	
}
