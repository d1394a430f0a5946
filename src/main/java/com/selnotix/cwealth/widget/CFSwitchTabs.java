package com.selnotix.cwealth.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;

/**
 * Strip of equal-width text tabs (one RadioButton per title, its id = its index) with a line
 * under the checked tab that slides from tab to tab. Layout switch_tabs.
 */
public class CFSwitchTabs extends RelativeLayout {
	private static final String TAG = CFSwitchTabs.class.getSimpleName();
	private ImageView baseLine;// 滑动指示线
	OnTabIndexSelectedListener indexSelectedListener;
	private RadioGroup tabGroup;
	private float baseLineMargin;
	private float tabWidth;// 单个Tab宽度
	private int tabCount;// Tab数目
	private int currentTab;// 当前选中的Tab
	private RadioGroup.OnCheckedChangeListener checkedChangeListener;
	private Context context;

	public CFSwitchTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 初始化tabs
	 *
	 * @param container
	 *            holds container_slide_tabs and baseLine_slide_tabs
	 * @param titles
	 *            各小按钮的标题
	 * @param isFullScreen
	 *            标示是否全屏; in portrait the window is as wide as the screen either way
	 */
	public void initTabs(Context context, final View container, String[] titles,
			boolean isFullScreen) {
		// Call once per strip: buttons are added, not replaced, and tabCount counts only the
		// titles of this call. titles must not be empty.
		this.context = context;
		tabGroup = (RadioGroup) container.findViewById(R.id.container_slide_tabs);
		baseLine = (ImageView) container.findViewById(R.id.baseLine_slide_tabs);
		this.checkedChangeListener = new TabsCheckedChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this.checkedChangeListener);
		tabCount = titles.length;
		for (int i = 0; i < tabCount; i++) {
			RadioButton radioBtn = new RadioButton(this.context);
			RadioGroup.LayoutParams btnLayout = new RadioGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
			radioBtn.setTextColor(this.context.getResources().getColor(R.color.dark_gray));
			radioBtn.setPadding(0, 0, 0, 0);
			radioBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			radioBtn.setText(titles[i]);
			radioBtn.setSingleLine(true);
			// The id is the tab index reported to the listener.
			radioBtn.setId(i);
			radioBtn.setGravity(Gravity.CENTER);
			radioBtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			tabGroup.addView(radioBtn, btnLayout);
		}

		// Tabs are sized from the screen width, not the strip's own, so the line lines up only
		// while the strip spans the screen; isFullScreen is only logged.
		int layoutWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		// Integer division: 1080 px over 4 tabs gives 270, and over 7 gives 154, leaving 2 px
		// uncounted.
		tabWidth = layoutWidth / tabCount;
		Logger2.log(TAG, "layoutWidth = " + layoutWidth + " tabWidth = " + tabWidth + " isFullScreen = " + isFullScreen);

		float baseLineWidth = DensityUtil.dip2px(this.context, 40.0f);
		// Centres the line in its tab: a 120 px line in a 270 px tab leaves a margin of 75.
		baseLineMargin = (tabWidth - baseLineWidth) / 2;// 指示线的外边距
	}

	/**
	 * 选中某个Tab; the listener is not told.
	 */
	public void selectTab(int index) {
		// The listener is taken off around check, so a selection made in code never reaches
		// indexSelectedListener. Colour and line still move.
		tabGroup.setOnCheckedChangeListener(null);
		// check takes an id, which here is the tab index.
		tabGroup.check(index);
		updateSelectedTab(index);
		tabGroup.setOnCheckedChangeListener(this.checkedChangeListener);
	}

	/**
	 * 用户手动选中某个Tab时回调
	 */
	public void setTabCheckedChangeListener(OnTabIndexSelectedListener listener) {
		this.indexSelectedListener = listener;
	}

	/**
	 * Colours the checked tab and slides the line under it.
	 */
	void updateSelectedTab(int index) {
		Logger2.log(TAG, "updateSelectedTab::index = " + index + " currentTab = " + currentTab);
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			((RadioButton) tabGroup.getChildAt(i)).setTextColor(context.getResources().getColor(
					i == index ? R.color.stock_red : R.color.dark_gray));
		}
		// currentTab still holds the old tab, so the line starts where it was. From tab 0 to 2
		// with 270 px tabs and a 75 margin, it slides from 75 to 615.
		float startX = currentTab * tabWidth + baseLineMargin;
		float endX = index * tabWidth + baseLineMargin;
		TranslateAnimation baseLineAnim = new TranslateAnimation(startX, endX, 0, 0);
		currentTab = index;
		// Offsets are from the line's laid-out place. Fill-after keeps it drawn at endX while the
		// view itself never moves.
		baseLineAnim.setFillAfter(true);
		baseLineAnim.setDuration(100);
		baseLine.startAnimation(baseLineAnim);
	}
}
