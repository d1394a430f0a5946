/*
 * Converts between dp and px with the display's density scale and reads screen size and the
 * platform status bar height. Each method reads the given Context's current display metrics and
 * keeps no state between calls.
 */
package com.selnotix.cwealth.util;

import android.content.Context;

public class DensityUtil {
	
	private static final String TAG = DensityUtil.class.getSimpleName();
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		Logger2.info(TAG, "pxValue = " + pxValue + " scale = " + scale + " pxValue / scale + 0.5f = " + (int) pxValue / scale + 0.5f);
		// Adding 0.5 before the int cast rounds to the nearest whole dp for positive values. For
		// example, 45px at density 2.0 gives 22.5 + 0.5 = 23.0, which becomes 23.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		Logger2.info(TAG, "dipValue = " + dipValue + " scale = " + scale + " dipValue * scale + 0.5f = " + (int) (dipValue * scale + 0.5f));
		// Same rounding in the other direction. For example, 10dp at density 1.5 gives 15.0 + 0.5
		// = 15.5, which truncates to 15.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 返回手机屏幕信息描述
	 */
	public static String getScreenInfo(Context context, String separator) {
		final float scale = context.getResources().getDisplayMetrics().density;
		final int dpi = context.getResources().getDisplayMetrics().densityDpi;
		final int width = context.getResources().getDisplayMetrics().widthPixels;
		final int height = context.getResources().getDisplayMetrics().heightPixels;
		// The text holds only height then width, so 1920 and 1080 with separator "x" give
		// "1920x1080".
		return height + separator + width;
	}

	/**
	 * 返回手机屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		final int width = context.getResources().getDisplayMetrics().widthPixels;
		return width;
	}

	/**
	 * 返回手机屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		final int height = context.getResources().getDisplayMetrics().heightPixels;
		return height;
	}


	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the framework's status_bar_height dimen by name. An identifier of 0 means it
		// was not found, so the method returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			// getDimensionPixelSize converts the dimen to whole pixels for the current density.
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
