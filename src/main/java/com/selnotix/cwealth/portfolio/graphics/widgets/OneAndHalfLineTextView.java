/*
 * Draws a string on a custom View in at most two lines. setText converts full-width characters to
 * half-width and invalidates the view. onDraw then splits the text by measured width and paints
 * each piece on its own baseline. The first line holds as many characters as fit in the view width
 * less 5 pixels. The second line is cut once it passes 70% of that width, and "..." is appended.
 * One Paint is shared by measuring and drawing, and its size is set from a dp value.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;

public class OneAndHalfLineTextView extends View {
	
    private static final String TAG = OneAndHalfLineTextView.class.getSimpleName();

    private Context mContext;
    private Paint mPaint;
    private String mText;		//文字内容
    /**
     * Size in dp, not pixels; it goes through DensityUtil.dip2px whenever it is applied to mPaint.
     */
    private float mTextSize = 16;
    

    public OneAndHalfLineTextView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        Logger2.log(TAG, "---------OneAndHalfLineTextView--------");
        this.mContext = context;
        // This single Paint decides both how autoSplit measures and how onDraw renders, so both
        // always use the same size and font.
        mPaint = new Paint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);	//抗锯齿
        mPaint.setTextSize(DensityUtil.dip2px(mContext, mTextSize));
        mPaint.setColor(this.getResources().getColor(R.color.dark_gray));
    }
    
    @Override
    protected void onDraw(Canvas paramCanvas) {
        Logger2.log(TAG, "------------onDraw----------------");
        super.onDraw(paramCanvas);

        Paint.FontMetrics localFontMetrics1 = this.mPaint.getFontMetrics();
        // ascent is negative, so this sum is the full line height. The first baseline sits at f1,
        // and each further line moves down by leading plus f1.
        float f1 = localFontMetrics1.descent - localFontMetrics1.ascent;		//字体高度
        float f2 = f1;
        if (!TextUtils.isEmpty(this.mText)) {
	        //自动切分两行，不够“...”替代
	        String[] splitText = autoSplit(this.mText, mPaint, this.getWidth() - 5);
	        int k = splitText.length;
	        for(int i = 0; i < k; i++) {
	        	String sStr = splitText[i];
	            if (!TextUtils.isEmpty(sStr)) {
	                // Lines are drawn flush left at x = 0; y is the baseline, not the top.
	                paramCanvas.drawText(sStr, 0.0F, f2, this.mPaint);
	                f2 = f2 + localFontMetrics1.leading + f1;
	            }
	        }
        }
    }
    
    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
    	Logger2.log(TAG, "--------------onMeasure--------------");
        int m = 0;
        int n = 0;
        int i1 = MeasureSpec.getMode(paramInt1);
        int i2 = MeasureSpec.getMode(paramInt2);
        int i3 = MeasureSpec.getSize(paramInt1);
        int i4 = MeasureSpec.getSize(paramInt2);
        // AT_MOST takes the whole offered size, just like EXACTLY, so the view fills its limit
        // rather than wrapping the text. Only UNSPECIFIED uses the fixed fallbacks of 330dp wide
        // and 45dp high.
        if (i1 == MeasureSpec.EXACTLY) {
            Logger2.log(TAG, "widthMode = MeasureSpec.EXACTLY");
            m = i3;
        }
        else if (i1 == MeasureSpec.UNSPECIFIED) {
            Logger2.log(TAG, "widthMode = MeasureSpec.UNSPECIFIED");
            m = DensityUtil.dip2px(this.mContext, 330.0F);
        }
        else if (i1 == MeasureSpec.AT_MOST) {
            Logger2.log(TAG, "widthMode = MeasureSpec.AT_MOST");
            m = i3;
        }

        if (i2 == MeasureSpec.EXACTLY) {
            Logger2.log(TAG, "heightMode = MeasureSpec.EXACTLY");
            n = i4;
        }
        else if (i2 == MeasureSpec.UNSPECIFIED) {
            Logger2.log(TAG, "heightMode = MeasureSpec.UNSPECIFIED");
            n = DensityUtil.dip2px(this.mContext, 45.0F);
        }
        else if (i2 == MeasureSpec.AT_MOST) {
            Logger2.log(TAG, "heightMode = MeasureSpec.AT_MOST");
            n = i4;
        }

        Logger2.log(TAG, "widthSize = " + i3 + " heightSize = " + i4 + " width = " + m + " height = " + n);
        this.setMeasuredDimension(m, n);
    }
    
    public void setTextSize(float size) {
    	mTextSize = size;
    	mPaint.setTextSize(DensityUtil.dip2px(mContext, mTextSize));
    	// Measuring ignores text size, so a redraw is enough to apply the new size.
    	invalidate();
    }
    
    /**
     * 自动分行，两行切
     */
    private String[] autoSplit(String text, Paint p, float width) {
        Logger2.log(TAG, "sutoSplit::content = " + text);
        String[] lineTexts = null;
        int length = text.length();
        float textWidth = p.measureText(text);
        Logger2.log(TAG, "autoSplit::textWidth = " + textWidth + " width = " + width);
        if (textWidth <= width) {
        	// 内容较少根本不需要裁剪，返回一个参数的数组
            lineTexts = new String[]{text};
        }
        else {
            // 最多展示两行：第一行放满，剩余部分放第二行，若第二行放不下则用“...”补
            int start = 0;
        	boolean isFirst = false;
        	boolean isSecond = false;
        	// Grows the prefix [start, i) until it is wider than width. Example: width 100, ten
        	// characters measure 98 and eleven measure 105. Then i = 11, line one is text[0,10),
        	// and start = 10.
        	for (int i = 1; i <= length; i++) {
        		Logger2.log(TAG, "p.measureText(" + text + ", " + start + ", " + i + ") = " + p.measureText(text, start, i) + " width = " + width);
        		if (p.measureText(text, start, i) > width) {
        			lineTexts = new String[2];
        			lineTexts[0] = (String) text.subSequence(start, i - 1);
        			start = i - 1;
        			isFirst = true;
        			break;
        		}
        	}
        	
        	if (!isFirst) {
            	// 内容较少根本不需要裁剪，返回一个参数的数组
                lineTexts = new String[]{text};
            }
        	else {
            	Logger2.log(TAG, "start = " + start + "length = " + length);
            	Logger2.log(TAG, "lineTexts[0] = " + lineTexts[0]);
        		// The second line stops at the first character that takes it past 70% of width,
        		// and that character is kept. The remaining 30% leaves room for the "...". With
        		// width 100, the cut happens once the line measures over 70.
        		for (int j = start + 1; j <= length; j++) {
            		if (p.measureText(text, start, j) > (width * 0.7)) {
            			lineTexts[1] = (String) text.subSequence(start, j);
            			lineTexts[1] = lineTexts[1] + "...";
            			isSecond = true;
            			break;
            		}
            	}
            	// The rest fits within 70%, so it is shown whole with no ellipsis.
            	if (!isSecond) {
            		lineTexts[1] = (String) text.subSequence(start, length);
            	}
            	Logger2.log(TAG, "lineTexts[1] = " + lineTexts[1]);
        	}
        }
        // Holds one element when the text fits on one line, otherwise two.
        return lineTexts;
    }

    /**
     * 更新text
     */
    public synchronized void setText(String text) {

        // 全角转半角符号
        mText = toHalfWidth(text);
        // text must not be null, because toHalfWidth calls toCharArray on it.
        Logger2.log(TAG, "setText::mText = " + mText);

        invalidate();
    }

    /* 全角 → 半角 */
    public String toHalfWidth(String p_fullString) {
        char[] c = p_fullString.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space becomes an ASCII space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uff00' && c[i] < '\uff5f') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);

        return returnString;
    }
	
}
