/*
 * Turns minute-level price data into GL vertex and color buffers for a trend chart: a real-price
 * path, an average-price path, volume bars, a previous-close marker, grid lines and axis labels.
 * transCanvasData walks each point once, stepping x by a fixed per-point width from KLineConfig,
 * and scales prices and volumes against display ranges and canvas windows inherited from
 * BasicMinuteDataParser. For the MINUTES chart type it first calls transMinuteTimeline to add time
 * labels and dividers; for FIVEDAYS it adds a date label and divider whenever the date changes. In
 * any other mode the paths are split into arrays of at most 61 points each.
 */
package com.selnotix.cwealth.portfolio.data.parser;

import com.selnotix.cwealth.portfolio.data.klinedata.KLineMinuteEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.TimeLine;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.shape.data.MinuteRenderData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PathLists;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.shape.data.VertexPair;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AStockMinuteDataParser extends BasicMinuteDataParser {
	private static final String TAG = AStockMinuteDataParser.class
			.getSimpleName();

	/**
	 * Depth given to average-price vertices; the real price uses 0.4, volume bars 0 and dividers
	 * -1, so each layer has its own z.
	 */
	private static final float AVG_PRICE_TREND_Z = 0.5F;

	/**
	 * Fills every buffer in one pass over the first mMinutesDataSize entries of minuteData, which
	 * must hold at least that many points. Dividers, labels and volume bars go into inherited
	 * fields, while the price and average paths, the pixel line and the previous-close marker come
	 * back in the result.
	 */
	@Override
	protected MinuteRenderData transCanvasData(KLineMinuteEntity klineData,
			List<TimeLine> minuteData, TrendChartParams chartParams) {
		float textSize = ChartTheme.textSizeSmall;
		if (chartParams.isStaticChart()) {
			textSize = ChartTheme.textSizeTiny;
		}
		// GL units per unit of price, used for both the average and the real price lines; e.g.
		// window bottom 0.2, top 0.8 and prices 10 to 12 give 0.3, so a price of 11 plots at 0.5.
		float minutesAvgPriceUnit = (mGlMinutesCanvasWindow.top - mGlMinutesCanvasWindow.bottom)
				/ (mMaxDisplayPrice - mMinDisplayPrice);
		// The same scale in pixels, used for the 2D update line.
		float minutesUnitY = mMinutesCanvasWindow.height()
				/ (mMaxDisplayPrice - mMinDisplayPrice);

		// Initialize for the case that mMaxDisplayPrice is 0.
		if (mMaxDisplayPrice == 0) {
			// With zero scales every price point falls on the panel bottom.
			minutesUnitY = 0;
			minutesAvgPriceUnit = 0;
		}

		// Pixel step per point; mMinutesSpace below is the matching GL step, and both come from
		// the same point count.
		float minutesUnitX = mMinutesCanvasWindow.width()
				/ KLineConfig.getPointCount(chartParams.getChartType(),
						chartParams.isStaticChart(),
						chartParams.getExchangeType(),
						chartParams.getDerivativeType());

		List<float[]> messLinesVerticesList = new ArrayList<float[]>();
		List<float[]> messLinesColorsList = new ArrayList<float[]>();

		List<float[]> avgPriceVerticesList = new ArrayList<float[]>();
		List<float[]> avgPriceColorsList = new ArrayList<float[]>();

		// number of points held by each price path segment
		int avgCount;
		// In MINUTES mode each list holds one array sized for all points, so j never leaves 0.
		if (chartParams.getChartType() == ChartType.MINUTES) {
			avgCount = mMinutesDataSize;

			avgPriceVerticesList.add(new float[mMinutesDataSize * 3]);
			avgPriceColorsList.add(new float[mMinutesDataSize * 4]);
			messLinesVerticesList.add(new float[mMinutesDataSize * 3]);
			messLinesColorsList.add(new float[mMinutesDataSize * 4]);
		} else {
			// Example: 150 points give two full 61-point segments plus one segment of 28.
			avgCount = 61;

			int avgPriceCount = mMinutesDataSize / avgCount;
			int avgRemainedCount = mMinutesDataSize % avgCount;

			for (int i = 0; i < avgPriceCount; i++) {
				avgPriceVerticesList.add(new float[avgCount * 3]);
				avgPriceColorsList.add(new float[avgCount * 4]);
				messLinesVerticesList.add(new float[avgCount * 3]);
				messLinesColorsList.add(new float[avgCount * 4]);
			}
			if (avgRemainedCount != 0) {
				avgPriceVerticesList.add(new float[avgRemainedCount * 3]);
				avgPriceColorsList.add(new float[avgRemainedCount * 4]);
				messLinesVerticesList.add(new float[avgRemainedCount * 3]);
				messLinesColorsList.add(new float[avgRemainedCount * 4]);
			}
		}

		// Two pixel floats (x, y) per point, plus four for the two closing points written after
		// the loop.
		float[] mUpdateLineVertices = new float[mMinutesDataSize * 2 + 4];
		mMinutesSpace = (mGlMinutesCanvasWindow.right - mGlMinutesCanvasWindow.left)
				/ KLineConfig.getPointCount(chartParams.getChartType(),
						chartParams.isStaticChart(),
						chartParams.getExchangeType(),
						chartParams.getDerivativeType());
		Logger2.debug(TAG, "mMinutesSpace = " + mMinutesSpace + "displayDataSum = "
				+ KLineConfig.getPointCount(chartParams.getChartType(),
						chartParams.isStaticChart(),
						chartParams.getExchangeType(),
						chartParams.getDerivativeType()));

		// Each volume bar spans 60% of the point step, leaving a gap before the next bar.
		float historyVolumnWidth = mMinutesSpace * 0.6F;
		float mMinutesX = mGlMinutesCanvasWindow.left;
		float mMinutesXwithoutunit = 0F;

		// Only MINUTES gets fixed time labels; FIVEDAYS gets date labels inside the loop.
		// transMinuteTimeline reads mMinutesSpace, so it must run after mMinutesSpace is set
		// above.
		if (chartParams.getChartType() == ChartType.MINUTES) {
			transMinuteTimeline(chartParams, mMessLinesVertices);
		}
		Logger2.debug(TAG, "transCanvasData::mMinutesDataSize = "
				+ mMinutesDataSize);
		TimeLine minuteDatum;
		int index;
		int offsetIndex = 0;
		int dateIndex = 0;
		// Starting at 0 makes a nonzero first date count as a change, so the first day gets its
		// label and divider.
		int mDate = 0;
		int j = 0;
		for (int i = 0; i < mMinutesDataSize; i++) {
			minuteDatum = minuteData.get(i);
			index = i * 3;

			int indexForEveryColor = i * 4;
			// Moves to the next segment once i reaches its start; with 61-point segments, i = 61
			// sets j to 1 and offsetIndex to 0.
			if ((i - j * avgCount) == avgCount) {
				j = j + 1;
			}

			Logger2.debug(TAG, "avgInterval = " + avgCount + " avgCount = " + j
					+ " i = " + i);
			// Float offset inside the current segment's arrays, so each segment's arrays restart
			// at 0.
			offsetIndex = index - (j * avgCount) * 3;

			int offsetIndexCol = indexForEveryColor - (j * avgCount) * 4;

			// each volume bar takes 6 vertices (3 floats) and 6 colors (4 floats)
			int volumnIndex = i * 18;
			int volumnColorIndex = i * 24;

			// add date
			if (chartParams.getChartType() == ChartType.FIVEDAYS) {
				// A date change draws dividers at the current x in both panels and centres a label
				// in its fifth of the width: with width 500 and dateIndex 2, labelX = left + 200 +
				// 50 - half the text width.
				if (mDate != minuteDatum.date) {
					mDate = minuteDatum.date;
					String dateStr = ChartTextUtils.formatMonthDay(mDate);

					float xOffset = ChartTextUtils.getTextHalfWidth(dateStr,
							textSize);

					float labelX = mMinutesCanvasWindow.left
							+ (mMinutesCanvasWindow.width() / 5.0f)
							* dateIndex + (mMinutesCanvasWindow.width() / 10)
							- xOffset;
					mMessLinesVertices.add(VertexBuilder.createVerticalLine(
							mMinutesX, mGlMinutesCanvasWindow.top,
							mGlMinutesCanvasWindow.bottom, -1f));
					mMessLinesVertices.add(VertexBuilder.createVerticalLine(
							mMinutesX, mGlVoumeCanvasWindow.top,
							mGlVoumeCanvasWindow.bottom, -1f));
					Logger2.debug(TAG, "mDate = " + mDate + " startPointX = "
							+ mMinutesX);
					mHorizontalPanelLabels.add(new LabelItem(dateStr, labelX,
							mInHoriPanelMiddleHeightOffset, textSize,
							-11908534));
					dateIndex++;
				}
			}

			float mLineY = mGlMinutesCanvasWindow.bottom
					+ (float) ((minuteDatum.avgPrice - mMinDisplayPrice) * minutesAvgPriceUnit);

			VertexBuilder.setPoint(avgPriceVerticesList.get(j), offsetIndex,
					mMinutesX, mLineY, AVG_PRICE_TREND_Z);
			VertexBuilder.setRgba(avgPriceColorsList.get(j), offsetIndexCol,
					ChartTheme.colorMarigold);

			// real price item
			VertexBuilder.setPoint(messLinesVerticesList.get(j), offsetIndex,
					mMinutesX, (float) (mGlMinutesCanvasWindow.bottom + (minuteDatum.price - mMinDisplayPrice)
							* minutesAvgPriceUnit), 0.4f);
			VertexBuilder.setRgba(messLinesColorsList.get(j), offsetIndexCol,
					ChartTheme.colorCornflower);

			// The pixel line measures y down from the top, so a higher price gives a smaller y.
			mUpdateLineVertices[i * 2] = mMinutesXwithoutunit;
			mUpdateLineVertices[i * 2 + 1] = mMinutesCanvasWindow.height()
					- (float) ((minuteDatum.price - mMinDisplayPrice) * minutesUnitY);
			Logger2.debug(TAG, "transCanvasData::minuteData.volume = "
					+ minuteDatum.volume + " mMinVolume = " + mMinVolumn
					+ " mMaxVolume = " + mMaxVolumn);
			// set volume point
			float top = 0;
			// A volume at or under the minimum gets a zero-height bar at the panel bottom.
			if ((minuteDatum.volume - mMinVolumn) <= 0) {
				Logger2.debug(TAG,
						"transCanvasData::minuteData.volume - mMinVolumn <= 0");
				top = mGlVoumeCanvasWindow.bottom;
			} else {
				Logger2.debug(TAG,
						"transCanvasData::minuteData.volume - mMinVolumn > 0");
				top = (float) (mGlVoumeCanvasWindow.bottom + mVolumeHeightUnit
						* (minuteDatum.volume - mMinVolumn));
				Logger2.debug(TAG, "mVolumeHeightUnit = " + mVolumeHeightUnit
						+ " minuteData.volume - mMinVolumn = "
						+ (minuteDatum.volume - mMinVolumn)
						+ " mGlVoumeCanvasWindow.bottom = "
						+ mGlVoumeCanvasWindow.bottom);
			}
			// A positive volume is lifted to at least 0.01 above the bottom so its bar stays
			// visible.
			if (minuteDatum.volume > 0 && (top - mGlVoumeCanvasWindow.bottom) < 0.01F) {
				top = mGlVoumeCanvasWindow.bottom + (float) 0.01;
			}

			Logger2.debug(TAG, "volumeTop = " + top);
			// Writes this point's quad into its 18-float slot, so the shared arrays must hold room
			// for mMinutesDataSize bars.
			VertexBuilder.setQuadVertices(mVolumeCanvasRecVerticesArray,
					volumnIndex, mMinutesX, top, mMinutesX
							+ historyVolumnWidth,
					mGlVoumeCanvasWindow.bottom, 0.0F);
			VertexBuilder.repeatRgba6(mVolumeCanvasRecColorsArray,
					volumnColorIndex, ChartTheme.colorSteel);

			// Both x positions advance by one step, GL and pixel, so they stay in line point for
			// point.
			mMinutesX += mMinutesSpace;
			mMinutesXwithoutunit += minutesUnitX;
		}

		// build previous close position line
		float previousClosePixelY = mGlMinutesCanvasWindow.bottom
				+ (float) ((klineData.getPreClose() - mMinDisplayPrice) * minutesAvgPriceUnit);
		// The previous close is drawn as a row of tiles across the full panel width, at depth
		// -0.5.
		VertexPair preCloseVertices = VertexBuilder.buildTiledRects(0.04f,
				0.03f, mGlMinutesCanvasWindow.left, mGlMinutesCanvasWindow.right,
				previousClosePixelY, -0.5f, ChartTheme.colorYellow);

		/* add end vertical line */
		mUpdateLineVertices[mMinutesDataSize * 2] = mMinutesXwithoutunit - minutesUnitX;
		// The two extra points drop from the last price point to one pixel above the bottom and
		// run back to x 0; mMinutesXwithoutunit - minutesUnitX is the last point's x.
		mUpdateLineVertices[mMinutesDataSize * 2 + 1] = (int) mMinutesCanvasWindow
				.height() - 1;

		mUpdateLineVertices[mMinutesDataSize * 2 + 2] = 0F;
		mUpdateLineVertices[mMinutesDataSize * 2 + 3] = (int) mMinutesCanvasWindow
				.height() - 1;

		// Grid lines are appended after the time and date dividers.
		transCanvasGrid(chartParams, mMessLinesVertices, mMessLinesColors);
		// The background quad, at depth -1.8, covers the whole minute window with unit texture
		// coordinates.
		return new MinuteRenderData(new PathLists(messLinesVerticesList,
				messLinesColorsList), new PathLists(avgPriceVerticesList,
				avgPriceColorsList), mUpdateLineVertices, new VertexPair(
				VertexBuilder.createRectVertices(mGlMinutesCanvasWindow,
						-1.8f), VertexBuilder.getUnitTexCoords()), false,
				preCloseVertices, new PathLists(mMessLinesVertices,
						mMessLinesColors));

	}

	/**
	 * Adds five time labels from KLineConfig.TIME_LABELS_FULL, which needs at least five entries,
	 * and vertical dividers at points 60, 120 and 180 in both the minute and volume panels.
	 */
	@Override
	protected void transMinuteTimeline(TrendChartParams chartParams,
			List<float[]> messLinesVerticesList) {
		String[] xLable = KLineConfig.TIME_LABELS_FULL;
		float textSize = ChartTheme.textSizeSmall;
		if (chartParams.isStaticChart()) {
			textSize = ChartTheme.textSizeTiny;
		}

		// first label at the left edge
		float startX = mGlMinutesCanvasWindow.left;
		// Label x values are GL coordinates converted to pixels using the renderer's surface width
		// and aspect ratio.
		float labelX = ChartTextUtils.toPixelCoordinate(
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio, startX);
		String label = xLable[0];
		mHorizontalPanelLabels.add(new LabelItem(label, labelX,
				mInHoriPanelMiddleHeightOffset, textSize,
				-11908534)); // set start x

		// label after 60 points
		label = xLable[1];
		// Example: with mMinutesSpace 0.01 and a left edge of -1, this divider sits at -0.4.
		float midPointX = mGlMinutesCanvasWindow.left + mMinutesSpace * 60f;
		float pixelMidPointX = ChartTextUtils.toPixelCoordinate(
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio, midPointX);
		messLinesVerticesList.add(VertexBuilder.createVerticalLine(
				midPointX, mGlMinutesCanvasWindow.top,
				mGlMinutesCanvasWindow.bottom, -1F));
		messLinesVerticesList.add(VertexBuilder.createVerticalLine(
				midPointX, mGlVoumeCanvasWindow.top, mGlVoumeCanvasWindow.bottom,
				-1F));
		// Middle labels are centred on their divider by subtracting half the text width.
		mHorizontalPanelLabels.add(new LabelItem(label, pixelMidPointX
				- ChartTextUtils.getTextHalfWidth(label, textSize),
				mInHoriPanelMiddleHeightOffset, textSize,
				-11908534)); // set middle x

		// label after 120 points
		label = xLable[2];
		midPointX = mGlMinutesCanvasWindow.left + mMinutesSpace * 120f;
		pixelMidPointX = ChartTextUtils.toPixelCoordinate(
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio, midPointX);
		messLinesVerticesList.add(VertexBuilder.createVerticalLine(
				midPointX, mGlMinutesCanvasWindow.top,
				mGlMinutesCanvasWindow.bottom, -1F));
		messLinesVerticesList.add(VertexBuilder.createVerticalLine(
				midPointX, mGlVoumeCanvasWindow.top, mGlVoumeCanvasWindow.bottom,
				-1F));
		mHorizontalPanelLabels.add(new LabelItem(label, pixelMidPointX
				- ChartTextUtils.getTextHalfWidth(label, textSize),
				mInHoriPanelMiddleHeightOffset, textSize,
				-11908534)); // set middle x

		// label after 180 points
		label = xLable[3];
		midPointX = mGlMinutesCanvasWindow.left + mMinutesSpace * 180f;
		pixelMidPointX = ChartTextUtils.toPixelCoordinate(
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio, midPointX);
		messLinesVerticesList.add(VertexBuilder.createVerticalLine(
				midPointX, mGlMinutesCanvasWindow.top,
				mGlMinutesCanvasWindow.bottom, -1F));
		messLinesVerticesList.add(VertexBuilder.createVerticalLine(
				midPointX, mGlVoumeCanvasWindow.top, mGlVoumeCanvasWindow.bottom,
				-1F));
		mHorizontalPanelLabels.add(new LabelItem(label, pixelMidPointX
				- ChartTextUtils.getTextHalfWidth(label, textSize),
				mInHoriPanelMiddleHeightOffset, textSize,
				-11908534)); // set middle x

		// last label at the right edge
		label = xLable[4];
		// The last label is right-aligned to the pixel window edge by subtracting its full text
		// width.
		mHorizontalPanelLabels.add(new LabelItem(label, mMinutesCanvasWindow.right
				- ChartTextUtils.getTextWidth(label, textSize),
				mInHoriPanelMiddleHeightOffset, textSize,
				-11908534)); // set end x
	}
}
