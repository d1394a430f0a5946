/*
 * Builds a screen's top bar by inflating one layout and switching its parts on and off. The
 * constructor looks up every child view and creates the click listeners once, each holding a
 * reference back to this header. It then hides most of the views, so a caller chooses a layout by
 * calling show and set methods. The center of the bar has three modes: a plain title, two or three
 * segmented buttons, or two underlined tabs. Each show method hides the other two modes, and the
 * update methods restyle the tabs for a given Tab value. The right side shows one of four button
 * kinds at a time.
 */
package com.selnotix.cwealth.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

/**
 * All three constructors end in the three-argument one, which assigns every view field the other
 * methods use.
 */
public class ActivityHeader extends RelativeLayout
{
    private static final String TAG = ActivityHeader.class.getSimpleName();
	protected ViewGroup topBar;
	protected ImageView leftButton;
	protected TextView title;
	protected LinearLayout twoLinesTitle;
	protected TextView titleLine1;
	protected TextView titleLine2;
	protected ImageView rightButton2;
	protected ImageView rightButton3;
	protected RotationButtonView rightButton;
	protected ImageView rightButtonOri;
	protected TextView rightTxtButton;
    protected TextView rightTxtButton1;
	protected LinearLayout rightArea;
	
	/**
	 * Wraps the image right buttons and carries the one click listener attached in the
	 * constructor; the text right buttons hide it.
	 */
	private RelativeLayout rightButtonWrap;
	
	protected RelativeLayout centerTitleArea;
	protected TextView centerTitleText;
	protected LinearLayout leftArea;
	
	protected RelativeLayout centerTabArea;
	protected Button tab1Button;
	protected Button tab2Button;
	protected Button tab3Button;
	/**
	 * Created once in the constructor and reused, so calling a show method again attaches the same
	 * listener object instead of a new one.
	 */
	private HeaderTabSwitchListener center3TabClickListener;
	private HeaderTabClickListener center2TabClickListener;
	/**
	 * Package-private, unlike the click listeners, so code in this package can reach the callback
	 * stored by the matching setter.
	 */
	OnTabChangedListener center2TabChangeListener;
	OnTabChangedListener center3TabChangeListener;
	
	protected RelativeLayout tabArea;
	protected RelativeLayout firstTab;
	protected TextView firstTabText;
	protected ImageView firstTabBottomLine;
	
	protected RelativeLayout secondTab;
	protected TextView secondTabText;
	protected ImageView secondTabBottomLine;
	
	/**
	 * Starts hidden in the constructor; only showWhiteDot and hideWhiteDot change it afterwards.
	 */
	protected ImageView whiteDot;
	
	private TabClickListener tabClickListener;
	OnTabChangedListener tabChangeListener;
		
	public void showWhiteDot()
	{
		Logger2.info(TAG, "---showWhiteDot---");
		whiteDot.setVisibility(View.VISIBLE);
	}
	
	public void hideWhiteDot()
	{
		Logger2.info(TAG, "----hideWhiteDot----");
		whiteDot.setVisibility(View.GONE);
	}
	
	public void setOnCenter3TabChangeListener(OnTabChangedListener onCenter3TabChangeListener)
	{
		center3TabChangeListener = onCenter3TabChangeListener;
	}
	
	public void setOnCenter2TabChangeListener(OnTabChangedListener onCenter2TabChangeListener)
	{
		center2TabChangeListener = onCenter2TabChangeListener;
	}
	
	public void showCenter3Tabs(Tab centerTab, String leftTitle, String centerTitle, String rightTitle)
	{
		// All three titles must be non-empty; otherwise the call returns without touching any
		// view, and the previous mode stays on screen.
		if ((TextUtils.isEmpty(leftTitle)) || TextUtils.isEmpty(rightTitle) || (TextUtils.isEmpty(centerTitle))) {
			return;
		}
		// leftArea is left as it was, unlike in the title modes, which always set it.
		rightArea.setVisibility(View.GONE);
		tabArea.setVisibility(View.GONE);
		centerTitleArea.setVisibility(View.GONE);
		centerTabArea.setVisibility(View.VISIBLE);
		// Shown again because showCenter2Tabs hides the middle button; without this, switching
		// from two tabs to three would leave it hidden.
		tab2Button.setVisibility(View.VISIBLE);
		tab1Button.setText(leftTitle);
		tab2Button.setText(centerTitle);
		tab3Button.setText(rightTitle);
		tab1Button.setOnClickListener(center3TabClickListener);
		tab2Button.setOnClickListener(center3TabClickListener);
		tab3Button.setOnClickListener(center3TabClickListener);
		// A null tab matches no branch in the style method, so the buttons keep whatever style
		// they had.
		updateCenter3TabStyle(centerTab);
	}
	
