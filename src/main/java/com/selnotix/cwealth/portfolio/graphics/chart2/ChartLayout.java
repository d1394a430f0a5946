/*
 * Keeps the chart's drawing-surface size, an orientation flag and the up/down color choice in
 * static fields, and turns a numeric region id into a screen rectangle. updateLayout must run
 * first: it stores the size and flag, copies the up and down colors into ChartTheme and sizes
 * ComponentBitmapCache. getChartRect then reads those shared fields and picks one of two
 * hard-coded tables of width and height fractions, depending on the flag. The reversed table also
 * insets most regions by two dimension resources.
 */
package com.selnotix.cwealth.portfolio.graphics.chart2;

import android.graphics.RectF;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.UpDownShowType;
import com.selnotix.cwealth.util.Logger2;

public class ChartLayout {
	private static final String tag = ChartLayout.class.getSimpleName();
	/**
	 * Surface size in pixels as last passed to updateLayout; while either value stays zero,
	 * getChartRect returns null.
	 */
	public static float width = 0;
	public static float height = 0;
	/**
	 * Fixed at compile time, so applyUpDownColors always takes its first branch.
	 */
	public static final UpDownShowType upDownStyle = UpDownShowType.UP_RED_DOWN_GREEN;
	/**
	 * Selects which of getChartRect's two region tables applies; only updateLayout sets it.
	 */
	private static boolean reversed = false;
	
	/**
	 * Stores the new size and flag first, so the color step and the cache see current values. The
	 * cache receives the size truncated to int: 1079.6 by 600.4 becomes 1079 by 600.
	 */
	public static void updateLayout(float w, float h, boolean r) {
		reversed = r;
		width = w;
		height = h;
		applyUpDownColors();
		ComponentBitmapCache.getInstance().initParams((int) w, (int) h, r);
	}
	
	/**
	 * Writes ChartTheme's shared up and down colors. Under the fixed style, down takes colorRed
	 * and up takes colorGreen; the other style would swap them. It runs on every updateLayout call
	 * and overwrites any earlier assignment.
	 */
	private static void applyUpDownColors() {
		if (upDownStyle == UpDownShowType.UP_RED_DOWN_GREEN) {
			ChartTheme.colorDown = ChartTheme.colorRed;
			ChartTheme.colorUp = ChartTheme.colorGreen;
		} else {
			ChartTheme.colorDown = ChartTheme.colorGreen;
			ChartTheme.colorUp = ChartTheme.colorRed;
		}
	}
	
