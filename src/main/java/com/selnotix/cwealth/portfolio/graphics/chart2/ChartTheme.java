/*
 * Shared chart palette and text sizes, all static. Each color is a four-float array of red, green,
 * blue and alpha in the 0 to 1 range, read directly by the chart drawing code. The two text sizes
 * are pixel values computed once, when the class is first loaded, from the screen density that App
 * reports.
 */
package com.selnotix.cwealth.portfolio.graphics.chart2;

import com.selnotix.cwealth.App;

public class ChartTheme {
	
	public static final float[] colorSilver = { 0.714f, 0.776f, 0.847f, 1.0f };//银
	public static final float[] colorLightGray = { 0.918f, 0.93f, 0.945f, 1.0f }; //浅灰
	public static final float[] colorGreen = { 0.113f, 0.746f, 0.375f, 1.0f }; //绿
	public static final float[] colorRed = { 0.9454f, 0.285f, 0.34f, 1.0f };    //红
	/**
	 * Non-final and pointing at the same array as colorGreen, so writing into its elements also
	 * changes colorGreen. Reassigning the field swaps the rise color for any code that reads it
	 * afterwards.
	 */
	public static float[] colorUp = colorGreen;//上涨绿
	/**
	 * Same rule as colorUp: it aliases colorRed's array and can be reassigned at run time.
	 */
	public static float[] colorDown = colorRed; //下跌红
	public static float[] colorSlateGray = { 0.588f, 0.647f, 0.698f, 1.0f }; // slate gray

	public static final float[] colorYellow = { 1.0f, 0.8f, 0.2f, 1.0f };
	public static final float[] colorBlue = { 0.f, 0.478f, 1f, 1.0f };
	public static final float[] colorAmber = { 1.0f, 0.8f, 0.2f, 1f };
	public static final float[] colorPurple = { 0.847f, 0.0f, 1.0f, 1.0f };
	
	public static final float[] colorOrange = { 0.996f, 0.738f, 0.141f, 1.0f };//橙
	public static final float[] colorCyan = { 0.02f, 0.727f, 0.949f, 1.0f };//青
	public static final float[] colorPink = { 0.996f, 0.457f, 0.648f, 1.0f};
	public static final float[] colorCornflower = { 0.4f, 0.6f, 1f, 1.0f };
	public static final float[] colorBrightRed = { 1f, 0.2f, 0.2f, 1.0f };
	
	public static final float[] colorGold = { 1.0f, 0.8f, 0.2f, 1.0f };
	public static final float[] colorCoral = { 1f, 0.2f, 0.2f, 1.0f };
	public static final float[] colorTeal = { 0.26f, 0.6f, 0.7f, 1.0f };
	public static final float[] colorAzure = { 0.098f, 0.467f, 0.98f, 1.0f };//蓝
	public static final float[] colorSky = { 0.247f, 0.686f, 1f, 1.0f };
	
	public static final float[] colorMarigold = { 1.0f, 0.741f, 0.141f, 1.0f };
	public static final float[] colorSteel = { 0.475f, 0.675f, 0.949f, 1.0f };
	public static final float[] colorInk = { 0.102f, 0.102f, 0.102f, 1.0f };//黑
	public static final float[] colorHaze = { 0.508f, 0.676f, 0.926f, 1.0f };
	public static final float[] colorLime = { 0.66f, 0.8f, 0.34f, 1.0f };
	
	public static final float[] colorSage = { 0.594f, 0.828f, 0.77f, 1.0f };
	public static final float[] colorSkyBright = { 0.02f, 0.729f, 0.953f, 1.0f };
	public static final float[] colorRose = { 1f, 0.4f, 0.6f, 1.0f };
	public static final float[] colorSlate = { 0.369f, 0.467f, 0.569f, 1.0f };
	
	public static final float[] colorStripes = { 0.f, 0.f, 0.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 0.f, 0.f, 0.f };
	public static final float[] colorApricot = { 1.0f, 0.67f, 0.21f, 1.0f };//杏
	public static final float[] colorWhite = { 1f, 1f, 1f, 1f };
	
	/**
	 * Every member is static, so an instance carries no state.
	 */
	public ChartTheme() {

	}
	
	/**
	 * Converts 11.5 dp to pixels, with the added 0.5 rounding to nearest before the cast
	 * truncates. At density 2.0 this gives 23.5, truncated to 23; at 3.0 it gives 35.0, or 35.
	 * Because it is evaluated at class load, App's display metrics must already be available, and
	 * a later density change is not picked up.
	 */
	public static final int textSizeSmall = (int)(11.5 * App.getDisplayMetrics().density + 0.5);
	/**
	 * Same rounding for 9 dp: at density 2.0, 18.5 truncates to 18.
	 */
	public static final int textSizeTiny = (int)(9.0f * App.getDisplayMetrics().density + 0.5f);
	
}