	public void showCenter2Tabs(Tab centerTab, String leftTitle, String rightTitle)
	{
		if ((TextUtils.isEmpty(leftTitle)) || (TextUtils.isEmpty(rightTitle))) {
			return;
		}
		rightArea.setVisibility(View.GONE);
		tabArea.setVisibility(View.GONE);
		centerTitleArea.setVisibility(View.GONE);
		centerTabArea.setVisibility(View.VISIBLE);
		// Two-tab mode uses the outer buttons, so its tabs are TAB1 and TAB3, not TAB1 and TAB2;
		// tab2Button gets no listener here.
		tab1Button.setText(leftTitle);
		tab2Button.setVisibility(View.GONE);
		tab3Button.setText(rightTitle);
		tab1Button.setOnClickListener(center2TabClickListener);
		tab3Button.setOnClickListener(center2TabClickListener);
		updateCenter2TabStyle(centerTab);
	}
	
	/**
	 * Marks one of three buttons as selected: that button gets the selected drawable and stock_red
	 * text, and the other two get the unselected drawable and white text. The same selected
	 * drawable is used for every position. A value that matches no branch, including null, changes
	 * nothing.
	 */
	final void updateCenter3TabStyle(Tab tab)
	{
		if (tab == Tab.TAB1)
		{
			tab1Button.setBackgroundResource(R.drawable.center_tab_left_select);
			tab2Button.setBackgroundResource(R.drawable.center_tab_unselect);
			tab3Button.setBackgroundResource(R.drawable.center_tab_unselect);
			tab1Button.setTextColor(App.getInstance().getResources().getColor(R.color.stock_red));
			tab2Button.setTextColor(App.getInstance().getResources().getColor(R.color.white));
			tab3Button.setTextColor(App.getInstance().getResources().getColor(R.color.white));
		}
		else if (tab == Tab.TAB2)
		{
			tab1Button.setBackgroundResource(R.drawable.center_tab_unselect);
			tab2Button.setBackgroundResource(R.drawable.center_tab_left_select);
			tab3Button.setBackgroundResource(R.drawable.center_tab_unselect);
			tab2Button.setTextColor(App.getInstance().getResources().getColor(R.color.stock_red));
			tab1Button.setTextColor(App.getInstance().getResources().getColor(R.color.white));
			tab3Button.setTextColor(App.getInstance().getResources().getColor(R.color.white));
		}
		else if (tab == Tab.TAB3)
		{
			tab1Button.setBackgroundResource(R.drawable.center_tab_unselect);
			tab2Button.setBackgroundResource(R.drawable.center_tab_unselect);
			tab3Button.setBackgroundResource(R.drawable.center_tab_left_select);
			tab3Button.setTextColor(App.getInstance().getResources().getColor(R.color.stock_red));
			tab1Button.setTextColor(App.getInstance().getResources().getColor(R.color.white));
			tab2Button.setTextColor(App.getInstance().getResources().getColor(R.color.white));
		}
	}
	
	/**
	 * Handles only TAB1 and TAB3, the two buttons showCenter2Tabs uses, so TAB2 or null changes
	 * nothing. Backgrounds go through CommonUtils.setBackgroundCompat with drawables from this
	 * view's resources, while colors come from the App instance's resources.
	 */
	final void updateCenter2TabStyle(Tab tab)
	{
		if (tab == Tab.TAB1)
		{
			CommonUtils.setBackgroundCompat(tab1Button,
					getResources().getDrawable(R.drawable.center_tab_left_select));
			CommonUtils.setBackgroundCompat(tab3Button,
					getResources().getDrawable(R.drawable.center_tab_unselect));
			tab1Button.setTextColor(App.getInstance().getResources().getColor(R.color.stock_red));
			tab3Button.setTextColor(App.getInstance().getResources().getColor(R.color.white));
		}
		else if (tab == Tab.TAB3)
		{
			CommonUtils.setBackgroundCompat(tab1Button, getResources().getDrawable(R.drawable.center_tab_unselect));
			CommonUtils.setBackgroundCompat(tab3Button, getResources().getDrawable(R.drawable.center_tab_left_select));
			tab1Button.setTextColor(App.getInstance().getResources().getColor(R.color.white));
			tab3Button.setTextColor(App.getInstance().getResources().getColor(R.color.stock_red));
		}
	}	
	
