/*
 * Hosts the new-stock screen, with calendar, list and calculator fragments sharing the fl_content
 * container. The calendar tab is offered only while locally stored calendar data exists and has
 * not expired. onCreate inflates the layout, checks the stored calendar data, and then reads the
 * target tab, calculator parameters and notification origin from the Intent. onResume re-checks
 * the calendar data, rebuilds the header listener and all three fragments, and shows the tab named
 * by currentTab. onNewIntent only updates those fields, and they take effect at the following
 * onResume. Leaving through back or the header button returns to MainActivity first if the page
 * was opened from a notification.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategyForCalendar;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.portfolio.fragment.NewStockCalculatorFragment;
import com.selnotix.cwealth.portfolio.fragment.NewStockCalendarFragment;
import com.selnotix.cwealth.portfolio.fragment.NewStockListFragment;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader.Tab;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新股页面：日历、新股、计算器三个Tab；日历数据不存在或已过期时只显示新股、计算器两个Tab
 */
public class NewStockThreeTabActivity extends BaseActivity implements View.OnClickListener {
	// Activity对象的引用
	private static WeakReference<NewStockThreeTabActivity> instanceRef   = null;
	private static final String                            TAG            = NewStockThreeTabActivity.class.getSimpleName();
	private View                                           rootView;
	/**
	 * The single container for all three fragments. Each show method does nothing unless it exists
	 * and is visible.
	 */
	private FrameLayout                                    contentLayout; // Fragment的容器
	private NewStockCalendarFragment                       calendarFragment; // 新股日历Fragment
	private NewStockListFragment                           listFragment;     // 新股列表Fragment
	private NewStockCalculatorFragment                     calculatorFragment; // 新股计算器Fragment
	/**
	 * Set to true by judgeIntent2 and onNewIntent when the "from" extra equals
	 * "from_notification". Nothing sets it back to false.
	 */
	private boolean                                        fromNotification; // 是否从通知页面切换过来
	private ArrayList<String>                              calcParameters;
	/**
	 * Assigned only in judgeCalendarData2: true when stored data is present and unexpired. It
	 * decides whether the header shows two or three tabs, which listener is installed, and whether
	 * the calendar fragment can be shown.
	 */
	private boolean                                        calendarVisible = false; // false表示2个tab; true表示3个tab；
	/**
	 * The tab keys are "calendar", "newStockList" and "calculator". Any other value shows no
	 * fragment and no header tabs.
	 */
	String                                                 currentTab      = "newStockList";                                                 // 当前显示的tab，赋予默认值newStockList
	/**
	 * Reloaded from UserSettingsManager on each check. isCalendarDataExpired empties this list and
	 * writes the empty list back when the data has expired.
	 */
	private List<NewStockStrategyForCalendar>              calendarData    = new ArrayList<NewStockStrategyForCalendar>();                   // 当前日历数据，保存在本地
	/**
	 * judgeCalendarData2 runs before judgeIntent2 because, when the Intent has no targetTab, the
	 * default tab depends on calendarVisible: "calendar" when it is true, otherwise
	 * "newStockList".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger2.info(TAG, "onCreate__");
		super.onCreate(savedInstanceState);
		//Activity对象的赋值
		instanceRef = new WeakReference<NewStockThreeTabActivity>(NewStockThreeTabActivity.this);
		//初始化布局
		initView4();
		// 判断保存的日历数据是否过期
		judgeCalendarData2();
		//获取intent 数据
		judgeIntent2();
	}

	@Override
	protected void onResume() {
		Logger2.info(TAG, "onResume__");

		// The calendar check runs again on each resume, so data that expired while the page was
		// paused removes the calendar tab. The title and fragments are rebuilt after that check so
		// they match the new tab count.
		super.onResume();
		// 新股页面恢复时，判断日历数据(保存在本地)是否过期，过期则清空(清空后，新股日历Tab将不会显示)
		judgeCalendarData2();
		//设置标题栏
		initTitleAndFragment2(); 
		//显示当前tab
		showTitleAndFragment2(); 
	}

	private void initTitleAndFragment2() {
		Logger2.info(TAG, "initTitleAndFragment()");
		//设置标题栏
		initTitle2(); 
		//初始化 新股日历fragment  新股基本信息列表fragment   新股计算器fragment
		initFragment2();
	}

	private void showTitleAndFragment2() {
		Logger2.info(TAG, "showTitleAndFragment()");
		// Example: the calendar tab is current and the data expires while the page is paused. On
		// resume calendarVisible is false, so currentTab becomes "newStockList"; otherwise neither
		// the title nor the fragment would show anything.
		if (!calendarVisible && "calendar".equals(currentTab)) {
			currentTab = "newStockList";
		}
		showTitle2(currentTab);
		showFragment2(currentTab);
	}

	// ----------------------------------------------intent应用部分----------------------------------
	@Override
	protected void onNewIntent(Intent intent) {
		Logger2.info(TAG, "onNewIntent()");
		super.onNewIntent(intent);
		//获取tab的标识 calendar   newStockList  calculator
		String targetTab = intent.getStringExtra("targetTab");
		// An empty or missing targetTab keeps the current tab. judgeIntent2 instead picks a
		// default in that case.
		if (!TextUtils.isEmpty(targetTab)) {
			currentTab = targetTab;
		}
		//获取重新计算的参数mCalcParameters
		if (intent.hasExtra("mCalcParameters")) {
			// The new parameters reach the calculator only when onResume rebuilds it through
			// initFragment2.
			calcParameters = intent.getStringArrayListExtra("mCalcParameters");
		}
		// 获取从哪里来的标记
		String strFrom = intent.getStringExtra("from");
		if (!TextUtils.isEmpty(strFrom) && "from_notification".equals(strFrom)) {
			fromNotification = true;
		}
		Logger2.debug(TAG, "Intent = " + intent);
		Logger2.debug(TAG, "onNewIntent()___targetTab = " + targetTab);
		Logger2.debug(TAG, "onNewIntent()___mCurrentTab = " + currentTab);
		Logger2.debug(TAG, "onNewIntent()__mReceiveCalcParameters = " + calcParameters);
		Logger2.info(TAG, "onNewIntent()___over_____mCurrentTab = " + currentTab);
	}

	// ------判断跳转Intent，
	private void judgeIntent2() {
		Logger2.info(TAG, "judgeIntent()");
		//获取本页面的Intent
		Intent intent = this.getIntent();
		if (intent != null) {
			String targetTab = intent.getStringExtra("targetTab"); // 获取tab的标识 calendar newStockList calculator ""空字符
			if (!TextUtils.isEmpty(targetTab)) {
				currentTab = targetTab;
			} else {
    			// Default when no tab is requested: the calendar if it is available, otherwise the
    			// list.
    			if (calendarVisible) {
    				currentTab = "calendar";
    			} else {
    				currentTab = "newStockList";
    			}
		    }
			if (intent.hasExtra("mCalcParameters")) { // 获取重新计算的参数mCalcParameters
				calcParameters = intent.getStringArrayListExtra("mCalcParameters");
			}
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String strFrom = bundle.getString("from"); // 获取从哪里来的标记。例如从通知栏跳转
				if (!TextUtils.isEmpty(strFrom) && "from_notification".equals(strFrom)) {
					fromNotification = true;
					Logger2.info(TAG, "judgeIntent() ____ mIsFromNotification");
				}
				Logger2.debug(TAG, "judgeIntent()__ strFrom = " + strFrom);
			}
			Logger2.debug(TAG, "judgeIntent()___ getIntent() = " + intent);
			Logger2.debug(TAG, "judgeIntent()___ targetTab = " + targetTab);
			Logger2.debug(TAG, "judgeIntent()__ mReceiveCalcParameters = " + calcParameters);
			Logger2.debug(TAG, "judgeIntent()__ bundle = " + bundle);
		}
		Logger2.info(TAG, "judgeIntent()___over_____mCurrentTab = " + currentTab);
	}

	// 根据日历数据是否存在、是否过期，决定显示2个还是3个tab
	private void judgeCalendarData2() {
    	Logger2.info(TAG,"judgeCalendarData()");
    	// 是否有日历数据
    	calendarData = UserSettingsManager.getInstance().getNewStockStrategies(); // 取出新股日历数据
    	// With no stored data, calendarVisible keeps whatever value it already had. Only non-empty
    	// data goes through the expiry test.
    	if (calendarData == null || calendarData.size() == 0) { // 无数据
    		Logger2.debug(TAG,"judgeCalendarData()___mNewStockCalendarData =  没有数据" + calendarData);
    	} else // 有数据
    	{
    		Logger2.debug(TAG,"judgeCalendarData()___mNewStockCalendarData = 有数据");
    		// 有数据时,判断数据是否过期
    		if (isCalendarDataExpired()) {
    			Logger2.debug(TAG,"judgeCalendarData()___calendarDataIsExpired_________true_________2个Tab");
    			// 日历数据过期,不显示"日历"Tab
    			calendarVisible = false;
    		} else {
    			Logger2.debug(TAG,"judgeCalendarData()___calendarDataIsExpired_________fasle_________3个Tab");
    			// 数据没过期,继续显示"日历"Tab
    			calendarVisible = true;
    		}
    	}
    	Logger2.info(TAG, "judgeCalendarData()___over_____mCurrentTab = " + currentTab);
    }
    
    //判断日期数据是否过期
    @SuppressLint("SimpleDateFormat")
    private boolean isCalendarDataExpired() {
    	Logger2.info(TAG,"judgeCalendarDateIsExpired()");
    	// Starts as true, so an empty list also reports expired.
    	boolean calendarDataIsExpired = true;
    
    	if (calendarData.size() > 0) {
    		// Only the first entry's expire_date is checked, in yyyy-MM-dd form, and it stands for
    		// the whole list.
    		String expire_date = calendarData.get(0).expire_date;
    		Logger2.debug(TAG,"expire_date = " + expire_date);
    
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    		 Date expireDate = null;
    		try {
    		if (expire_date != null) {
    			// A null or unparseable date leaves expireDate null, and that case is treated as
    			// expired.
    			expireDate = sdf.parse(expire_date);
    		}
    		 } catch (ParseException e) {
    		e.printStackTrace();
    		 }
    		Date nowDate = new Date();
    
    		// The parsed date is midnight at the start of that day in the default time zone. The
    		// data therefore counts as expired from the start of its expiry date, not its end.
    		if (expireDate != null && nowDate.before(expireDate)) { // 没过期
    			calendarDataIsExpired = false;
    		} else // 过期了
    		{
    			// 数据过期清空本地数据
    			calendarData.clear();
    			// The emptied list is saved back, so later checks find no data and take the
    			// no-data branch.
    			UserSettingsManager.getInstance().setNewStockStrategies(calendarData);
    			calendarDataIsExpired = true; // 过期了
    		}
    	}
    	return calendarDataIsExpired;
    }
	
	//初始化布局
	@SuppressLint("InflateParams")
	private void initView4() {
		Logger2.info(TAG, "initView()");
		rootView = getLayoutInflater().inflate(R.layout.activity_new_stock_three_tab, null);
		rootLayout.addView(rootView);
		this.contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_content); // 3个fragment共用的容器
	}

    // 初始化 新股日历fragment  新股基本信息列表fragment   新股计算器fragment
	private void initFragment2() {
		Logger2.info(TAG, "initFragment()");
		if (calendarFragment != null) {
			// The old instances are removed in one transaction before new ones are created, so the
			// previous fragments do not stay in fl_content beside the new ones. Checking
			// calendarFragment alone covers all three because they are always created together.
			getSupportFragmentManager().beginTransaction().remove(calendarFragment).remove(listFragment).remove(calculatorFragment).commit();
		}
		calendarFragment = new NewStockCalendarFragment();
		listFragment = new NewStockListFragment();
		// Only the calculator fragment receives calcParameters, taken as they stand at this
		// resume.
		calculatorFragment = new NewStockCalculatorFragment(calcParameters);
	}

    // 根据mCurrentTab 选择显示哪一个fragment
	void showFragment2(String targetTab) {
		Logger2.info(TAG, "showFragment(" + targetTab + ")");

		// When the calendar is hidden, a "calendar" target matches nothing and no fragment is
		// shown. showTitleAndFragment2 maps that case to the list first.
		if (calendarVisible) {
			if ("calendar".equals(targetTab)) {
				showCalendarFragment();
			} else if ("newStockList".equals(targetTab)) {
				showListFragment();
			} else if ("calculator".equals(targetTab)) {
				showCalculatorFragment();
			}
		} else {
			if ("newStockList".equals(targetTab)) {
				showListFragment();
			} else if ("calculator".equals(targetTab)) {
				showCalculatorFragment();
			}
		}
	}

	// 根据mCurrentTab 选择显示标题 2个 3个
	private void showTitle2(String targetTab) {
		Logger2.info(TAG, "showTitle(" + targetTab + ")");

		// The header tab passed is the one highlighted, and its labels follow the mode: three tabs
		// with the calendar, two without.
		if (calendarVisible) {
			Logger2.info(TAG, "showTitle(" + targetTab + ")" + "mCalendarIsVisable = " + calendarVisible + "_3个Tab_");
			if ("calendar".equals(targetTab)) {
				header.showCenter3Tabs(Tab.TAB1, "日历", "新股", "计算器");
			} else if ("newStockList".equals(targetTab)) {
				header.showCenter3Tabs(Tab.TAB2, "日历", "新股", "计算器");
			} else if ("calculator".equals(targetTab)) {
				header.showCenter3Tabs(Tab.TAB3, "日历", "新股", "计算器");
			}
		} else {
			if ("newStockList".equals(targetTab)) {
				header.showCenter2Tabs(Tab.TAB1, "新股", "计算器");
			} else if ("calculator".equals(targetTab)) {
				header.showCenter2Tabs(Tab.TAB3, "新股", "计算器");
			}
		}
	}

	private void showCalculatorFragment() {

		// Transactions are skipped once the weak reference is cleared or the activity is
		// finishing.
		Activity activity = (Activity) instanceRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (contentLayout == null || contentLayout.getVisibility() != View.VISIBLE) {
			return;
		}

		// Each show method hides the other two fragments, adds the target on first use and
		// otherwise only shows it. The fragments keep their state between switches until the next
		// onResume recreates them.
		if (!calculatorFragment.isAdded()) { // 先判断是否被add过
			getSupportFragmentManager().beginTransaction().hide(listFragment).hide(calendarFragment).add(R.id.fl_content, calculatorFragment)
			        .show(calculatorFragment).commit(); // 隐藏listFragment和Calendar，添加calculatorFragment、显示calculatorFragment
		} else {
			getSupportFragmentManager().beginTransaction().hide(listFragment).hide(calendarFragment).show(calculatorFragment).commit(); // 隐藏listFragment和Calendar，显示calculatorFragment
		}
	}

	private void showListFragment() {

		Activity activity = (Activity) instanceRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (contentLayout == null || contentLayout.getVisibility() != View.VISIBLE) {
			return;
		}

		if (!listFragment.isAdded()) {// 先判断是否被add过
			getSupportFragmentManager().beginTransaction().hide(calculatorFragment).hide(calendarFragment).add(R.id.fl_content, listFragment)
			        .show(listFragment).commit(); // 隐藏calculatorFragment和Calendar，添加listFragment、显示listFragment
		} else {
			getSupportFragmentManager().beginTransaction().hide(calculatorFragment).hide(calendarFragment).show(listFragment).commit(); // 隐藏calculatorFragment和Calendar，显示listFragment
		}
	}

	private void showCalendarFragment() {
		Activity activity = (Activity) instanceRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (contentLayout == null || contentLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		if (!calendarFragment.isAdded()) { // 先判断是否被add过
			getSupportFragmentManager().beginTransaction().hide(listFragment).hide(calculatorFragment).add(R.id.fl_content, calendarFragment)
			        .show(calendarFragment).commit(); // 隐藏listFragment和calculatorFragment，添加CalendarFragment、显示CalendarFragment
		} else {
			getSupportFragmentManager().beginTransaction().hide(listFragment).hide(calculatorFragment).show(calendarFragment).commit(); // 隐藏listFragment和calculatorFragment，显示CalendarFragment
		}
	}

	// 设置标题栏
	private void initTitle2() {
		Logger2.info(TAG, "initTitle()");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);

		// The listener type must match the tab count chosen here. It is set on every resume
		// because calendarVisible can change between resumes.
		if (calendarVisible) {
			// 3个tab
			header.setOnCenter3TabChangeListener(new NewStockThreeTabSelectListener(this));
		} else {
			// 2个tab
			header.setOnCenter2TabChangeListener(new NewStockThreeTabCompactListener(this));
		}

		Logger2.info(TAG, "initTitle()___over_____mCurrentTab = " + currentTab);

	}

	@Override
	public void onClick(View v) {
		// Clicks that CommonUtils.isRepeatClick reports as repeats are ignored before the back
		// action.
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}

		switch (v.getId()) {
		case R.id.left_btn: // 返回
			exit2();
			break;
		default:
			break;
		}
	}

	// 从通知进入时返回主页面，然后关闭本页面
	private void exit2() {
		Logger2.info(TAG, "exit()");
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the top and closes the
		// activities above it, so leaving a page opened from a notification lands on the main
		// screen. The "from" extra tells MainActivity where the user came from.
		if (fromNotification) {
			Logger2.info(TAG, "exit()" + "____mIsFromNotification");

			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("from", "from_newstok_notification");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		// Back calls exit2, and the event is still passed to the superclass afterwards.
		case KeyEvent.KEYCODE_BACK:
			exit2();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down while a view has focus, the soft keyboard is hidden and the event is
		// dispatched normally. Otherwise the window gets the event first, and onTouchEvent runs
		// only if no view consumed it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v != null) {
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				boolean isOpen = im.isActive();
				if (im != null && isOpen) {
					im.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
				}
				return super.dispatchTouchEvent(ev);
			}
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

}
