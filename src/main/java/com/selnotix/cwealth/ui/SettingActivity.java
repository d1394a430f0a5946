/*
 * Settings screen with two switches and three tappable rows. The push and Wi-Fi-only update
 * switches read their initial state from PreferencesHolder, with both defaulting to on, and write
 * changes back under the same keys. The push switch also registers or unregisters the push client,
 * and the update switch tells UpdateManager. The rows start a manual version check, the feedback
 * screen or the about screen.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.UpdateManager;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	
	private TextView titleView;
	private View contentView;
	private ImageView leftButton;
	private Switch pushSwitch;
	private RelativeLayout checkVersionLayout;
	private Switch wifiUpdateSwitch;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutUsLayout;
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		contentView = getLayoutInflater().inflate(R.layout.activity_setting, null);
		this.rootLayout.addView(contentView);
	    // Looked up on the whole activity rather than on contentView.
	    titleView = (TextView)findViewById(R.id.title);
	    titleView.setText(getResources().getString(R.string.setting));
	    titleView.setVisibility(View.VISIBLE);
	    leftButton = (ImageView)findViewById(R.id.left_btn);
	    leftButton.setOnClickListener(this);
	    
	    pushSwitch = (Switch)findViewById(R.id.st_notification);
	    pushSwitch.setChecked(PreferencesHolder.getPreferences().getBoolean("push_switch", true));
	    // The listener is attached after setChecked, so restoring the saved state does not write
	    // preferences or register push again.
	    pushSwitch.setOnCheckedChangeListener(this);
	    
	    checkVersionLayout = (RelativeLayout)findViewById(R.id.rl_check_version);
	    checkVersionLayout.setOnClickListener(this);
	    
	    wifiUpdateSwitch = (Switch)findViewById(R.id.st_update_in_wifi);
	    wifiUpdateSwitch.setChecked(PreferencesHolder.getPreferences().getBoolean("update_only_in_wifi", true));
	    // Same order as the push switch, so restoring the saved value does not call UpdateManager.
	    wifiUpdateSwitch.setOnCheckedChangeListener(this);
	    
	    feedbackLayout = (RelativeLayout)findViewById(R.id.rl_feedback);
	    feedbackLayout.setOnClickListener(this);
	    
	    aboutUsLayout = (RelativeLayout)findViewById(R.id.rl_about_us);
	    aboutUsLayout.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
	    super.onResume();
		Logger2.info("SettingActivity", "tnt__lifeCycle onResume()");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger2.info("SettingActivity", "tnt__lifeCycle onPause()");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.rl_check_version:
			System.out.println("_tnt_____点击了");
			// UpdateManager's shared instance receives this activity for the manual check.
			UpdateManager.sInstance.startManualCheck(this);
			break;
		case R.id.rl_feedback:
		// The row and its button open the same screen.
		case R.id.bt_feedback:
			startActivity(new Intent(SettingActivity.this,QuestionFeedbackActivity.class));
			break;
		case R.id.rl_about_us:
		case R.id.bt_about_us:
			startActivity(new Intent(SettingActivity.this,AboutUsActivity.class));
			break;
			
		}
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		
		case R.id.st_notification:
			Logger2.info("SettingActivity", "onCheckedChanged Receive Notification isChecked = " + isChecked);
			SharedPreferences.Editor pushEditor = PreferencesHolder.getPreferences().edit();
			pushEditor.putBoolean("push_switch", isChecked);
			// The new choice is committed before the push client is changed, so it is stored even
			// if that call fails.
			pushEditor.commit();
			
			if (isChecked) {
				// On enables push through the App instance, and off unregisters it through the
				// push SDK client.
				App.getInstance().initMiPush(); //Xiaomi
			} else {
				//XiaoMi
				Logger2.debug("SettingActivity", "MIPUSH unreg push unregisterPush");
				MiPushClient.unregisterPush(App.getInstance());
			}
			break;
		case R.id.st_update_in_wifi:
			Logger2.info("SettingActivity", "onCheckedChanged Only Update in WIFI: " + isChecked);
			// UpdateManager is told of the change before the preference is stored.
			UpdateManager.sInstance.setNetwork(isChecked, false);
			SharedPreferences.Editor updateEditor = PreferencesHolder.getPreferences().edit();
			updateEditor.putBoolean("update_only_in_wifi", isChecked);
			updateEditor.commit();
			break;
		}
	}
	
}