	/**
	 * withSideArea decides whether the left and right areas frame the title; a null or empty title
	 * makes the call do nothing.
	 */
	public void showCenterTitleWithSideAreas(String title, boolean withSideArea)
	{
		if (TextUtils.isEmpty(title))
		{
			return;
		}		
		if (withSideArea)
		{
			leftArea.setVisibility(View.VISIBLE);
			rightArea.setVisibility(View.VISIBLE);
		}
		else
		{
			leftArea.setVisibility(View.GONE);
			rightArea.setVisibility(View.GONE);
		}
		tabArea.setVisibility(View.GONE);
		centerTabArea.setVisibility(View.GONE);
		centerTitleArea.setVisibility(View.VISIBLE);
		centerTitleText.setText(title);
	}
	
	/**
	 * Has the same effect as showCenterTitleWithSideAreas(title, false).
	 */
	public void showCenterTitle(String title)
	{
		if (TextUtils.isEmpty(title))
		{
			return;
		}
		leftArea.setVisibility(View.GONE);
		rightArea.setVisibility(View.GONE);
		tabArea.setVisibility(View.GONE);
		centerTabArea.setVisibility(View.GONE);
		centerTitleArea.setVisibility(View.VISIBLE);
		centerTitleText.setText(title);
	}
	
	/**
	 * Underlined-tab mode shows the right area but hides the left one, and both tabs share
	 * tabClickListener. The bottom lines are not set here; updateTabBottomLine picks which one
	 * shows.
	 */
	public void showFirstAndSecondTabs(String leftTabs, String rightTabs)
	{
		if ((TextUtils.isEmpty(leftTabs)) || (TextUtils.isEmpty(rightTabs)))
		{
			return;
		}		
		centerTitleArea.setVisibility(View.GONE);
		centerTabArea.setVisibility(View.GONE);
		rightArea.setVisibility(View.VISIBLE);
		tabArea.setVisibility(View.VISIBLE);
		leftArea.setVisibility(View.GONE);
		firstTabText.setText(leftTabs);
		firstTab.setVisibility(View.VISIBLE);
		secondTabText.setText(rightTabs);
		secondTab.setVisibility(View.VISIBLE);
		firstTab.setOnClickListener(tabClickListener);
		secondTab.setOnClickListener(tabClickListener);
	}
	
	/**
	 * Returns the tab's container, the view that takes clicks, rather than its text view.
	 */
	public View getFirstTab()
	{
		return firstTab;
	}
	
	/**
	 * This mode has only TAB1 and TAB2; any other value, TAB3 or null, logs an error and leaves
	 * both lines as they were.
	 */
	final void updateTabBottomLine(Tab tab)
	{
		if (tab == Tab.TAB1)
		{
			firstTabBottomLine.setVisibility(View.VISIBLE);
			secondTabBottomLine.setVisibility(View.GONE);
		}
		else if (tab == Tab.TAB2)
		{
			firstTabBottomLine.setVisibility(View.GONE);
			secondTabBottomLine.setVisibility(View.VISIBLE);
		}
		else
		{
			Logger2.e(TAG, "wrong tab !!!");
		}
	}
		
	public void setOnTabChangeListener(OnTabChangedListener onTabChangeListener)
	{
		tabChangeListener = onTabChangeListener;
	}
	
	public ActivityHeader(Context context)
	{
		this(context, null);
	}

