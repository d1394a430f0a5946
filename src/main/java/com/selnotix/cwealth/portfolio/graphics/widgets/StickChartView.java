/*
 * Chart view that collects HoldingValue points on top of AxisChartView, tracking a rounded upper
 * bound of their prices and a running point count. Data enters one point at a time through
 * addStickData, or as a whole list through setStickData, which clears the list and replays each
 * point. onDraw calls drawSticks after the base class has applied the background.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import com.selnotix.cwealth.portfolio.holding.HoldingValue;

import java.util.ArrayList;
import java.util.List;

public class StickChartView extends AxisChartView{
	
	private List<HoldingValue> stickData;//走势图的数据
	
	private int stickFillColor = Color.RED;//蜡烛线的颜色
	
	/**
	 * Raised by one whenever an added point makes the list longer than it, so it ends up at least
	 * the number of points held; clearing the data does not lower it.
	 */
	private int maxStickDataNum;//最多数据量
	
	protected double maxValue;//最高价格
	protected double minValue;//最低价格
	
	private boolean isBase = false;// 是否走势基准线
	
	public StickChartView(Context context) {
		super(context);
	}
	
	public StickChartView(Context context, AttributeSet attrs){
		super(context, attrs); 
	}
	
	public StickChartView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawSticks(canvas);//画出蜡烛线
	}
	
	/**
	 * 画出蜡烛线
	 */
	protected void drawSticks(Canvas canvas){
		
		
	}
	
	public void addStickData(HoldingValue stickTrend){
		if(stickTrend != null){
			if(stickData == null || stickData.size() == 0){
				stickData = new ArrayList<HoldingValue>();
				// The int cast happens before dividing, so the price drops to a multiple of 100:
				// 1234.5 gives 1234, then 12, then 1200. A cleared, empty list is also replaced by
				// a new one here.
				maxValue = (int)stickTrend.getPrice()/100*100;
			}
			stickData.add(stickTrend);
			
			//获取最大值
			if(maxValue < stickTrend.getPrice()){
				// Raises the bound to the next multiple of 100 above the price. For 1234.5 the
				// starting value 1200 is lower, so it becomes 1300; a price of exactly 1200 leaves
				// 1200.
				maxValue = (int)stickTrend.getPrice()/100*100+100;
			}
			if(stickData.size() > maxStickDataNum){
				maxStickDataNum ++;
			}
			
		}
		
	}

	public List<HoldingValue> getStickData() {
		return stickData;
	}

	public void setStickData(List<HoldingValue> stickData) {
		
		// A null argument throws NullPointerException here, before any state changes.
		for ( int i = 0; i < stickData.size(); i++ )
		{
			Log.i("StickChart", "high = " + stickData.get(i).getPrice() 
					+ " low = " + stickData.get(i).getAmount() 
					+ " date = " + stickData.get(i).getCount());
		}
		
		// Clearing empties the list, so the next addStickData starts a fresh list and recomputes
		// maxValue from the first point instead of keeping the old bound.
		if(this.stickData != null){
			this.stickData.clear();
		}
		for(HoldingValue stickTrend:stickData){
			addStickData(stickTrend);
		}
	}

	public int getStickFillColor() {
		return stickFillColor;
	}

	public void setStickFillColor(int stickFillColor) {
		this.stickFillColor = stickFillColor;
	}

	public int getMaxStickDataNum() {
		return maxStickDataNum;
	}

	public void setMaxStickDataNum(int maxStickDataNum) {
		this.maxStickDataNum = maxStickDataNum;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}
	
	public void setIsBase(boolean isBase) {
		this.isBase = isBase;
	}
	
	public boolean getIsBase() {
		return isBase;
	}
}
