/*
 * Base Android view for charts: it holds axis title lists, label colors and sizes, margins and a
 * background color, and exposes them through getters and setters. Its own drawing only reapplies
 * the stored background color on each onDraw. Measuring takes the size the parent offers, whatever
 * the spec mode. StickChartView extends it and draws after this class's onDraw has run.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class AxisChartView extends View {
	
	public static final boolean ENABLED = true;
	//坐标的基本属性
	//x轴的基本信息
	private List<String> axisXTitles;//钟表的标题
	//y轴的基本信息
	private List<String> axisYTitles;//价格的标题
	//一些通用的公用变量
	private int defaultTextColor = Color.WHITE;//默认字体颜色
	private int defaultTextSize = 12;//默认字体大小
	private int defaultLineColor = Color.RED;//默认轴的颜色
	private int defaultTitleSize = 24;//tile的默认大小
	private int backgroundColor = Color.WHITE;//背景颜色
	private float axisMarginTop = 5;//上轴距离的间隔
	private float axisMarginRight = 16;//右轴距离的间隔
	
	/**
	 * Copied from the default fields when the object is built, so longitude labels start white at
	 * size 12.
	 */
	private int longitudeFontColor = defaultTextColor;//X轴标识的默认颜色
	private int longitudeFontSize = defaultTextSize;//X轴标识的默认字体大小
	
	/**
	 * Latitude labels start from the line color and title size instead, so they begin red at size
	 * 24.
	 */
	private int latitudeFontColor = defaultLineColor;//Y轴标识的默认颜色
	private int latitudeFontSize = defaultTitleSize;//Y轴标识的默认字体大小
	
	
	public AxisChartView(Context context) {
		super(context);
	}
	
	public AxisChartView(Context context, AttributeSet attrs){
		super(context, attrs); 
	}
	
	
	public AxisChartView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	/**
	 * The stored color is pushed to the View background on every draw, so a value given to
	 * setBackgroudColor shows only once something triggers a redraw.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		super.setBackgroundColor(backgroundColor);//设置背景色
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// setMeasuredDimension replaces the size that super.onMeasure recorded, so the final size
		// is whatever measureWidth and measureHeight derive from the specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	/**
	 * 测量控件宽度
	 */
	private int measureWidth(int measureSpec){
		// For example, EXACTLY 300 gives 300 and AT_MOST 720 gives min(720, 720) = 720; the
		// content never affects the result.
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		// EXACTLY and AT_MOST use the given size.
		// With UNSPECIFIED the size from the spec is kept as well.
		if (specMode==MeasureSpec.EXACTLY){
			result = specSize;
		} else if (specMode==MeasureSpec.AT_MOST){
			result=Math.min(result, specSize);
		}
		
		return result;
	}
	
	/**
	 * 测量控件高度
	 */
	private int measureHeight(int measureSpec){
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		// Same rule as measureWidth: the height comes from the spec size.
		if (specMode==MeasureSpec.EXACTLY){
			result = specSize;
		} else if (specMode==MeasureSpec.AT_MOST){
			result=Math.min(result, specSize);
		}
		
		return result;
	}
	
	
	public int getBackgroudColor() {
		return backgroundColor;
	}

	/**
	 * Only stores the value; the view's background changes at its next onDraw.
	 */
	public void setBackgroudColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	

	public float getAxisMarginTop() {
		return axisMarginTop;
	}

	public void setAxisMarginTop(float axisMarginTop) {
		this.axisMarginTop = axisMarginTop;
	}

	public float getAxisMarginRight() {
		return axisMarginRight;
	}

	public void setAxisMarginRight(float axisMarginRight) {
		this.axisMarginRight = axisMarginRight;
	}

	public List<String> getAxisXTitles() {
		return axisXTitles;
	}

	/**
	 * Keeps the caller's list object itself, so later edits to that list are seen through
	 * getAxisXTitles.
	 */
	public void setAxisXTitles(List<String> axisXTitles) {
		this.axisXTitles = axisXTitles;
	}

	public List<String> getAxisYTitles() {
		return axisYTitles;
	}

	public void setAxisYTitles(List<String> axisYTitles) {
		this.axisYTitles = axisYTitles;
	}

	public int getLongtitudeFontColor() {
		return longitudeFontColor;
	}

	public void setLongtitudeFontColor(int longitudeFontColor) {
		this.longitudeFontColor = longitudeFontColor;
	}

	public int getLongtitudeFontSize() {
		return longitudeFontSize;
	}

	public void setLongtitudeFontSize(int longitudeFontSize) {
		this.longitudeFontSize = longitudeFontSize;
	}

	public int getLatitudeFontColor() {
		return latitudeFontColor;
	}

	public void setLatitudeFontColor(int latitudeFontColor) {
		this.latitudeFontColor = latitudeFontColor;
	}

	public int getLatitudeFontSize() {
		return latitudeFontSize;
	}

}
