/*
 * Hosts the bank financial product list as one BankFinancialFragment inside BaseActivity's root
 * layout, with the shared header hidden. onCreate reads the "from" extra into fromNotification
 * before building the view. The back key goes through exitPage: it reopens MainActivity only when
 * the page came from a notification, and it always finishes this activity.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.fragment.BankFinancialFragment;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

public class BankFinancialProductListActivity extends BaseActivity {

	private final static String TAG = BankFinancialProductListActivity.class.getSimpleName();
	/** 
	 * 是否从通知栏打开
	 */
	private boolean fromNotification = false;
	private BankFinancialFragment financialFragment;

	private View contentView;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The callers start this page without extras; a missing "from" extra reads as null
			// here, so only a missing intent restarts the main activity.
			if ("from_notification".equals(getIntent().getStringExtra("from"))) {
				fromNotification = true;
			}
		} catch (Exception e) {
			SystemUtils.restartMainActivity(this);
			e.printStackTrace();
		}
		// The shared ActivityHeader that BaseActivity.onCreate added stays in rootLayout but is
		// hidden; the inflated layout is placed after it.
		header.setVisibility(View.GONE);
		contentView = getLayoutInflater().inflate(R.layout.activity_bank_financial_new, null);
		rootLayout.addView(contentView);
		// createFragment must run before addFragment, which adds the field it sets. contentView
		// must already be in rootLayout, because the transaction places the fragment into
		// R.id.fl_content inside it.
		createFragment();
		addFragment();
	}

	private void createFragment() {
		financialFragment = new BankFinancialFragment();
	}

	private void addFragment() {
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, financialFragment, "bank_financial")
				.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitPage();
			break;
		}
		// exitPage has already finished the activity, but the event still goes on to
		// BaseActivity.onKeyDown.
		return super.onKeyDown(keyCode, event);
	}

	public void exitPage() {
		if (fromNotification){
			Logger2.w(TAG, "exit()");
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("from", "from_bank_notification");
			// CLEAR_TOP removes any activities above an existing MainActivity in the task, so back
			// from a notification launch returns to the main screen. The extra tells MainActivity
			// where the return came from.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		activity.finish();
	}

}
