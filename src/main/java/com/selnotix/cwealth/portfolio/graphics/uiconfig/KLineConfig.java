/*
 * Static chart settings shared across the chart code: time-axis labels, day and point counts per
 * chart type and market, mapping of market strings to StockExchangeType, and density-scaled
 * paddings and text sizes computed once at class load. Point counts depend on the chart type, the
 * market and, for five-day charts, the bHalf flag.
 */
package com.selnotix.cwealth.portfolio.graphics.uiconfig;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;

public class KLineConfig {

	public static final String[] TIME_LABELS_FULL = { "09:30", "10:30", "11:30/13:00", "14:00", "15:00" };
	
	public static final String[] TIME_LABELS_SESSION = { "09:30", "12:00/13:00", "16:00" };
	
	public static final String[] TIME_LABELS_NOON_BREAK = { "09:30", "12：30", "16:00" };


	/**
	 * Returns 1 for ONEMONTH, THREEMONTH, SIXMONTH, MARGIN_MARKET, HUGUTONG and TRADE_RECORD, and
	 * 6 for every other type. Passing a null type throws NullPointerException from the switch.
	 */
	public static int getDayCount(ChartType type){
		switch(type){
			case ONEMONTH:
				return 1;
			case MARGIN_MARKET:
			case HUGUTONG:
			case TRADE_RECORD:
				return 1;
			case THREEMONTH:
				return 1;
			case SIXMONTH:
				return 1;
			default:
				return 6;
		}
	}
	
	/**
	 * Only MINUTES and FIVEDAYS give a nonzero count; any other chart type, or an UNDEFINE market,
	 * returns 0.
	 */
	public static int getPointCount(ChartType type, boolean bHalf, StockExchangeType exchangeType, int gp) {
		int retV = 0;
		if(type == ChartType.MINUTES) {
			// One-day minute counts: 241 for A shares, 391 for US and 331 for HK.
			if(exchangeType == StockExchangeType.A)
				retV = 241;
			else if(exchangeType == StockExchangeType.US) 
				retV = 391;
			else if(exchangeType == StockExchangeType.HK)
				retV = 331;
		}else if(type == ChartType.FIVEDAYS) {
			// An A-share five-day chart gets 61 * 5 = 305 points, whatever bHalf is.
			if(exchangeType == StockExchangeType.A) 
				retV = 61*5;
			else if(exchangeType == StockExchangeType.US) {
				// For US and HK five-day charts, bHalf selects the smaller count: 200 instead of
				// 980 for US, and 170 instead of 830 for HK.
				if(bHalf)
					retV = 200;
				else
					retV = 980;
			}else if(exchangeType == StockExchangeType.HK) {
				if(bHalf)
					retV = 170;
				else
					retV = 830;
			}
		}
		return retV;
	}
	
	/**
	 * Matching ignores case: "SH" and "sz" both map to A. Any unrecognised string gives UNDEFINE,
	 * and a null argument throws NullPointerException.
	 */
	public static StockExchangeType parseExchangeType(String exStr) {
		StockExchangeType exType = StockExchangeType.UNDEFINE;
		if(exStr.equalsIgnoreCase("sz") || exStr.equalsIgnoreCase("sh"))
			exType = StockExchangeType.A;
		else if(exStr.equalsIgnoreCase("hk"))
			exType = StockExchangeType.HK;
		else if(exStr.equalsIgnoreCase("us"))
			exType = StockExchangeType.US;
		
		return exType;
	}

	/**
	 * Uses the same dp-to-pixel rounding: 16 dp at density 2.0 gives 32.5, truncated to 32.
	 */
	public static final int LABEL_PADDING = (int)(16.0f * App.getDisplayMetrics().density + 0.5f);
	public static final int MARGIN_LARGE = (int)(20.0f * App.getDisplayMetrics().density + 0.5f);
	public static final int MARGIN_SMALL = (int)(3.0f * App.getDisplayMetrics().density + 0.5f);
	// 加载提示文字大小(px): 动态图表用normal, 静态图表用large
	public static final int textSizeNormal = (int)(14.0f * App.getDisplayMetrics().density + 0.5f);
	public static final int textSizeLarge = (int)(16.0f * App.getDisplayMetrics().density + 0.5f);

	/**
	 * 股票交易的币种类型
	 *
	 */
	public enum StockExchangeType {
	    UNDEFINE, // 未知类型
	    US, // 美元
	    A, // 人民币
	    HK; // 港币
	}
}
