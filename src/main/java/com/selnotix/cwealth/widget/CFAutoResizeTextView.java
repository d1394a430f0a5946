/*
 * Shows text at the largest of three preset dp sizes that fits the view's width. The two-argument
 * constructor sets defaults of 40, 35 and 20 dp, and the first three attributes of the
 * CFAutoResizeTextView styleable can override them. On each draw, onDraw checks whether the text
 * has changed since the last draw. If it has, processText measures the text with a Paint and steps
 * down from Max to Mid to Small until it fits. The chosen size is then applied before the base
 * class draws.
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

public class CFAutoResizeTextView extends TextView {
    private static final String TAG = CFAutoResizeTextView.class.getSimpleName();

    // Current text size matches the maximum we want to render.
    private TextSizeState sizeState = TextSizeState.Max_Size;
    /**
     * The three candidate sizes, all in dp. The setters below only store new values, which take
     * effect the next time processText runs.
     */
    private float maxTextSize;
    private float midTextSize;
    private float smallTextSize;
    private float currentTextSize;
    /**
     * Set once processText picks a size, and cleared by onDraw when the text differs from
     * lastText, so a size is worked out once for each distinct text.
     */
    private boolean textSizeSettled = false;
    private CharSequence lastText = "";

    /**
     * Text size states where actual text size can be adjusted to text view width.
     */
    enum TextSizeState {
        Max_Size, Mid_Size, Small_Size
    }

    public CFAutoResizeTextView(Context context) {
        super(context);
    }

    public CFAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSizes();
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        try {
            // Indices 0, 1 and 2 of the styleable are read in order as the max, mid and small
            // sizes.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CFAutoResizeTextView);

            // Max Text size
            float defaultDp = DensityUtil.dip2px(getContext(), (int) maxTextSize);
            final float px = typedArray.getDimension(0, defaultDp);
            maxTextSize = DensityUtil.px2dip(getContext(), px);
            // Mid Text Size
            defaultDp = DensityUtil.dip2px(getContext(), (int) midTextSize);
            final float pxl = typedArray.getDimension(1, defaultDp);
            midTextSize = DensityUtil.px2dip(getContext(), pxl);
            // Small Text Size
            defaultDp = DensityUtil.dip2px(getContext(), (int) smallTextSize);
            final float pxll = typedArray.getDimension(2, defaultDp);
            smallTextSize = DensityUtil.px2dip(getContext(), pxll);

            Logger2.info(TAG, "initAttrs::mMaxTextSize = "
                    + maxTextSize + " mMidTextSize = " + midTextSize + " mSmallTextSize = " + smallTextSize);
            currentTextSize = maxTextSize;
            setTextDpSize(currentTextSize);
            // Turning single-line mode off while setting one line keeps the view one line tall
            // without the single-line setting.
            setSingleLine(false);
            setLines(1);
            typedArray.recycle();
        } catch (Exception ex) {
            Logger2.e(TAG, ex.getMessage());
        }
    }

    /**
     * Must run before initAttributes, which uses these values as its attribute defaults.
     */
    private void initDefaultSizes() {
        maxTextSize = 40.0f;
        midTextSize = 35.0f;
        smallTextSize = 20.0f;
    }

    /**
     * Set the current TextView text size in DP.
     */
    public void setTextDpSize(float dpValue) {
        // Stored so that onDraw can reapply the size processText chose.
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
        // Compared by string value, so setting new text with the same characters keeps the settled
        // size.
        if (!lastText.equals(getText().toString())) {
            textSizeSettled = false;
        }
        lastText = getText().toString();
        if (!textSizeSettled) {
            // processText returns the text unchanged. It is set back, and the size stored in
            // currentTextSize is applied before drawing.
            setText(processText(getText().toString()));
            setTextDpSize(currentTextSize);
        }
        super.onDraw(canvas);
    }

    /**
     * Reduces text size step by step until the text fits the available width.
     */
    private String processText(String text) {
        Paint textPaint = new Paint();
        // A fresh Paint starting at the max size means the view's current size never affects the
        // choice.
        textPaint.setTextSize(DensityUtil.dip2px(getContext(), maxTextSize));
        sizeState = TextSizeState.Max_Size;
        currentTextSize = maxTextSize;
        int textMaxWidth = getAvailableWidth();
        float textWidth = textPaint.measureText(text);
        Logger2.info(TAG, "processText::textWidth = " + textWidth
                + " textMaxWidth = " + textMaxWidth + " text = " + text);

        // Before layout the width is 0, and empty text measures 0. Returning here leaves
        // textSizeSettled false, so the next draw tries again.
        if (textMaxWidth == 0 || textWidth == 0)
            return text;
        // Each pass drops exactly one step, because both checks read the old sizeState. Example
        // with the defaults and 300 px available: text measuring 320 px at 40 dp moves to 35 dp
        // and is measured again, and at 280 px the loop stops at 35. Small is the floor even if
        // the text still overflows.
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
     * Maps a state to its dp size; any state that is not Max or Mid gets the small size.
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
     * The width inside the horizontal padding, in px; it is 0 until the view is laid out.
     */
    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }
}
