/*
 * Picks the largest of three dp sizes at which the text fits the view's width, using the same
 * stepping as CFAutoResizeTextView. Here the defaults are smaller (17, 15 and 13 dp) and
 * single-line mode is on. It reads the CFAutoResizeTextView styleable, so the same attributes set
 * its sizes, but it keeps its own state and measuring code.
 */
package com.selnotix.cwealth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;

public class CFAutoResizeTextViewInRank extends TextView {
    private static final String TAG = CFAutoResizeTextViewInRank.class.getSimpleName();

    // Current text size matches the maximum we want to render.
    private TextSizeState sizeState = TextSizeState.Max_Size;
    private float maxTextSize;
    private float midTextSize;
    private float smallTextSize;
    private float currentTextSize;
    /**
     * Cleared in onDraw whenever the text string differs from lastText, and set again once
     * processText chooses a size.
     */
    private boolean textSizeSettled = false;
    private CharSequence lastText = "";

    /**
     * Text size states where actual text size can be adjusted to text view width.
     */
    enum TextSizeState {
        Max_Size, Mid_Size, Small_Size
    }

    public CFAutoResizeTextViewInRank(Context context) {
        super(context);
    }

    public CFAutoResizeTextViewInRank(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSizes();
        initAttributes(context, attrs);
    }

    /**
     * These values serve as the attribute defaults in initAttributes, so they must be assigned
     * first.
     */
    private void initDefaultSizes() {
        maxTextSize = 17.0f;
        midTextSize = 15.0f;
        smallTextSize = 13.0f;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CFAutoResizeTextView);

            // Each default goes dp to px for getDimension, and the px result comes back to dp.
            // Indices 0 to 2 are the max, mid and small sizes.
            float defaultDp = DensityUtil.dip2px(getContext(), (int) maxTextSize);
            final float px = typedArray.getDimension(0, defaultDp);
            maxTextSize = DensityUtil.px2dip(getContext(), px);

            defaultDp = DensityUtil.dip2px(getContext(), (int) midTextSize);
            final float pxl = typedArray.getDimension(1, defaultDp);
            midTextSize = DensityUtil.px2dip(getContext(), pxl);

            defaultDp = DensityUtil.dip2px(getContext(), (int) smallTextSize);
            final float pxll = typedArray.getDimension(2, defaultDp);
            smallTextSize = DensityUtil.px2dip(getContext(), pxll);

            Logger2.info(TAG, "initAttrs::mMaxTextSize = "
                    + maxTextSize + " mMidTextSize = " + midTextSize + " mSmallTextSize = " + smallTextSize);
            currentTextSize = maxTextSize;
            setTextDpSize(currentTextSize);
            // Unlike CFAutoResizeTextView, single-line mode is on here as well as a one-line
            // height.
            setSingleLine(true);
            setLines(1);
            typedArray.recycle();
        } catch (Exception ex) {
            Logger2.e(TAG, ex.getMessage());
        }
    }

    public void setTextDpSize(float dpValue) {
        // Kept so that onDraw can reapply the chosen size after processText runs.
        currentTextSize = dpValue;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, dpValue);
    }

    public void setMaxTextDpSize(float maxDpValue) {
        maxTextSize = maxDpValue;
    }

    public void setMidTextDpSize(float midDpValue) {
        midTextSize = midDpValue;
    }

    public void setSmallTextDpSize(float smallDpValue) {
        smallTextSize = smallDpValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger2.info(TAG, "onDraw::getAvailableWidth = "
                + getAvailableWidth() + " mTextSizeSettled = " + textSizeSettled);
        // A string comparison, so text with the same characters keeps the settled size.
        if (!lastText.equals(getText().toString())) {
            textSizeSettled = false;
        }
        lastText = getText().toString();
        if (!textSizeSettled) {
            // The text comes back unchanged; the size chosen by processText is then applied.
            setText(processText(getText().toString()));
            setTextDpSize(currentTextSize);
        }
        super.onDraw(canvas);
    }

    private String processText(String text) {
        Paint textPaint = new Paint();
        // Measuring always starts from the max size with a fresh Paint, whatever size is currently
        // shown.
        textPaint.setTextSize(DensityUtil.dip2px(getContext(), maxTextSize));
        sizeState = TextSizeState.Max_Size;
        currentTextSize = maxTextSize;
        int textMaxWidth = getAvailableWidth();
        float textWidth = textPaint.measureText(text);
        Logger2.info(TAG, "processText::textWidth = " + textWidth
                + " textMaxWidth = " + textMaxWidth + " text = " + text);

        // A zero width, either before layout or for empty text, returns without settling, so the
        // next draw measures again.
        if (textMaxWidth == 0 || textWidth == 0)
            return text;
        // One step per pass, Max to Mid to Small. Example with the defaults: if the text is wider
        // than the available width at 17 dp, it is measured at 15 dp, and if it is still too wide,
        // at 13 dp, where the loop stops.
        while (textWidth >= textMaxWidth && sizeState != TextSizeState.Small_Size) {
            TextSizeState newSizeState = sizeState;
            if (sizeState == TextSizeState.Max_Size) {
                newSizeState = TextSizeState.Mid_Size;
            }
            if (sizeState == TextSizeState.Mid_Size) {
                newSizeState = TextSizeState.Small_Size;
            }
            sizeState = newSizeState;
            currentTextSize = getTextSizeForState(sizeState);
            textPaint.setTextSize(DensityUtil.dip2px(getContext(), currentTextSize));
            textWidth = textPaint.measureText(text);
            Logger2.info(TAG, "processText::mCurrentSizeState = "
                    + sizeState + " mCurrentTextSize = " + currentTextSize);
        }
        textSizeSettled = true;
        return text;
    }

    /**
     * Any state other than Max or Mid falls through to the small size.
     */
    private float getTextSizeForState(TextSizeState currentSize) {
        float textSize = maxTextSize;
        if (currentSize == TextSizeState.Max_Size) {
            textSize = maxTextSize;
        } else if (currentSize == TextSizeState.Mid_Size) {
            textSize = midTextSize;
        } else {
            textSize = smallTextSize;
        }
        return textSize;
    }

    /**
     * The content width in px, excluding left and right padding.
     */
    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }
}
