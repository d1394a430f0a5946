/*
 * Stick chart that draws one bar and one value label per HoldingValue, with bars and labels
 * growing in as an animated phase runs from 0 to 1. setStickData starts an ObjectAnimator on the
 * "phase" property, and each animation frame calls setPhase, which invalidates the view so that
 * drawSticks runs again. For each item, drawSticks maps the price and the amount to y positions
 * with the inherited min and max values, draws a label coloured by the sign of the values, then
 * draws the bar in that same paint colour.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.holding.HoldingValue;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NumberFormatUtils;

import java.util.List;

public class MinusStickChart extends StickChartView {

    private static final String TAG = MinusStickChart.class.getSimpleName();
    /**
     * Animation progress from 0 to 1; scales both bar length and the label value, so labels count
     * up while the bars grow.
     */
    float phase;
    private ObjectAnimator phaseAnimator;

	public float getPhase() {
		return phase;
	}

	/**
	 * Called by the ObjectAnimator through reflection on the "phase" name, so renaming this pair
	 * of accessors would stop the animation.
	 */
	public void setPhase(float phase) {
		this.phase = phase;
        invalidate();
	}
    
    public MinusStickChart(Context context) {
        super(context);
    }

    public MinusStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MinusStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	public void setStickData(List<HoldingValue> data) {
    	// Restarts the grow-in each time data is set: phase goes from 0 to 1 over 800 ms, and each
    	// step redraws the chart.
    	phaseAnimator = new ObjectAnimator();
    	phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0, 1);
    	phaseAnimator.setDuration(800);
    	phaseAnimator.start();
		super.setStickData(data);
    }
    
    @Override
    protected void drawSticks(Canvas graphics) {
        try {
            List<HoldingValue> data = super.getStickData();
            for (int i=0; i<data.size(); i++)
            {
            	// Logs the price as "high" and the amount as "low", matching how they are used for
            	// highY and lowY below.
            	Logger2.debug(TAG, "data[" + i + "]::high = " + data.get(i).getPrice() + " low = " + data.get(i).getAmount());
            }
            float barBody = (getWidth() / super.getMaxStickDataNum()) - DensityUtil.dip2px(getContext(), 30);
            float margin = DensityUtil.dip2px(getContext(), 5);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
// calculate every highY and lowY       
            if (data != null) {
                // Half a slot per item: with a width of 600 and 4 items, barLen is 75 and the
                // first bar starts at 37.5, leaving a gap on either side.
                float barLen = getWidth() / data.size() / 2;
                float xStartPoint = barLen / (float) 2;

                for (int i = 0; i < data.size(); i++) {

                    HoldingValue h = data.get(i);
                    // Maps a value into view space: y = (1 - (v - min) / (max - min)) * height -
                    // axisMarginTop. For example, with min 0, max 100, height 200, margin 10 and
                    // price 50, the result is 0.5 * 200 - 10 = 90.
                    float highY = (float) ((1 - (h.getPrice() - minValue) / (maxValue - minValue)) * getHeight() - super.getAxisMarginTop());
                    
                    float lowY = (float) ((1 - (h.getAmount() - minValue) / (maxValue - minValue)) * getHeight() - super.getAxisMarginTop());
                 // Paint the value label of a zero bar
                    if ( data.get(i).getAmount() == 0 && data.get(i).getPrice() == 0)
                    	{
                    	paint.setColor(getResources().getColor(R.color.dialog_cancel_bg));
                    	paint.setTextSize(getResources().getDimension(R.dimen.number));
                    	String tmp = NumberFormatUtils.formatTwoDecimals((float)data.get(i).getAmount());
                    	if( getIsBase() ){
                    		// The length test uses the unscaled value, so the label is shifted 6
                    		// dp left only when its final text is long; longer base labels (more
                    		// than 4 chars) get a "%" suffix.
                    		if( tmp.length() > 4 ){
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getAmount() * phase)+"%", xStartPoint-DensityUtil.dip2px(getContext(), 6), highY-DensityUtil.dip2px(getContext(), 12), paint);
                    		}
                    		else{
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getAmount() * phase)+"%", xStartPoint, highY-DensityUtil.dip2px(getContext(), 12), paint);
                    		}
                    	}else{
                    		if( tmp.length() > 5 ){
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getAmount() * phase), xStartPoint-DensityUtil.dip2px(getContext(), 6), highY-DensityUtil.dip2px(getContext(), 12), paint);
                    		}
                    		else{
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getAmount() * phase), DensityUtil.dip2px(getContext(), 6)+xStartPoint, highY-DensityUtil.dip2px(getContext(), 12), paint);
                    		}
                    	}    
                    	}
                    
                 // Paint the value label of a positive bar
                    if( data.get(i).getPrice() > 0)
                    {
                    	paint.setColor(getResources().getColor(R.color.brunt_inflow_color));
                    	paint.setTextSize(getResources().getDimension(R.dimen.number));
                    	String tmp = NumberFormatUtils.formatTwoDecimals((float)data.get(i).getPrice());
                    	if( getIsBase() ){
                    		if( tmp.length() > 4 ){
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getPrice() * phase)+"%", xStartPoint-DensityUtil.dip2px(getContext(), 6), lowY+DensityUtil.dip2px(getContext(), 20), paint);
                    		}
                    		else{
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getPrice() * phase)+"%", xStartPoint, lowY+DensityUtil.dip2px(getContext(), 20), paint);
                    		}
                    	}else{
                    		if( tmp.length() > 5 ){
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getPrice() * phase), xStartPoint-DensityUtil.dip2px(getContext(), 6), lowY+DensityUtil.dip2px(getContext(), 20), paint);
                    		}
                    		else{
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getPrice() * phase), xStartPoint, lowY+DensityUtil.dip2px(getContext(), 20), paint);
                    		}
                    	}   
                    }
                    
                    // Negative amount: the label goes 12 dp above highY in the outflow colour,
                    // which the falling bar below then reuses.
                    if (data.get(i).getAmount() < 0) {
                        paint.setColor(getResources().getColor(R.color.brunt_outflow_color));
                        paint.setTextSize(getResources().getDimension(R.dimen.number));
                        String tmp = NumberFormatUtils.formatTwoDecimals((float)data.get(i).getAmount());
                        if( getIsBase() ){
                    		if( tmp.length() > 4 ){
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getAmount() * phase)+"%", xStartPoint-DensityUtil.dip2px(getContext(), 6), highY-DensityUtil.dip2px(getContext(), 12), paint);
                    		}
                    		else{
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getAmount() * phase)+"%", xStartPoint, highY-DensityUtil.dip2px(getContext(), 12), paint);
                    		}
                    	}else{
                    		if( tmp.length() > 5 ){
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getAmount() * phase), xStartPoint-DensityUtil.dip2px(getContext(), 6), highY-DensityUtil.dip2px(getContext(), 12), paint);
                    		}
                    		else{
                    			graphics.drawText(NumberFormatUtils.formatTwoDecimals((float)data.get(i).getAmount() * phase), xStartPoint, highY-DensityUtil.dip2px(getContext(), 12), paint);
                    		}
                    	}   
                    }
                    
                    // The labels are drawn before the bars on purpose, because each bar takes
                    // whatever colour its label left on the paint.
                    if (data.get(i).getAmount() == 0 && data.get(i).getPrice() == 0) {
                        float highfinalY = (1-phase)*lowY > highY ? (1-phase)*lowY : highY;
                        graphics.drawRect(xStartPoint, highfinalY - 1, xStartPoint+barLen, lowY, paint);
                    }
                    
                  //Paint stick chart from down to top
                    if (data.get(i).getPrice() > 0) {
                    	// The top starts at lowY when phase is 0 and moves up to lowY * (1 -
                    	// phase), held at highY. For example, with lowY 180 and highY 90 at phase
                    	// 0.25, the top is 135; at phase 1 it settles on 90.
                    	highY = (1-phase)*lowY > highY ? lowY*(1-phase) : highY;
                    	graphics.drawRect(xStartPoint, highY - 1, xStartPoint + barLen, lowY, paint);
                    }
                    
                  //Paint stick chart from top to down
                    else if (data.get(i).getAmount() < 0) {
                        // The bottom grows downward from highY as phase * lowY, held so that it
                        // never goes above highY; at phase 1 it reaches lowY.
                        float finalY = phase*lowY > highY ? phase*lowY : highY;
                        graphics.drawRect(xStartPoint, highY, xStartPoint + barLen, finalY+1, paint);
                       
                    }
                    // Steps to the next slot; the 2.05 factor spaces bars a little more than two
                    // bar widths apart, so with barLen 75 the next bar starts 153.75 further on.
                    xStartPoint += barLen * 2.05f;
                    
                }

            }
        } catch (Exception e) {
            // Any failure while drawing is logged and the rest of the frame's bars are skipped.
            Logger2.e(TAG, e != null ? e.toString() : null);
        }
    }
}
