/*
 * Draws a price line chart with value-labelled horizontal grid lines, label-marked vertical grid
 * lines, a filled area under the prices, and a tooltip over one selected point. The values array
 * sets the vertical scale: values[0] sits on the lowest grid line and each valueUnit step is one
 * grid row, so prices are placed by linear interpolation on that scale. setData replaces all three
 * arrays and selects the last price. onTouchEvent only stores the touch position and asks for a
 * redraw, and onDraw turns touchX into the selected index.
 */
package com.selnotix.cwealth.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selnotix.cwealth.util.DensityUtil;

import java.text.DecimalFormat;

public class LineChart extends View {
	/**
	 * Y-axis grid levels. Only the first and last entries set the scale, and the entries in
	 * between are only printed as row labels.
	 */
	protected float[] values = new float[]{4.405f,4.440f,4.475f,4.510f,4.545f};
	/**
	 * Holds one label per vertical grid line; its length, not prices.length, sets the horizontal
	 * step.
	 */
	protected String[] labels = new String[]{"03/25","03/26","03/27","03/28","03/29","03/30","03/31"};
	protected float[] prices = new float[]{4.522f,4.503f,4.499f,4.499f,4.499f,4.487f,4.493f};
	
	private Paint labelPaint = new Paint();
	private Paint gridPaint = new Paint();
	private Paint linePaint = new Paint();
	private Paint fillPaint = new Paint();
	private Paint accentPaint = new Paint();
	private Paint dotPaint = new Paint();
	private Paint tooltipPaint = new Paint();
	private Path linePath = new Path();
	private Path fillPath = new Path();
	private Path arrowPath = new Path();
	private RectF tooltipRect = new RectF();
	protected int paddingLeft,paddingBottom,paddingTop,labelWidth,labelTextSize,tooltipTextSize,tooltipWidth,tooltipHeight,tooltipOffset,arrowWidth,arrowHeight;
	/**
	 * Index into prices of the point shown with the dot and the tooltip.
	 */
	protected int selectedIndex = prices.length - 1;
	/**
	 * Holds the last touch x in view pixels; -1 means no touch yet, so the current selectedIndex
	 * is kept.
	 */
	public float touchX = -1;
	public float touchY = -1;
	private Context context = null;
	private DecimalFormat formatter;
	public LineChart(Context context){
		this(context, null);
	}
	public LineChart(Context context, AttributeSet attrs){
		this(context,attrs,0);
	}
	public LineChart(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		this.context = context;
		paddingLeft = DensityUtil.dip2px(this.context, 14);
		paddingBottom = DensityUtil.dip2px(this.context, 13);
		paddingTop = DensityUtil.dip2px(this.context, 20);
		labelWidth = DensityUtil.dip2px(this.context, 40);
		labelTextSize = DensityUtil.dip2px(this.context, 10);
		tooltipTextSize = DensityUtil.dip2px(this.context, 13);
		tooltipWidth = DensityUtil.dip2px(this.context, 43);
		tooltipHeight = DensityUtil.dip2px(this.context, 20);
		tooltipOffset = DensityUtil.dip2px(this.context, 10);
		arrowWidth = DensityUtil.dip2px(this.context, 4);
		arrowHeight = DensityUtil.dip2px(this.context, 4);
		// Prints exactly three fraction digits with optional integer digits, so 4.5 becomes 4.500
		// and 0.5 becomes .500.
		formatter = new DecimalFormat("##.000");
	}
	public void setData(float[] values, String[] labels, float[] prices) {
		this.values = values;
		this.labels = labels;
		this.prices = prices;
		// Resets the selection to the newest price, but once touchX has been set the next onDraw
		// replaces it with the touched index.
		selectedIndex = prices.length - 1;
		this.invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(0xffb0b0b0);
		labelPaint.setStyle(Paint.Style.STROKE);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(labelTextSize);
		Paint.FontMetrics fms = labelPaint.getFontMetrics();
		
		gridPaint.setAntiAlias(true);
		gridPaint.setColor(0xffebebeb);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(DensityUtil.dip2px(context, 0.5f));
		
		int height = this.getHeight();
		int width = this.getWidth();
		// Sets the row height to the plot height divided by the number of values plus half a row,
		// e.g. 275 px with 5 values gives 50 px, which leaves half a row above the top grid line.
		int labelHeight = (int) ((height - paddingBottom - paddingTop) / (values.length + 0.5f));
		// Sets the column step to the width after the left padding divided by labels.length - 0.5,
		// e.g. 650 px and 7 labels gives 100 px, so the last column ends half a step before the
		// right edge.
		int graphWidth = (int) ((width - paddingLeft) / (labels.length - 0.5f));
		// Gives the value per grid row; the default values give (4.545 - 4.405) / 4 = 0.035.
		float valueUnit = (values[values.length - 1] - values[0]) / (values.length - 1);
		
		if (touchX >= 0) {
			// Picks the nearest column to the touch, e.g. 160 px past paddingLeft with a 100 px
			// step rounds 1.6 to 2, and then clamps it to the price indices.
			selectedIndex = Math.round((touchX - paddingLeft) / graphWidth);
			if (selectedIndex < 0) {
				selectedIndex = 0;
			}
			if (selectedIndex > prices.length - 1) {
				selectedIndex = prices.length - 1;
			}
		}
		
		canvas.drawLine(paddingLeft, height - paddingBottom, width, height - paddingBottom, gridPaint);
		for (int i = 0; i < values.length; i++) {
			// Puts grid line i at i + 1 rows above the axis; its label is shifted down by half the
			// text size less the font's bottom metric so it centres on the line.
			int textY = height - paddingBottom - (i + 1) * labelHeight;
			canvas.drawLine(paddingLeft + labelWidth, textY, width, textY, gridPaint);
			canvas.drawText(formatter.format(values[i]), paddingLeft + labelWidth / 2, textY + labelTextSize * (0.5f) - fms.bottom, labelPaint);
		}
		for (int i = 0; i < labels.length; i++) {
			int textX = paddingLeft + i * graphWidth;
			canvas.drawLine(textX, paddingTop, textX, height - paddingBottom, gridPaint);
			// Raises the bottom labels' baseline by the font's bottom metric so descenders stay
			// inside the view.
			canvas.drawText(labels[i], textX, height - fms.bottom, labelPaint);
		}
		
		linePaint.setAntiAlias(true);
		linePaint.setColor(0xfff96432);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(DensityUtil.dip2px(context, 2));
		
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(0x7FC5ECFF);
		
		accentPaint.setAntiAlias(true);
		accentPaint.setColor(0xfff96432);
		
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(0xffffffff);
		
		tooltipPaint.setAntiAlias(true);
		tooltipPaint.setColor(0xffffffff);
		tooltipPaint.setStyle(Paint.Style.STROKE);
		tooltipPaint.setTextAlign(Paint.Align.CENTER);
		tooltipPaint.setTextSize(tooltipTextSize);
		Paint.FontMetrics fms2 = tooltipPaint.getFontMetrics();
		
		linePath.reset();
		fillPath.reset();
		// Maps a price to y: values[0] lands one row above the axis and each valueUnit adds a row,
		// so with the defaults 4.475 is (4.475 - 4.405) / 0.035 = 2 rows higher, on the third grid
		// line.
		linePath.moveTo(paddingLeft, height - paddingBottom - labelHeight - (prices[0] - values[0]) / valueUnit * labelHeight);
		// Starts the fill outline on the axis under the first point; after the prices it drops
		// back to the axis under the last point, and drawPath fills the enclosed shape.
		fillPath.moveTo(paddingLeft, height - paddingBottom);
		float selectedX = 0, selectedY  = 0;
		for (int i = 0; i < prices.length; i++) {
			float tmpX = paddingLeft + i * graphWidth;
			float tmpY = height - paddingBottom - labelHeight - (prices[i] - values[0]) / valueUnit * labelHeight;
			linePath.lineTo(tmpX, tmpY);
			fillPath.lineTo(tmpX, tmpY);
			if (i == selectedIndex) {
				selectedX = tmpX;
				selectedY = tmpY;
			}
		}
		
		fillPath.lineTo(paddingLeft + (prices.length - 1) * graphWidth, height - paddingBottom);
		canvas.drawPath(fillPath, fillPaint);
		canvas.drawPath(linePath, linePaint);
		
		canvas.drawCircle(selectedX, selectedY, DensityUtil.dip2px(context, 4), accentPaint);
		canvas.drawCircle(selectedX, selectedY, DensityUtil.dip2px(context, 2), dotPaint);
		
		// shift the tooltip box so the arrow stays inside it as the selection moves across the chart
		float translateX = selectedX - (paddingLeft + selectedIndex * ((float) (tooltipWidth - 2 * paddingLeft) / (prices.length - 1)));
	    // Places the arrow paddingLeft + selectedIndex * (tooltipWidth - 2 * paddingLeft) /
	    // (prices.length - 1) from the box's left edge, moving it from paddingLeft at the first
	    // point to tooltipWidth - paddingLeft at the last. The box bottom sits tooltipOffset above
	    // the point.
	    tooltipRect.set(translateX, selectedY - tooltipOffset - tooltipHeight, tooltipWidth + translateX, selectedY - tooltipOffset);
	    canvas.drawRoundRect(tooltipRect, DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 2), accentPaint);
	    
