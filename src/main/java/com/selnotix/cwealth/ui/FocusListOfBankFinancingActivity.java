/*
 * Lists the bank products the user follows, or shows an empty-state view when there are none.
 * onCreate reads the notification extras, fills the list from local data, and registers a
 * NetworkMonitor with a home-key listener plus a screen-off receiver; onDestroy unregisters both.
 * onResume refreshes from the settings manager, first fetching remote settings when homePressed or
 * userPresent is set. Back navigation returns to MainActivity when the screen was opened from a
 * notification.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.BankStareAdapter;
import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.data.UserSettingsManager.SyncDataCompleteListener;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetworkMonitor;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.List;

/**
 * @ClassName: FocusListOfBankFinancingActivity.java
 * @category用户已经关注的银行理财产品列表
 *
 */
public class FocusListOfBankFinancingActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = FocusListOfBankFinancingActivity.class.getSimpleName();

	private View contentView;

	private List<BankStareItem> data;
	private BankStareAdapter adapter;
	private ListView listView;
	private LinearLayout emptyView;


	/** 是否是由notification启动的 */
	private boolean fromNotification = false;
	/** 当由notification启动时，传入被选择的栏目 */
	private int selectedId = -1;

	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView = getLayoutInflater().inflate(R.layout.activity_focus, null);
		rootLayout.addView(contentView);

		// 检查是否由notification启动
		try {
			// When extras exist but lack stared_item_id, getInt returns 0, so selectedId becomes 0
			// rather than staying -1. If reading the intent throws, the main activity is restarted
			// and setup continues.
			if (getIntent().getExtras() != null) {
				if ("from_notification".equals(getIntent().getExtras().getString("from"))) {
					fromNotification = true;
				}
				selectedId = getIntent().getExtras().getInt("stared_item_id");
			}
		} catch (Exception e) {
			SystemUtils.restartMainActivity(this);
			e.printStackTrace();
		}

		header.setTitle(getResources().getString(R.string.my_focus));
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);

		listView = (ListView) contentView.findViewById(R.id.lv_focus_list);
		
		// An empty View is added as a list header before any adapter is set, giving the list a
		// blank first row.
		final View footerView = new View(this);
		listView.addHeaderView(footerView);

		emptyView = (LinearLayout) contentView.findViewById(R.id.ll_empty_list);

		loadData();

		// 监听home键
		refreshHelper = new NetworkMonitor(activity);
		refreshHelper.setListener(new FocusHomeKeyListener(this));
		refreshHelper.register();

		// 监听屏幕锁屏
		screenOffReceiver = new ScreenOffReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		activity.registerReceiver(screenOffReceiver, filter);
	}

	private void loadData() {

		// This reads readStareListLocal, whereas refreshData reads getBankStareItems. A new
		// adapter is built on each call, so it picks up the current selectedId.
		data = UserSettingsManager.getInstance().readStareListLocal();
		Logger2.info(TAG, "onCreate::mData = " + data);

		if (data != null && data.size() > 0) {
			adapter = new BankStareAdapter(this, data, selectedId);
			listView.setAdapter(adapter);
			showListView();
		} else {
			showEmptyView();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger2.info(TAG, "------onNewIntent-----");

		// 检查是否由notification启动
		if (intent.getExtras() != null) {
			if ("from_notification".equals(intent.getExtras().getString("from"))) {
				fromNotification = true;
			}
			// fromNotification is only ever set to true, here and in onCreate, so once set it
			// stays set for the life of this activity.
			selectedId = intent.getExtras().getInt("stared_item_id");
		}
		Logger2.info(TAG, "mIsFromNotification = " + fromNotification + " mSelectedId = " + selectedId);

		// 加载数据
		loadData();
	}

	/**
	 * 关注的产品为空的时候，显示空白页面
	 */
	private void showEmptyView() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	/** 监听home键 */
	private NetworkMonitor refreshHelper;

	/** 监听屏幕锁屏 */
	private ScreenOffReceiver screenOffReceiver;

	boolean homePressed = false;
	boolean userPresent = false;

	@Override
	protected void onResume() {
		super.onResume();

		Logger2.debug(TAG, "tnt__ testsh__ onResume()__ mUserPresent = " + userPresent + " mHomePressed = " + homePressed);
		// homePressed and userPresent are package-visible and are cleared only here. When either
		// is set, refreshData runs in the fetch callback whether or not the sync succeeded.
		if(homePressed || userPresent) {
			Logger2.warn(TAG, "onResume() mRefrenshListener.onRefreshStart() mOrder = ");
			// 刷新
			UserSettingsManager.getInstance().fetchUserSettings(new SyncDataCompleteListener() {

				@Override
				public void onComplete(boolean syncSuccessful) {
					refreshData();
				}

			});
			homePressed = false;
			userPresent = false;
		} else {
			// This branch also runs on the first resume right after onCreate's loadData, replacing
			// that list with getBankStareItems.
			refreshData();
		}

	}


	final void refreshData() {
		data = UserSettingsManager.getInstance().getBankStareItems();
		if (data != null && data.size() > 0) {
			// An existing adapter only gets new items through setItems, so it keeps the selectedId
			// it was built with.
			if (adapter == null) {
				adapter = new BankStareAdapter(this, data, selectedId);
				listView.setAdapter(adapter);
			} else {
				adapter.setItems(data);
			}

			showListView();
		} else {
			showEmptyView();
		}
	}

	private void showListView() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_btn:
			finishWithNotificationCheck();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		refreshHelper.unregister();
		activity.unregisterReceiver(screenOffReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first runs the notification check, which finishes the activity, and then still
		// passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithNotificationCheck();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void finishWithNotificationCheck() {
		if (fromNotification) { // 如果当前页面是从notification启动的，则返回Home
			Intent i = new Intent(this, MainActivity.class);
			i.putExtra("from", "from_bankfocus_notification");
			// CLEAR_TOP removes activities stacked above an existing MainActivity in the task, and
			// NO_ANIMATION skips the transition.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

			startActivity(i);
		}
		finish();
	}



}
