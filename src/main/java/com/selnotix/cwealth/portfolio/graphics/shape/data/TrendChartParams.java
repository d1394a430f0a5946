/*
 * Carries the chart type, static flag, exchange type and derivative type, which are fixed, plus
 * mutable scroll and refresh state. The controller selects a parser from the exchange type and
 * picks bitmaps from the chart type, derivative type and exchange type together.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;

public class TrendChartParams {

	private final ChartType chartType;
	private final boolean staticChart;
	private final StockExchangeType exchangeType;
	/**
	 * The controller's A-share minute bitmaps need this to be 0 together with MINUTES and exchange
	 * A.
	 */
	private final int derivativeType;
	private float scrollOffset;
	private String scrollLoadingMsg;
	private boolean refreshing;
	/**
	 * Never assigned in this class, so it keeps Java's default of 0 and appears only in toString.
	 */
	private int heatAniStep;

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public TrendChartParams(ChartType mChartType, boolean mIsStatic,
			StockExchangeType mStockExchangeType, float mScrollOffset,
			String mScrollLoadingMsg, int derivativeType) {
		super();
		this.chartType = mChartType;
		this.staticChart = mIsStatic;
		this.exchangeType = mStockExchangeType;
		this.scrollOffset = mScrollOffset;
		this.scrollLoadingMsg = mScrollLoadingMsg;
		this.derivativeType = derivativeType;
	}

	/**
	 * Shorter constructor: the scroll offset keeps its default of 0 and the loading message stays
	 * null.
	 */
	public TrendChartParams(ChartType mChartType, boolean mIsStatic,
			StockExchangeType mStockExchangeType, int derivativeType) {
		super();
		this.chartType = mChartType;
		this.staticChart = mIsStatic;
		this.exchangeType = mStockExchangeType;
		this.derivativeType = derivativeType;
	}

	public float getScrollOffset() {
		return scrollOffset;
	}

	public String getScrollLoadingMsg() {
		return scrollLoadingMsg;
	}

	public ChartType getChartType() {
		return chartType;
	}

	public boolean isStaticChart() {
		return staticChart;
	}

	public StockExchangeType getExchangeType() {
		return exchangeType;
	}

	public int getDerivativeType() {
		return derivativeType;
	}

	@Override
	public String toString() {
		return "TrendChartParams [mChartType=" + chartType + ", isStatic="
				+ staticChart + ", mStockExchangeType=" + exchangeType
				+ ", mScrollOffset=" + scrollOffset + ", mScrollLoadingMsg="
				+ scrollLoadingMsg + ", mDerivativeType=" + derivativeType
				+ ", mHeatAniStep=" + heatAniStep + "]";
	}
}
