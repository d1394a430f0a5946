/*
 * User profile screen that shows either an anonymous login prompt or the signed-in user's name and
 * avatar, chosen again on every resume. createView inflates the layout once, reuses it, and wires
 * every row, the name and the avatar to onClick, which opens the matching activity. initContent
 * registers a NetworkMonitor with a UserHomeKeyListener and a screen-off receiver, both given this
 * fragment. onResume reads the homePressed and userPresent flags to decide whether to sync user
 * settings before it loads the avatar, and onDestroy undoes both registrations.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageRequest;
import com.selnotix.cwealth.App.AppType;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.PendingBitmapStore;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.portfolio.live.RecommendManager;
import com.selnotix.cwealth.portfolio.ui.EditPortfolioActivity;
import com.selnotix.cwealth.ui.AccountInfoActivity;
import com.selnotix.cwealth.ui.FocusListOfBankFinancingActivity;
import com.selnotix.cwealth.ui.LoginActivity;
import com.selnotix.cwealth.ui.PreferenceOfBankFinancingActivity;
import com.selnotix.cwealth.ui.QuestionFeedbackActivity;
import com.selnotix.cwealth.ui.SettingActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetworkMonitor;

public class UserFragment extends BaseFragmentWithHeader implements View.OnClickListener {

	public static final String TAG = UserFragment.class.getSimpleName();

	private View rootView;

	// 理财偏好设置
	private RelativeLayout financialPreferenceItem;
	// 关注列表
	private RelativeLayout myFocusItem;
	// 我的创建
	private RelativeLayout myEditorItem;
	// 设置
	private RelativeLayout settingItem;
	// 问题反馈
	private RelativeLayout feedbackItem;
	// 未读标识
	private ImageView mUnreadMark;
	// 用戶名
	private TextView nameText;
    // 请登录后使用app 
    private TextView noteText;
	// 用戶頭像
	ImageButton avatarButton;

	// 判断用户是否为匿名登陆
	private boolean isAnonymous = true;

	/**
	 * Created in initContent and unregistered in onDestroy, so onDestroy assumes initContent has
	 * already run.
	 */
	private NetworkMonitor homeKeyWatcher;
	private UserScreenOffReceiver screenOffReceiver;
	
	// 监控Home键 还有应用程序切换键的持续点击
	boolean homePressed = false;
	/**
	 * Package-private, like homePressed. onResume treats either flag being true as a reason to
	 * sync settings before it loads the avatar, and resets both to false once the sync starts.
	 */
	boolean userPresent = false;
	
	/**
	 * Set to false in onHiddenChanged the first time the fragment is shown.
	 */
	private boolean firstShow = true;

	@Override
	public void onResume() {
		super.onResume();
		Logger2.info(TAG, "tnt__lifeCycle onResume");

		// 显示或隐藏小红点
		Logger2.info(TAG, "dev mUnreadMark userfragment= "
				+ RecommendManager.getInstance().hasUnreadFeedback());
		// The unread mark follows RecommendManager's unread feedback flag on every resume.
		if (RecommendManager.getInstance().hasUnreadFeedback()) {
			mUnreadMark.setVisibility(View.VISIBLE);
		} else {
			mUnreadMark.setVisibility(View.GONE);
		}
		Logger2.verbose(TAG, "tnt__ testsh__ onResume()__ mUserPresent = " + userPresent
				+ " mHomePressed = " + homePressed);

		 // is_anonymous defaults to "1", so a missing preference counts as anonymous; any other
		 // stored value means a signed-in user.
		 isAnonymous =
		 "1".equals(PreferencesHolder.getPreferences().getString("is_anonymous",
		 "1"));
		 if (isAnonymous) {
         // Anonymous layout: 10dp top and bottom margins around the login prompt, the note shown,
         // and the default avatar drawable.
         LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) nameText.getLayoutParams();  
         params1.setMargins(0, DensityUtil.dip2px(getActivity(), 10), 0, DensityUtil.dip2px(getActivity(), 10)); // （x,y,x,y） 
         nameText.setLayoutParams(params1);  
		 nameText.setText("点击登录");
         noteText.setVisibility(View.VISIBLE);
         avatarButton.setBackgroundResource(R.drawable.icon_figure_1_720);
		 } else {
		 String display_name =
		 SharedPreferencesHolder.getCurrentPrefs().getString("display_name",
		 "");
         // Signed-in layout: keeps the existing top margin, sets a 40dp bottom margin, shows the
         // stored display_name and hides the note.
         LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) nameText.getLayoutParams();  
         params2.setMargins(0, params2.topMargin, 0, DensityUtil.dip2px(getActivity(),
                 40)); // （x,y,x,y） 
         nameText.setLayoutParams(params2);
		 nameText.setText(display_name);
         noteText.setVisibility(View.GONE);
		 Logger2.info(TAG, "DISPLAY_NAME=" + display_name);

		// A pending bitmap, if one is present, is shown directly and no avatar request is made.
		if (PendingBitmapStore.getPendingBitmap() != null) {
		     avatarButton.setBackgroundDrawable(new BitmapDrawable(PendingBitmapStore.getPendingBitmap()));
		} else {
			Logger2.verbose(TAG, "tnt__ testsh__ onResume()__ mUserPresent = "
					+ userPresent + " mHomePressed = " + homePressed);
			// After a Home press or user-present flag, user settings are fetched first, and the
			// avatar loads in the completion callback whether or not the sync succeeded. Otherwise
			// the avatar loads at once.
			if (homePressed || userPresent) {
                Logger2.debug(TAG, "onResume() mRefrenshListener.onRefreshStart() mOrder = ");  
				UserSettingsManager.getInstance().fetchUserSettings(
						new UserSettingsManager.SyncDataCompleteListener() {
							private static final long serialVersionUID = 7797584390937834773L;

							@Override
							public void onComplete(boolean success) {
								loadAvatar();
							}
						});
                // The flags are cleared as soon as the fetch starts rather than when it completes,
                // so a resume before completion loads the avatar directly.
                homePressed = false;
                userPresent = false;
			} else {
				loadAvatar();
			}
		}
		}
	}

	/**
	 * Requests the image at the stored avatar URL unscaled (max width and height 0) in ARGB_8888,
	 * and queues it in RequestManager under TAG. Results go to UserAvatarResponseListener, and
	 * failures go to UserErrorListener along with the URL.
	 */
	final void loadAvatar() {
		String avatarUrl = SharedPreferencesHolder.getCurrentPrefs()
				.getString("avatar", "");
		Logger2.info(TAG, "get image from server=" + avatarUrl);
		// 获取头像请求
		Request request = null;
		// Any exception from building or queuing the request is logged, and the avatar stays as it
		// was.
		try {
			request = new ImageRequest(avatarUrl,
					new UserAvatarResponseListener(this), 0, 0,
					Bitmap.Config.ARGB_8888, new UserErrorListener(this, avatarUrl));
			RequestManager.add(request,TAG);
		} catch (Exception e) {
			Logger2.error(TAG, "onResume() avatar_url Exception__"
					+ e.toString());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger2.info(TAG, "tnt__lifeCycle onPause");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger2.info(TAG, "tnt__lifeCycle onHiddenChanged hidden = " + hidden
				+ ", isVisible()" + isVisible() + ", isAdd()" + isAdded());
		if (!hidden) {
			if (firstShow) {
				firstShow = false;
			}
		}
	}

	@Override
	protected View createView(LayoutInflater inflater) {

		// The inflated view is cached in rootView, so later calls return it without looking up
		// views or attaching listeners again.
		if (rootView != null) {
			return rootView;
		}

		View v = inflater.inflate(R.layout.fragment_user, container, false);
		rootView = v;

		financialPreferenceItem = (RelativeLayout) v
				.findViewById(R.id.rl_financial_preference);
		myFocusItem = (RelativeLayout) v.findViewById(R.id.rl_my_focus);
		myEditorItem = (RelativeLayout) v.findViewById(R.id.rl_my_editor);
		settingItem = (RelativeLayout) v.findViewById(R.id.rl_setting);
		feedbackItem = (RelativeLayout) v.findViewById(R.id.rl_feedback);
		mUnreadMark = (ImageView) v.findViewById(R.id.unread_mark_iv);
		nameText = (TextView) v.findViewById(R.id.tv_name);
		nameText.setOnClickListener(this);
		noteText = (TextView) v.findViewById(R.id.tv_note);
		avatarButton = (ImageButton) v.findViewById(R.id.ib_avatar);

		financialPreferenceItem.setOnClickListener(this);
		myFocusItem.setOnClickListener(this);
		myEditorItem.setOnClickListener(this);
		settingItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		nameText.setOnClickListener(this);
		avatarButton.setOnClickListener(this);

		// FINANCE builds hide the editor row; every other app type hides the preference and focus
		// rows instead.
		if (AppConstants.appType == AppType.FINANCE)
			myEditorItem.setVisibility(View.GONE);
		else {
			financialPreferenceItem.setVisibility(View.GONE);
			myFocusItem.setVisibility(View.GONE);
		}

		return v;
	}

	@Override
	protected void initContent() {
		// 监听点击Home键的事件
		homeKeyWatcher = new NetworkMonitor(activity);
		homeKeyWatcher.setListener(new UserHomeKeyListener(this));
		homeKeyWatcher.register();
		// 监听屏幕关闭事件 
		screenOffReceiver = new UserScreenOffReceiver(this);
		IntentFilter homeFilter = new IntentFilter();
		homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// The receiver listens only for ACTION_SCREEN_OFF and stays registered until onDestroy.
		activity.registerReceiver(screenOffReceiver, homeFilter);
	}

	@Override
	public void onClick(View v) {
		
		// Repeat clicks that CommonUtils detects are dropped before any navigation.
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}
		
		Intent nextIntent;
		// 设置禁止Activity跳动
		activity.getWindow().setWindowAnimations(0);

		switch (v.getId()) {

		// 登录
		case R.id.ib_avatar:
		case R.id.tv_name:
			// isAnonymous holds the value read on the last onResume, so avatar and name taps open
			// login or account info to match what is displayed.
			if (isAnonymous) {
				nextIntent = new Intent(activity, LoginActivity.class);
				startActivity(nextIntent);
			} else {

				nextIntent = new Intent(activity, AccountInfoActivity.class);
				startActivity(nextIntent);

			}
			break;
		case R.id.rl_financial_preference:
			nextIntent = new Intent(activity,
					PreferenceOfBankFinancingActivity.class);
			startActivity(nextIntent);
			break;
		case R.id.rl_my_focus:
			nextIntent = new Intent(activity,
					FocusListOfBankFinancingActivity.class);
			startActivity(nextIntent);
			break;
		case R.id.rl_my_editor:
			nextIntent = new Intent(activity, EditPortfolioActivity.class);
			startActivity(nextIntent);
			break;
		case R.id.rl_setting:
			nextIntent = new Intent(activity, SettingActivity.class);
			startActivity(nextIntent);
			break;
		case R.id.rl_feedback:
			// 与客服沟通
			nextIntent = new Intent(getActivity(),
					QuestionFeedbackActivity.class);
			startActivity(nextIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes both registrations made in initContent; both fields must have been set there.
		homeKeyWatcher.unregister();
		activity.unregisterReceiver(screenOffReceiver);
	}

}
