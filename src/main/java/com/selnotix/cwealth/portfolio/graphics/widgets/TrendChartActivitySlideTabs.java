/*
 * Tab strip whose RadioGroup and indicator ImageView are looked up in a container view; the group
 * is filled with one equal-width RadioButton per title. A tab the user picks flows through
 * SlideTabCheckedListener to the registered OnSlideTabCheckedListener and then to slideBaseLine.
 * selectTab checks a tab in code with the listener detached. initTabs must run before selectTab or
 * any tap, since it sets the group reference, the tab width and the line margin the other methods
 * use.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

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

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;

public class TrendChartActivitySlideTabs extends RelativeLayout {
	private static final String TAG = TrendChartActivitySlideTabs.class.getSimpleName();
	private ImageView baseLine;// 滑动指示线
	OnSlideTabCheckedListener slideTabListener;
	private RadioGroup tabGroup;
	private float baseLineMargin;
	private float tabWidth;// 单个Tab宽度
	private int layoutWidth;// Layout宽度
	private int tabCount;// Tab数目
	/**
	 * Tab index where the indicator line currently rests; slideBaseLine starts each animation from
	 * it.
	 */
	private int currentTab;// 当前选中的Tab
	private RadioGroup.OnCheckedChangeListener checkedChangeListener;
	private Context context;

	public TrendChartActivitySlideTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 初始化指示tabs
	 * 
	 * @param isFullScreen
	 *            标示是否全屏
	 * @param titles
	 *            各小按钮的标题
	 * 
	 */
	public void initTabs(Context context, final View container, String[] titles,
			boolean isFullScreen) {
		this.context = context;
		tabGroup = (RadioGroup) container
				.findViewById(R.id.container_slide_tabs);
		baseLine = (ImageView) container.findViewById(R.id.baseLine_slide_tabs);
		this.checkedChangeListener = new SlideTabCheckedListener(this);
		tabGroup.setOnCheckedChangeListener(this.checkedChangeListener);
		tabCount = titles.length;
		for (int i = 0; i < tabCount; i++) {
			RadioButton radioBtn = new RadioButton(this.context);
			android.widget.RadioGroup.LayoutParams btnLayout = new RadioGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
			radioBtn.setTextColor(this.context.getResources().getColor(
					R.color.dark_gray));
			radioBtn.setPadding(0, 0, 0, 0);
			radioBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			radioBtn.setText(titles[i]);
			radioBtn.setSingleLine(true);
			// The button id equals its index, so the checkedId the RadioGroup reports is the tab
			// index that selectTab checks and slideBaseLine multiplies by the tab width.
			radioBtn.setId(i);
			radioBtn.setGravity(Gravity.CENTER);
			// A transparent button drawable hides the radio circle, so only the centered title
			// shows.
			radioBtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			tabGroup.addView(radioBtn, btnLayout);
		}

		if (isFullScreen) {
			layoutWidth = DensityUtil.getScreenWidth(this.context);
		} else {
			layoutWidth = DensityUtil.getScreenWidth(this.context);
		}

		// Both operands are int, so the width is truncated before it becomes a float: 1080 / 7
		// gives 154, not 154.29. An empty titles array divides by zero and throws
		// ArithmeticException.
		tabWidth = layoutWidth / tabCount;
		Logger2.log(TAG, "mLayoutWidth = " + layoutWidth + " mTabWidth = "
				+ tabWidth);

		float baseLineWidth = DensityUtil.dip2px(App.getInstance(), 40.0f);
		// Centers the line within a tab: a tab width of 360 and a line width of 120 leave 120 on
		// each side.
		baseLineMargin = (tabWidth - baseLineWidth) / 2;// 指示线的外边距
	}

	/**
	 * 选中器定位置时用
	 * 
	 * @param index
	 *            要选中的Tab索引
	 */
	public void selectTab(int index) {
		// Detaching the listener first keeps check() from reaching the user callback. Setting
		// currentTab before slideBaseLine makes the start and end equal, so the line jumps to the
		// tab without sliding.
		tabGroup.setOnCheckedChangeListener(null);
		currentTab = index;
		tabGroup.check(currentTab); // 选中对应的RadioButton
		slideBaseLine(index);
		tabGroup.setOnCheckedChangeListener(this.checkedChangeListener);
	}

	/**
	 * 用户手动选中某个事时会回调该listener
	 * 
	 * @param listener
	 */
	public void setOnSlideTabCheckedChangeListener(
			OnSlideTabCheckedListener listener) {
		this.slideTabListener = listener;

	}

	/**
	 * 滑动baseLine
	 * 
	 * @param checkedId
	 *            目标Tab索引
	 */
	protected void slideBaseLine(int checkedId) {
		// 底部的指示线
		Logger2.log(TAG, "slideBaseLine::checkedId = " + checkedId
				+ " mCurrentTab = " + currentTab + " mTabWidth = " + tabWidth
				+ " mBaseLineMargin = " + baseLineMargin);
		// 横坐标移动距离=当前Tab宽度*目标Tab索引号+外边距
		float startX = this.currentTab * tabWidth + baseLineMargin;
		// Offsets are relative to where the ImageView is laid out. For example, with a tab width
		// of 360 and a margin of 120, moving from tab 0 to tab 2 animates from 120 to 840.
		float endX = checkedId * tabWidth + baseLineMargin;
		TranslateAnimation baseLineAnim = new TranslateAnimation(startX, endX,
				0, 0);
		// Updated before the animation starts, so the next call begins from this target.
		this.currentTab = checkedId;
		// Fill-after keeps the line drawn at endX once the 100 ms animation ends, instead of
		// snapping back to its layout position.
		baseLineAnim.setFillAfter(true);

		baseLineAnim.setDuration(100);
		baseLineAnim.reset();
		baseLine.startAnimation(baseLineAnim);
	}


}