	    arrowPath.reset();
	    // Puts the tip arrowHeight below the box, with the base 1 px inside the box so the
	    // triangle joins it.
	    arrowPath.moveTo(selectedX, selectedY - tooltipOffset + arrowHeight);
	    arrowPath.lineTo(selectedX - 0.5f * arrowWidth, selectedY - tooltipOffset - 1);
	    arrowPath.lineTo(selectedX + 0.5f * arrowWidth, selectedY - tooltipOffset - 1);
	    arrowPath.close();
	    canvas.drawPath(arrowPath, accentPaint);
	    
	    // Centres the price in the box: the baseline rises from the box bottom by half the spare
	    // height plus half the text size, less the font's bottom metric.
	    canvas.drawText(formatter.format(prices[selectedIndex]), translateX + tooltipWidth / 2, selectedY - tooltipOffset - (tooltipHeight - tooltipTextSize) * (0.5f) - (tooltipTextSize * 0.5f - fms2.bottom), tooltipPaint);
	}
	//touch event! 	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
			// Updates the position on every action, and returning true keeps the rest of the
			// gesture coming here, so dragging moves the selection.
			touchX = event.getX();
			touchY = event.getY();		
			Log.v("LineChart","currentX="+touchX+",currentY="+touchY);


		// Leaves the selection to onDraw, which recomputes it from touchX.
		this.invalidate();
		return true;

	}

}
