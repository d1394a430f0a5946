package com.selnotix.cwealth.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.util.Logger2;

/**
 * Text that shows at most MAX_COLLAPSED_LINES lines with a "全文" toggle under it; a click
 * expands or collapses it with a height animation. In lists the state of each row is kept in a
 * SparseBooleanArray shared by the rows (true = collapsed), so recycled rows show their own state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	static final String TAG = ExpandableTextView.class.getSimpleName();

	private static final int MAX_COLLAPSED_LINES = 5;
	private static final int DEFAULT_ANIM_DURATION = 300;
	private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

	TextView textView;
	private TextView toggleView;

	/** Text needs measuring again (new text or state). */
	private boolean relayout;
	boolean collapsed = true;
	private int collapsedHeight;
	private int textHeightWithMaxLines;
	/** Distance from the bottom of the text to the bottom of this view. */
	int textBottomMargin;
	int animationDuration = DEFAULT_ANIM_DURATION;
	float startAlpha = DEFAULT_ANIM_ALPHA_START;
	boolean animating;
	/** Height of the view when it was last fully expanded. */
	int expandHeight;

	OnExpandStateChangeListener expandStateListener;
	private SparseBooleanArray collapsedStates;
	int position;

	public ExpandableTextView(Context context) {
		super(context);
		init(context);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setTextColor(0xFF333333);
		addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		toggleView = new TextView(context);
		toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		toggleView.setTextColor(0xFF3F6A9F);
		toggleView.setText("全文");
		addView(toggleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		toggleView.setOnClickListener(this);
	}

	static void applyAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	@Override
	public void onClick(View v) {
		// The toggle shows only when the text has more than MAX_COLLAPSED_LINES lines, so shorter
		// text never changes state.
		if (toggleView.getVisibility() != View.VISIBLE) {
			return;
		}
		// Flipped and stored before animating, so a row bound again during the animation shows the
		// new state.
		collapsed = !collapsed;
		toggleView.setText(collapsed ? "全文" : "收起");
		if (collapsedStates != null) {
			collapsedStates.put(position, collapsed);
		}
		animating = true;
		int startHeight = getHeight();
		int endHeight;
		if (collapsed) {
			// collapsedHeight is taken in onMeasure while collapsed: the five lines plus the
			// toggle.
			endHeight = collapsedHeight;
		} else {
			endHeight = getHeight() + textHeightWithMaxLines - textView.getHeight();
		}
		Logger2.debug(TAG, "tnt_ extv_ click position = " + position + ", collapsed = " + collapsed
				+ ", startHeight = " + startHeight + ", endHeight = " + endHeight);
		if (expandStateListener != null) {
			// The list is told before the animation where the bottom of the row will be on screen,
			// so it can bring a collapsed row back into view.
			int[] location = new int[2];
			getLocationOnScreen(location);
			expandStateListener.onItemExpandChanged(position, !collapsed, location[1] + endHeight);
		}
		Animation animation = new ExpandCollapseAnimation(this, this, startHeight, endHeight);
		animation.setFillAfter(true);
		animation.setAnimationListener(new ExpandAnimationListener(this));
		// A running animation is cleared before the new one starts.
		clearAnimation();
		startAnimation(animation);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// No touches reach the children while the height animates.
		return animating;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only a pending relayout reruns the two-pass measure. Other passes keep the current line
		// limit and toggle.
		if (!relayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;

		// Measured first with every line and no toggle.
		toggleView.setVisibility(View.GONE);
		textView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// With MAX_COLLAPSED_LINES lines or fewer the toggle stays hidden and every line shows.
		if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
			return;
		}

		// Full text height: the top of the line past the last one, plus the vertical padding.
		textHeightWithMaxLines = textView.getLayout().getLineTop(textView.getLineCount())
				+ textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
		if (collapsed) {
			textView.setMaxLines(MAX_COLLAPSED_LINES);
		}
		toggleView.setVisibility(View.VISIBLE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (collapsed) {
			// Posted so it runs after this layout pass.
			textView.post(new ExpandOffsetUpdater(this));
			collapsedHeight = getMeasuredHeight();
		}
	}

	/**
	 * Shows the text of the row at position with the state kept for it in states (collapsed
	 * when none is kept).
	 */
	public void setText(String text, SparseBooleanArray states, int position) {
		collapsedStates = states;
		this.position = position;
		// states must not be null here, unlike in onClick.
		collapsed = states.get(position, true);
		clearAnimation();
		// A recycled row may be mid-animation. Clearing the animation and the flag lets touches
		// through to the children again.
		animating = false;
		toggleView.setText(collapsed ? "全文" : "收起");
		// The next measure redoes the line count for the new text.
		relayout = true;
		textView.setText(text);
		// Empty text hides the view, and onMeasure then skips the two-pass measure.
		setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			// Back to wrap content, so a height set on this recycled view does not carry over to
			// the new text.
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		requestLayout();
	}

	public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
		expandStateListener = listener;
	}
}
