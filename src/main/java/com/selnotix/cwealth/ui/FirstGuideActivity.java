/*
 * First-run guide that offers two choices: set bank preferences now or start using the app. The
 * preference button opens BankPrefActivity with use_type 1 under request code 0. onActivityResult
 * closes the guide only when that screen answers with result 1, and the other button closes the
 * guide at once.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.AppInfo;

/**
 * 第一次使用app时的引导页面
 */
public class FirstGuideActivity extends BaseActivity 
								implements View.OnClickListener {

	private View contentView = null;
	private View setPrefButton;
	private View useNowButton;
	
	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView = getLayoutInflater().inflate(R.layout.activity_first_guide, null);
		rootLayout.addView(contentView);
		setupTitleBar();

		setPrefButton = contentView.findViewById(R.id.set_pref);
		setPrefButton.setOnClickListener(this);
		
		useNowButton = contentView.findViewById(R.id.use_now);
		useNowButton.setOnClickListener(this);
		
	}

	private void setupTitleBar() {

		header.setTitle(AppInfo.getAppName());
		// The left slot shows the app icon, and no click listener is attached to it.
		header.setLeftButton(R.drawable.icon_cwelth3);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (requestCode == 0) {
            if (resultCode == 1) { // 成功设置了银行偏好，直接退出即可
                finish();
            }
        } 
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.set_pref:
			Intent intent = new Intent(getBaseContext(), BankPrefActivity.class);
            intent.putExtra("use_type", 1);
            startActivityForResult(intent, 0);
            
            break;
			
		case R.id.use_now:
			finish();
			break;

		default:
			break;
		}
	}

}