	// Screen area of the chart region with the given id; null until the window size is set.
	public static RectF getChartRect(int index) {
		// Stays null, with an error logged, while either dimension is zero, so callers must handle
		// null until updateLayout has run with a real size.
		RectF rect = null;
		if (width != 0 && height != 0) {
			rect = new RectF();
			// Both margins are fetched from resources on each call as pixel values and are used
			// only by the reversed table.
			float left_margin = App.getInstance().getResources().getDimension(R.dimen.trendchart_static_left_margin);
			float right_margin = App.getInstance().getResources().getDimension(R.dimen.trendchart_static_chart_right_margin);
			// In the reversed table, most regions start left_margin after their left fraction and
			// end right_margin before their right fraction. For width 1000, height 500 and margins
			// 10 and 20, id 0 gives left 10, right 480, top 15, bottom 345. Ids 2 and 6 span the
			// full width with no margins.
			if (reversed) {
				switch (index) {
				case 0:
					rect.left = left_margin + width * 0.00f;
					rect.right = width * 0.5f - right_margin;
					rect.top = height * 0.03f;
					rect.bottom = height * 0.69f;
					break;
				case 1:
					rect.left = left_margin + width * 0.00f;
					rect.right = width * 0.5f - right_margin;
					rect.top = height * 0.77f;
					rect.bottom = height * 1.00f;
					break;
				case 2:
					rect.left = width * 0.00f;
					rect.right = width * 1.00f;
					rect.top = height * 0.7f;
					rect.bottom = height * 0.78f;
					break;
				case 3:
					rect.left = left_margin + width * 0.50f;
					rect.right = width * 1.00f - right_margin;
					rect.top = height * 0.03f;
					rect.bottom = height * 0.69f;
					break;
				case 4:
					rect.left = left_margin + width * 0f;
					rect.right = width * 1f - right_margin;
					rect.top = height * 0.79f;
					rect.bottom = height * 0.99f;
					break;
				case 5:
					rect.left = left_margin + width * 0f;
					rect.right = width * 1f - right_margin;
					rect.top = height * 0.79f;
					rect.bottom = height * 0.99f;
					break;
				case 6:
					rect.left = width * 0.0f;
					rect.right = width * 1.0f;
					rect.top = height * 0.86f;
					rect.bottom = height * 0.94f;
					break;
				case 7:
					rect.left = left_margin + width * 0.00f;
					rect.right = width * 0.5f - right_margin;
					rect.top = height * 0.03f;
					rect.bottom = height * 0.86f;
					break;
				case 100:
					rect.left = left_margin + width * 0.00f;
					rect.right = width * 1.00f - right_margin;
					rect.top = height * 0.02f;
					rect.bottom = height * 0.7f;
					break;
				case 101:
					rect.left = left_margin + width * 0.083f;
					rect.right = width * 0.983f - right_margin;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.08f;
					break;
				case 108:
					rect.left = left_margin + width * 0.00f;
					rect.right = width * 0.983f - right_margin;
					rect.top = height * 0.77f;
					rect.bottom = height * 0.85f;
					break;
				case 109:
					rect.left = left_margin + width * 0.00f;
					rect.right = width * 1.00f - right_margin;
					rect.top = height * 0.02f;
					rect.bottom = height * 0.86f;
					break;
				case 110:
					rect.left = left_margin + width * 0.00f;
					rect.right = width * 1.00f - right_margin;
					rect.top = height * 0.02f;
					rect.bottom = height * 0.86f;
					break;
				case 111:
					rect.left = left_margin + width * 0.5f;
					rect.right = width * 1.00f - right_margin;
					rect.top = height * 0.03f;
					rect.bottom = height * 0.86f;
					break;
				case 200:
					rect.left = left_margin + width * 0.00f;
					rect.right = width * 1.00f - right_margin;
					rect.top = height * 0.02f;
					rect.bottom = height * 0.7f;
					break;
				case 301:
					rect.left = left_margin + width * 0.083f;
					rect.right = width * 0.983f - right_margin;
					rect.top = height * 0.03f;
					rect.bottom = height * 0.11f;
					break;
				// An id missing from the reversed table, such as 104 or 212, falls through here
				// and returns a RectF with all four edges zero, not null.
				default:
					break;
				}
			} else {
				// The normal table uses pure fractions with no margins: for width 1000 and height
				// 500, id 100 gives left 83, right 983, top 5, bottom 350. It also knows ids 104,
				// 112 to 114 and 212 to 215, which the reversed table lacks.
				switch (index) {
				case 0:
					rect.left = width * 0.00f;
					rect.right = width * 0.082f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.7f;
					break;
				case 1:
					rect.left = width * 0.00f;
					rect.right = width * 0.082f;
					rect.top = height * 0.77f;
					rect.bottom = height * 1.00f;
					break;
				case 2:
					rect.left = width * 0.00f;
					rect.right = width * 1.00f;
					rect.top = height * 0.7f;
					rect.bottom = height * 0.78f;
					break;
				case 3:
					rect.left = width * 0.92f;
					rect.right = width * 1.00f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.7f;
					break;
				case 4:
					rect.left = width * 0.083f;
					rect.right = width * 0.983f;
					rect.top = height * 0.79f;
					rect.bottom = height * 1f;
					break;
				case 5:
					rect.left = width * 0.083f;
					rect.right = width * 0.918f;
					rect.top = height * 0.79f;
					rect.bottom = height * 1f;
					break;
				case 6:
					rect.left = width * 0.0f;
					rect.right = width * 1.0f;
					rect.top = height * 0.86f;
					rect.bottom = height * 0.94f;
					break;
				case 7:
					rect.left = width * 0.00f;
					rect.right = width * 0.082f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.86f;
					break;
				case 100:
					rect.left = width * 0.083f;
					rect.right = width * 0.983f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.7f;
					break;
				case 101:
					rect.left = width * 0.083f;
					rect.right = width * 0.983f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.08f;
					break;
				case 104:
					rect.left = width * 0.083f;
					rect.right = width * 0.983f;
					rect.top = height * 0.1f;
					rect.bottom = height * 0.7f;
					break;
				case 108:
					rect.left = width * 0.083f;
					rect.right = width * 0.983f;
					rect.top = height * 0.77f;
					rect.bottom = height * 0.85f;
					break;
				case 109:
					rect.left = width * 0.083f;
					rect.right = width * 0.983f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.86f;
					break;
				case 110:
					rect.left = width * 0.083f;
					rect.right = width * 0.917f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.86f;
					break;
				case 111:
					rect.left = width * 0.918f;
					rect.right = width * 1.00f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.86f;
					break;
				case 112:
					rect.left = width * 0.083f;
					rect.right = width * 0.917f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.63f;
					break;
				case 113:
					rect.left = width * 0.f;
					rect.right = width * 0.082f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.63f;
					break;
				case 114:
					rect.left = width * 0.918f;
					rect.right = width * 1.00f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.63f;
					break;
				case 200:
					rect.left = width * 0.083f;
					rect.right = width * 0.918f;
					rect.top = height * 0.01f;
					rect.bottom = height * 0.7f;
					break;
				case 212:
					rect.left = width * 0.f;
					rect.right = width * 1.f;
					rect.top = height * 0.63f;
					rect.bottom = height * 0.714f;
					break;
				case 213:
					rect.left = width * 0.083f;
					rect.right = width * 0.917f;
					rect.top = height * 0.714f;
					rect.bottom = height * 0.909f;
					break;
				case 214:
					rect.left = width * 0.f;
					rect.right = width * 0.082f;
					rect.top = height * 0.714f;
					rect.bottom = height * 0.909f;
					break;
				case 215:
					rect.left = width * 0.083f;
					rect.right = width * 0.917f;
					rect.top = height * 0.694f;
					rect.bottom = height * 0.774f;
					break;
				case 301:
					rect.left = width * 0.083f;
					rect.right = width * 0.983f;
					rect.top = height * 0.95f;
					rect.bottom = height * 0.99f;
					break;
				// Unknown ids here also yield an all-zero RectF.
				default:
					break;
				}
			}
		} else {
			Logger2.e(tag, "window width or height has not been initialized");
		}
		return rect;
	}
}
