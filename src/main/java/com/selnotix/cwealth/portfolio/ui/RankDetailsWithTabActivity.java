/*
 * Hosts four ranking fragments (all, fm, sme and gem) under a row of tabs, showing one at a time
 * in a single frame. onCreate follows a fixed order: it reads the extras, builds the title bar and
 * tab views, and creates the fragments with the shared rankType. Only then does it show the
 * starting tab, because switchTab needs both the views and the fragments. The currentTab string is
 * shared by tab clicks and the refresh button, which asks whichever fragment is current to scroll
 * to top and reload. Each fragment reports errors through its own listener object bound to this
 * activity.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.CommonRank;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.portfolio.fragment.RankAllFragment;
import com.selnotix.cwealth.portfolio.fragment.RankFMFragment;
import com.selnotix.cwealth.portfolio.fragment.RankGEMFragment;
import com.selnotix.cwealth.portfolio.fragment.RankSMEFragment;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 tab 的排行榜页面
 */
public class RankDetailsWithTabActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	final static String TAG = RankDetailsWithTabActivity.class.getSimpleName();

	/** 最上面 按钮 */
	private RelativeLayout allTab;
	private RelativeLayout fmTab;
	private RelativeLayout smeTab;
	private RelativeLayout gemTab;
	/** 中间 内容部分 */
	private FrameLayout contentFrame;
	private LinearLayout tabLayout;
	private RankAllFragment allFragment;
	private RankFMFragment fmFragment;
	private RankSMEFragment smeFragment;
	private RankGEMFragment gemFragment;
	private TextView noContentView;
	private View contentView;

	/**
	 * Read from the "init_rank_data" extra in readIntent and only logged here. It stays null when
	 * the extra is missing.
	 */
	private CommonRank rankData;
	private List<Stock> stocks = new ArrayList<Stock>();
	private List<String> stockCodes = new ArrayList<String>();

	private String rankId = "-1";
	/** 涨幅榜 up，跌幅榜 down */
	private String rankType = "up";
	/**
	 * 四个 tab 对应 all、fm、sme、gem，默认为 all
	 */
	private String currentTab = "all";
	/** tab 底下的 顶边线 */
	private ImageView allTopLine;
	private ImageView fmTopLine;
	private ImageView smeTopLine;
	private ImageView gemTopLine;
	private TextView allTabText;
	private TextView fmTabText;
	private TextView smeTabText;
	private TextView gemTabText;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger2.debug(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// readIntent runs first, but if it restarts the main activity, onCreate still goes on to
		// build the views and fragments.
		readIntent();
		initTitleBar();
		initTabViews();
		reserved();
		initFragments();
		// Must come last, because switchTab uses the tab views, contentFrame and all four
		// fragments created above.
		switchTab(currentTab);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger2.debug(TAG, "onResume()");
	}

	@Override
	protected void onPause() {
		Logger2.debug(TAG, "onPause()");
		super.onPause();
	}

	private void reserved() {

	}

	private void initFragments() {
		Logger2.info(TAG, "initFragment mRankType = " + rankType);
		// Every fragment receives the same rankType, so all four tabs list the same direction.
		allFragment = new RankAllFragment(rankType);
		fmFragment = new RankFMFragment(rankType);
		smeFragment = new RankSMEFragment(rankType);
		gemFragment = new RankGEMFragment(rankType);
		// Each fragment gets its own error listener class, each bound to this activity.
		allFragment.setErrorListener(new RankAllTabListener(this));
		fmFragment.setErrorListener(new RankFMTabListener(this));
		smeFragment.setErrorListener(new RankSMETabListener(this));
		gemFragment.setErrorListener(new RankGEMTabListener(this));
	}

	/**
	 * 切换底下显示的 Fragment（all、fm、sme、gem）。
	 */
	private void switchTab(String TabType) {
		// Tab colours are updated before the frame check, so the highlight can change even when no
		// fragment is switched.
		updateTabColors(TabType);
		if (TabType.equals("all")) {
			// If the frame is missing or not visible, the switch is skipped: the new tab is
			// highlighted while the previous fragment stays on screen.
			if (null == contentFrame || contentFrame.getVisibility() != View.VISIBLE) {
				return;
			}
			// The first visit adds the fragment to fl_content, and later visits only show it
			// again. Hiding the other three first keeps a single fragment visible, and hidden
			// fragments keep their views between switches. commitAllowingStateLoss lets the
			// transaction run even after the activity state has been saved.
			if (!allFragment.isAdded()) {
				getSupportFragmentManager().beginTransaction()
						.hide(fmFragment).hide(smeFragment).hide(gemFragment)
						.add(R.id.fl_content, allFragment).show(allFragment)
						.commitAllowingStateLoss();
			} else {
				getSupportFragmentManager().beginTransaction()
						.hide(fmFragment).hide(smeFragment).hide(gemFragment)
						.show(allFragment).commitAllowingStateLoss();
			}
		} else if (TabType.equals("fm")) {
			if (null == contentFrame || contentFrame.getVisibility() != View.VISIBLE) {
				return;
			}
			if (!fmFragment.isAdded()) {
				getSupportFragmentManager().beginTransaction()
						.hide(allFragment).hide(smeFragment).hide(gemFragment)
						.add(R.id.fl_content, fmFragment).show(fmFragment)
						.commitAllowingStateLoss();
			} else {
				getSupportFragmentManager().beginTransaction()
						.hide(allFragment).hide(smeFragment).hide(gemFragment)
						.show(fmFragment).commitAllowingStateLoss();
			}
		} else if (TabType.equals("sme")) {
			if (null == contentFrame || contentFrame.getVisibility() != View.VISIBLE) {
				return;
			}
			if (!smeFragment.isAdded()) {
				getSupportFragmentManager().beginTransaction()
						.hide(allFragment).hide(fmFragment).hide(gemFragment)
						.add(R.id.fl_content, smeFragment).show(smeFragment)
						.commitAllowingStateLoss();
			} else {
				getSupportFragmentManager().beginTransaction()
						.hide(allFragment).hide(fmFragment).hide(gemFragment)
						.show(smeFragment).commitAllowingStateLoss();
			}
		} else if (TabType.equals("gem")) {
			if (null == contentFrame || contentFrame.getVisibility() != View.VISIBLE) {
				return;
			}
			if (!gemFragment.isAdded()) {
				getSupportFragmentManager().beginTransaction()
						.hide(allFragment).hide(fmFragment).hide(smeFragment)
						.add(R.id.fl_content, gemFragment).show(gemFragment)
						.commitAllowingStateLoss();
			} else {
				getSupportFragmentManager().beginTransaction()
						.hide(allFragment).hide(fmFragment).hide(smeFragment)
						.show(gemFragment).commitAllowingStateLoss();
			}
		}
	}

	@SuppressLint("InflateParams")
	private void initTabViews() {
		// This inflates the layout that holds fl_content and attaches it to rootLayout. switchTab
		// relies on it having run first.
		contentView = (View) getLayoutInflater().inflate(
				R.layout.activity_rank_details_for_tab, null);
		contentFrame = (FrameLayout) contentView.findViewById(R.id.fl_content);
		tabLayout = (LinearLayout) contentView.findViewById(R.id.ll_tab);
		allTab = (RelativeLayout) contentView
				.findViewById(R.id.rl_all);
		fmTab = (RelativeLayout) contentView
				.findViewById(R.id.rl_fm);
		smeTab = (RelativeLayout) contentView
				.findViewById(R.id.rl_sme);
		gemTab = (RelativeLayout) contentView
				.findViewById(R.id.rl_gem);

		allTabText = (TextView) contentView
				.findViewById(R.id.tv_all);
		fmTabText = (TextView) contentView
				.findViewById(R.id.tv_fm);
		smeTabText = (TextView) contentView
				.findViewById(R.id.tv_sme);
		gemTabText = (TextView) contentView
				.findViewById(R.id.tv_gem);

		allTopLine = (ImageView) contentView
				.findViewById(R.id.iv_all_top_line);
		fmTopLine = (ImageView) contentView
				.findViewById(R.id.iv_fm_top_line);
		smeTopLine = (ImageView) contentView
				.findViewById(R.id.iv_sme_top_line);
		gemTopLine = (ImageView) contentView
				.findViewById(R.id.iv_gem_top_line);

		allTab.setOnClickListener(this);
		fmTab.setOnClickListener(this);
		smeTab.setOnClickListener(this);
		gemTab.setOnClickListener(this);

		noContentView = (TextView) contentView.findViewById(R.id.no_content);

		rootLayout.addView(contentView);
	}

	/**
	 * A missing intent or missing extras restarts the main activity and leave rankData null.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			SystemUtils.restartMainActivity(this);
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			SystemUtils.restartMainActivity(this);
			return;
		}
		rankData = (CommonRank) bundle.getSerializable("init_rank_data");
		Logger2.info(TAG, "judgeIntent rankData = "
				+ (rankData != null ? rankData : "null"));
	}

	/**
	 * Starts the title bar refresh button animation.
	 */
	private void stopRefresh() {
		header.getRightButton().startAnimation();
	}

	private void initTitleBar() {
		header.getRightButton2().setVisibility(View.VISIBLE);
		header.setRightButton2(R.drawable.seach_bt_selector_bg);
		header.getRightButton2().setOnClickListener(this);
		header.setRightButton(R.drawable.icon_refresh_1_720);
		header.getRightButton().setOnClickListener(this);
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);

		// The title depends on rankType, which this class leaves at its initial "up", so the
		// up-list title is shown.
		if (rankType == "up") {
			header.setTitle("涨幅榜");
		} else if (rankType == "down") {
			header.setTitle("跌幅榜");
		} else {
			header.setTitle("");
		}

	}

	/** 更新 四个分类 上面 选中时的颜色 */
	private void updateTabColors(String tabName) {
		// Null or empty names return without changes, and an unrecognised name matches no branch,
		// so nothing changes either.
		if (tabName == null || "".equals(tabName)) {
			return;
		}
		// The selected tab gets its top line and the bottom_line colour. The other three hide
		// their lines and use internet_item_title.
		if ("all".equals(tabName)) {
			allTopLine.setVisibility(View.VISIBLE);
			fmTopLine.setVisibility(View.GONE);
			smeTopLine.setVisibility(View.GONE);
			gemTopLine.setVisibility(View.GONE);
			allTabText.setTextColor(getResources().getColor(
					R.color.bottom_line));
			fmTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
			smeTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
			gemTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
		} else if ("fm".equals(tabName)) {
			allTopLine.setVisibility(View.GONE);
			fmTopLine.setVisibility(View.VISIBLE);
			smeTopLine.setVisibility(View.GONE);
			gemTopLine.setVisibility(View.GONE);
			allTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
			fmTabText.setTextColor(getResources().getColor(
					R.color.bottom_line));
			smeTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
			gemTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
		} else if ("sme".equals(tabName)) {
			allTopLine.setVisibility(View.GONE);
			fmTopLine.setVisibility(View.GONE);
			smeTopLine.setVisibility(View.VISIBLE);
			gemTopLine.setVisibility(View.GONE);
			allTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
			fmTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
			smeTabText.setTextColor(getResources().getColor(
					R.color.bottom_line));
			gemTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
		} else if ("gem".equals(tabName)) {
			allTopLine.setVisibility(View.GONE);
			fmTopLine.setVisibility(View.GONE);
			smeTopLine.setVisibility(View.GONE);
			gemTopLine.setVisibility(View.VISIBLE);
			allTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
			fmTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
			smeTabText.setTextColor(getResources().getColor(
					R.color.internet_item_title));
			gemTabText.setTextColor(getResources().getColor(
					R.color.bottom_line));
		}
	}

	/**
	 * 处理四个分类 tab 与标题栏按钮的点击
	 */
	@Override
	public void onClick(View v) {
		// Tab clicks are handled before the repeat-click check, so switching tabs is never
		// throttled. Only the title bar buttons in the second switch are.
		switch (v.getId()) {
		case R.id.rl_all:
			Logger2.info(TAG, "myTab__ TAB_ALL   come");
			// currentTab is set before switching, so refresh targets this tab even if switchTab
			// skipped the fragment change.
			currentTab = "all";
			switchTab(currentTab);
			Logger2.info(TAG, "myTab__ TAB_ALL   after");
			break;
		case R.id.rl_fm:
			Logger2.info(TAG, "myTab__ TAB_FM    come");
			currentTab = "fm";
			switchTab(currentTab);
			Logger2.info(TAG, "myTab__ TAB_FM    after");
			break;
		case R.id.rl_sme:
			Logger2.info(TAG, "myTab__ TAB_SME   come");
			currentTab = "sme";
			switchTab(currentTab);
			Logger2.info(TAG, "myTab__ TAB_SME   after");
			break;
		case R.id.rl_gem:
			Logger2.info(TAG, "myTab__ TAB_GEM   come");
			currentTab = "gem";
			switchTab(currentTab);
			Logger2.info(TAG, "myTab__ TAB_GEM   after");
			break;
		}
		if (CommonUtils.isRepeatClick()) {
			Logger2.info(TAG, "isFastDoubleClick");
			return;
		}
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn2:
			startActivity(new Intent(this, StockSearchActivity.class));
			break;
		case R.id.right_btn:// 刷新
			// Refresh starts the button animation and reloads only the current tab's fragment; the
			// other tabs are left as they are.
			stopRefresh();
			Logger2.info(TAG,
					"requestRankListDataRefresh__ NO  click__");
			if ("all".equals(currentTab)) {
				allFragment.scrollToTopAndRefresh();
			} else if ("fm".equals(currentTab)) {
				fmFragment.scrollToTopAndRefresh();
			} else if ("sme".equals(currentTab)) {
				smeFragment.scrollToTopAndRefresh();
			} else if ("gem".equals(currentTab)) {
				gemFragment.scrollToTopAndRefresh();
			}
			break;
		}
	}

}