	public ActivityHeader(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * The layout is inflated with no parent, so its root gets no parent-based layout params; the
	 * addView call at the end supplies them.
	 */
	@SuppressLint("InflateParams") public ActivityHeader(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup root = (ViewGroup)inflater.inflate(R.layout.activity_header, null);

		topBar = (ViewGroup) root.findViewById(R.id.topbar);
		leftButton = (ImageView) root.findViewById(R.id.left_btn);
		title = (TextView) root.findViewById(R.id.title);
        twoLinesTitle = (LinearLayout) root.findViewById(R.id.two_lines_title);
        titleLine1 = (TextView) root.findViewById(R.id.title_line1);
        titleLine2 = (TextView) root.findViewById(R.id.title_line2);
		rightButton2 = (ImageView) root.findViewById(R.id.right_btn2);
		rightButton3 = (ImageView) root.findViewById(R.id.right_btn3);
		rightButton = (RotationButtonView) root.findViewById(R.id.right_btn);
		rightButtonOri = (ImageView) root.findViewById(R.id.right_btn_ori);
		rightTxtButton = (TextView) root.findViewById(R.id.right_txt_btn);
		rightTxtButton1 = (TextView) root.findViewById(R.id.right_txt_btn1);		
		
		rightButtonWrap = (RelativeLayout) root.findViewById(R.id.rl_wrap_right_btn);
		// The wrap takes clicks only while it is visible, and only setRightButton and
		// setRightButtonOri make it visible.
		rightButtonWrap.setOnClickListener(new HeaderButtonClickListener(this));
		
		tabArea = (RelativeLayout) root.findViewById(R.id.rl_tab_area);
		firstTab = (RelativeLayout) root.findViewById(R.id.rl_first_tab);
		firstTabText = (TextView) root.findViewById(R.id.tv_first_tab);
		firstTabBottomLine = (ImageView) root.findViewById(R.id.iv_first_bottom_line);
		secondTab = (RelativeLayout) root.findViewById(R.id.rl_second_tab);
		secondTabText = (TextView) root.findViewById(R.id.tv_second_tab);
		secondTabBottomLine = (ImageView) root.findViewById(R.id.iv_seocnd_bottom_line);
		// The listeners are built here, before any show method can attach them.
		tabClickListener = new TabClickListener(this);
		leftArea = (LinearLayout) root.findViewById(R.id.ll_left_area);
		rightArea = (LinearLayout) root.findViewById(R.id.ll_right_area);
		centerTitleArea = (RelativeLayout) root.findViewById(R.id.rl_center_title);
		centerTitleText = (TextView) root.findViewById(R.id.tv_center_title);
		center3TabClickListener = new HeaderTabSwitchListener(this);
		center2TabClickListener = new HeaderTabClickListener(this);
		centerTabArea = (RelativeLayout) root.findViewById(R.id.ll_center_tab);
		tab1Button = (Button) root.findViewById(R.id.bt_tab1);
		tab2Button = (Button) root.findViewById(R.id.bt_tab2);
		tab3Button = (Button) root.findViewById(R.id.bt_tab3);
		whiteDot = (ImageView) root.findViewById(R.id.iv_white_dot);
		
		// Every optional part starts hidden. leftArea, rightArea, topBar, firstTab and secondTab
		// keep their layout visibility until a method sets it.
		centerTabArea.setVisibility(View.GONE);
		centerTitleArea.setVisibility(View.GONE);
		twoLinesTitle.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		title.setVisibility(View.GONE);
		rightButton2.setVisibility(View.GONE);
		rightButton3.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		rightButton.requestStop();
		rightButton.setAutoStop(500);
		rightButtonOri.setVisibility(View.GONE);
		rightButtonWrap.setVisibility(View.GONE);
		rightTxtButton.setVisibility(View.GONE);
		rightTxtButton1.setVisibility(View.GONE);
		tabArea.setVisibility(View.GONE);
		whiteDot.setVisibility(View.GONE);
		// Added last so callers never see a header whose child views are only partly set up. The bar
		// spans the header's width whichever areas are shown.
		addView(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * A null title is ignored, but an empty string is shown, unlike the center-title methods,
	 * which reject empty text.
	 */
	public void setTitle(String newTitle)
	{
		if (newTitle != null)
		{
			title.setText(newTitle);
			title.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Zero or negative ids are skipped, so 0 can be passed to mean no title.
	 */
	public void setTitle(int newTitleId)
	{
		if (newTitleId > 0)
		{
			setTitle(getResources().getString(newTitleId));
		}
	}
	
	/**
	 * Only the image and visibility are set here, with no click listener, so callers attach one
	 * through getLeftButton.
	 */
	public void setLeftButton(int id)
	{
		if (id > 0)
		{
			leftButton.setImageResource(id);
			leftButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The image right buttons show rightArea and the clickable wrap. Each of the four right-button
	 * setters hides the other three kinds, so only the last one called stays visible.
	 */
	public void setRightButton(int id)
	{
		if (id > 0)
		{
			rightButton.setImageResource(id);
			rightButton.setVisibility(View.VISIBLE);
			rightArea.setVisibility(View.VISIBLE);
			rightButtonWrap.setVisibility(View.VISIBLE);
			rightTxtButton.setVisibility(View.GONE);
			rightTxtButton1.setVisibility(View.GONE);
			rightButtonOri.setVisibility(View.GONE);
		}
	}
	
	public void setRightButtonOri(int id)
	{
		if (id > 0)
		{
			rightButtonOri.setImageResource(id);
			rightButtonOri.setVisibility(View.VISIBLE);
			rightArea.setVisibility(View.VISIBLE);
			rightButtonWrap.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
			rightTxtButton.setVisibility(View.GONE);
			rightTxtButton1.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The text right buttons hide the wrap and leave rightArea as it was, so the wrap's listener
	 * gets no clicks while a text button shows.
	 */
	public void setRightTxtButton(String text)
	{
		if (text != null)
		{
			rightTxtButton.setText(text);
			rightTxtButton.setVisibility(View.VISIBLE);
			rightTxtButton1.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			rightButtonOri.setVisibility(View.GONE);
			rightButtonWrap.setVisibility(View.GONE);
		}
	}
	
	public void setRightTxtButton1(String text)
	{
		if (text != null)
		{
			rightTxtButton1.setText(text);
			rightTxtButton1.setVisibility(View.VISIBLE);
			rightTxtButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			rightButtonOri.setVisibility(View.GONE);
			rightButtonWrap.setVisibility(View.GONE);
		}
	}

	/**
	 * rightButton2 and rightButton3 sit outside the four-way group: setting them hides nothing,
	 * and no method here hides them after the constructor.
	 */
	public void setRightButton2(int id)
	{
		if (id > 0)
		{
			rightButton2.setImageResource(id);
			rightButton2.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A null drawable is ignored, just as a non-positive id is in the int overload.
	 */
	public void setRightButton2(Drawable drawable)
	{
		if (drawable != null)
		{
			rightButton2.setImageDrawable(drawable);
			rightButton2.setVisibility(View.VISIBLE);
		}
	}
	
	public void setRightButton3(int id)
	{
		if (id > 0)
		{
			rightButton3.setImageResource(id);
			rightButton3.setVisibility(View.VISIBLE);
		}
	}
	
	public void setRightButton3(Drawable drawable)
	{
		if (drawable != null)
		{
			rightButton3.setImageDrawable(drawable);
			rightButton3.setVisibility(View.VISIBLE);
		}
	}
	
	public TextView getTitle()
	{
		return title;
	}
	
	public ImageView getLeftButton()
	{
		return leftButton;
	}
	
	public ImageView getRightButton2()
	{
		return rightButton2;
	}
	
	public ImageView getRightButton3()
	{
		return rightButton3;
	}

	public RotationButtonView getRightButton()
	{
		return rightButton;
	}
	
	public ImageView getRightButtonOri()
	{
		return rightButtonOri;
	}
	
	public TextView getRightTxtButton()
	{
		return rightTxtButton;
	}
    
    public TextView getRightTxtButton1() {
        return rightTxtButton1;
    }

	/**
	 * An int overload, separate from View.setBackground(Drawable); it sets the background resource
	 * on the inflated topBar, not on this layout.
	 */
	public void setBackground(int id)
	{
		if (id > 0)
		{
			topBar.setBackgroundResource(id);
		}
	}

	/**
	 * Shared by all tab modes: three-button tabs use all three values, two-button tabs use TAB1
	 * and TAB3, and underlined tabs use TAB1 and TAB2.
	 */
	public enum Tab
	{
		TAB1, TAB2, TAB3;

		Tab()
		{
		}
	}
}
