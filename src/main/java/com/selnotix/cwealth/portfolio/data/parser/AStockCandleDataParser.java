/*
 * Turns one K-line candle entity into the vertex, color and label buffers for a candle chart:
 * price labels for the left upper panel, a horizontal time-label panel, and the candle canvas with
 * bodies, wicks, close line, MA5/MA10/MA20 polylines, a second-series line, event squares, grid
 * and a scroll-loading label. The lower volume panel is built by a CandleVolumeDataParser that
 * parseData creates and feeds one candle at a time. parseData must run first, because it stores
 * the price ranges, the bottom parser and the static panel windows that the other methods read.
 * addHoldingData and removeHoldingData later add or clear a crosshair indicator on the group
 * parseData returned. mCanvasStartPointX is shared state: the candle loop advances it, and
 * addEvents, getTimeLineX and getLoadingLabel read its current value.
 */
package com.selnotix.cwealth.portfolio.data.parser;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.data.klinedata.Event;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineCandleEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.Kline;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.gl.GLRect;
import com.selnotix.cwealth.portfolio.graphics.gl.MeshData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.DetailedLayerGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.IndicatorGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemListBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.KLineRenderData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LayerWrapper;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PathLists;
import com.selnotix.cwealth.portfolio.graphics.shape.data.StringsLabel;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.shape.data.VertexPair;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AStockCandleDataParser extends BasicCandleDataParser {

	private static final String TAG = MarketStatDataParser.class
			.getSimpleName();

	/**
	 * Share of each candle slot that the body fills. For example, a slot 0.1 wide gives a body
	 * 0.08 wide and a 0.02 gap to the next body.
	 */
	private static final float CANDLE_WIDTH_RATIO = 0.8F;

	/**
	 * Depths that order the layers: the canvas background is lowest at -1.8, then the grid at -1,
	 * wicks and bodies at 0, MA and close lines at 1, panels and labels near 1.5, the holding
	 * circle at 1.91 and the crosshair lines and labels at 2.
	 */
	private static final float WICK_Z = 0.0F;

	private static final float CANDLE_Z = 0.0F;

	private static final float GRID_Z = -1.0F;

	private static final float MA_LINE_Z = 1.0F;

	private static final float LEFT_UPPER_PANEL_Z = 1.51F;

	private static final float HOLDING_LINE_Z = 2.0F;

	private final float HOLDING_CIRCLE_Z = 1.91F;

	private static final float HOLDING_INDICATOR_LABEL_Z = 2.0F;

	/**
	 * Radius of the holding-point circle, given in the same normalized units as the canvas
	 * vertices and passed to MeshData.
	 */
	private final float HOLDING_CIRCLE_RADIUS = 0.02F;

	private static final float EVENT_Z = 1.5F;

	private static final float EVENT_LABEL_Z = 1.5F;

	private static final float LOADING_LABEL_Z = 1.5F;

	private static final float HORI_PANEL_Z = 1.5F;

	private static final float CANDLE_CANVAS_Z = -1.8F;

	/**
	 * Text metrics are computed once, when the class loads, from the theme sizes. TEXT_HEIGHT is
	 * the padded half height and serves as the top baseline offset. TEXT_DESCENT is subtracted to
	 * keep the bottom label inside its panel.
	 */
	private static final int DEFAULT_TEXT_SIZE = ChartTheme.textSizeSmall;

	private static final float TEXT_DESCENT = ChartTextUtils
			.getDescentDp(DEFAULT_TEXT_SIZE);

	private static final float TEXT_HEIGHT = ChartTextUtils
			.getPaddedHalfHeight(DEFAULT_TEXT_SIZE);

	private static final int DEFAULT_SMALL_TEXT_SIZE = ChartTheme.textSizeTiny;

	private static final float SMALL_TEXT_HEIGHT = ChartTextUtils
			.getPaddedHalfHeight(DEFAULT_SMALL_TEXT_SIZE);

	/**
	 * Number of candles in the first K-line list. It sizes every per-candle vertex and color array
	 * in getCandleCanvasData.
	 */
	private int mCandleDataSize;

	/**
	 * Lower bound of the price range that is mapped onto the canvas height. parseData sets it to 0
	 * when it equals mMaxPrice, so the scale never divides by a zero range.
	 */
	private float mMinPrice;

	private float mMaxPrice;

	/**
	 * Range of the second series, drawn by setLine. The same zero-range rule applies as for the
	 * main prices.
	 */
	private float mMin2;

	private float mMax2;

	/**
	 * Left x of the current candle slot in normalized coordinates. It starts at the canvas left
	 * plus any scroll shift and grows by one slot width per candle.
	 */
	private float mCanvasStartPointX;

	private BasicCandleBottomDataParser mBottomDataParser;

	/**
	 * These windows are static, so every instance shares them. getHoriData and getCandleCanvasData
	 * overwrite them, and later helpers read whatever the last parse stored.
	 */
	private static RectF mHorizontalPanelWindow;

	private static GLRect mGlCandleCanvasWindow;

	static {
		Logger2.debug(TAG, "DEFAULT_TEXT_SIZE = " + DEFAULT_TEXT_SIZE
				+ " TEXT_DESCENT = " + TEXT_DESCENT + " TEXT_HEIGHT = "
				+ TEXT_HEIGHT + " DEFAULT_SMALL_TEXT_SIZE = "
				+ DEFAULT_SMALL_TEXT_SIZE + " SMALL_TEXT_HEIGHT = "
				+ SMALL_TEXT_HEIGHT);

	}

	/**
	 * Order matters here: the price ranges are stored first, then the bottom grid is parsed, then
	 * the panels are built, and the candle canvas is built last. The canvas loop reads
	 * mHorizontalPanelWindow from getHoriData and passes each candle to the bottom parser.
	 */
	@Override
	public DetailedLayerGroup parseData(KLineCandleEntity rawData,
			TrendChartParams params) {
		// dataList2 may be null or empty. The candle loop then skips the second series.
		List<Mash> dataList = rawData.getKLineArray();
		List<Mash> dataList2 = rawData.getKLineArray2();
		mCandleDataSize = dataList.size();
		// store the max & min value
		mMinPrice = rawData.getMinPrice();
		mMaxPrice = rawData.getMaxPrice();
		mMin2 = rawData.getMin2();
		mMax2 = rawData.getMax2();
		Logger2.debug(TAG, "parseData::" + "mMinPrice = " + mMinPrice
				+ " mMaxPrice = " + mMaxPrice + " mMin2 = " + mMin2 + " mMax2 = " + mMax2);
		// With a flat range, for example every price at 10, the minimum becomes 0. The range is
		// then 0..10 and prices plot at full height instead of dividing by zero.
		if (mMaxPrice == mMinPrice)
			mMinPrice = 0F;
		if (mMax2 == mMin2)
			mMin2 = 0F;
		// The indicator range for the volume panel gets the same flat-range treatment before it
		// goes to the bottom parser.
		double maxIndicator = rawData.getMaxIndicator();
		double minIndicator = rawData.getMinIndicator();
		if (maxIndicator == minIndicator)
			minIndicator = 0;

		TrendChartView.ChartType type = params.getChartType();

		Logger2.debug(TAG, "parseData::chartType = " + type);
		
		// A fresh bottom parser is made on each call, and its grid is parsed before the candle
		// loop calls parseMashData on it.
		mBottomDataParser = new CandleVolumeDataParser(params,
				mCandleDataSize, maxIndicator, minIndicator);
		
		mBottomDataParser.parseGridData();

		// getHoriData receives this list, and getCandleCanvasData then adds one time label to it
		// for each candle that has an interval string.
		ArrayList<LabelItem> texts = new ArrayList<LabelItem>();
		
		LayerWrapper layer1 = getLeftUpperPanelLabel(params);

		LayerWrapper hori = getHoriData(texts, params);

		KLineRenderData group = getCandleCanvasData(rawData, dataList, dataList2,
				params, texts);

		// The last argument is null. The holding indicator is attached later by addHoldingData
		// through the KLineRenderData.
		DetailedLayerGroup candleData = new DetailedLayerGroup(
				mBottomDataParser.getBottomCanvasData(), layer1,
				mBottomDataParser.getLeftLowerPanelData(), hori, group, null);

		return candleData;
	}

	@Override
	public void addHoldingData(DetailedLayerGroup param, KLineCandleEntity rawData, TrendChartParams params, int index,
			float yValue) {
		
		// If the built group has no vertices, nothing was parsed to point at, so the method
		// returns without changing anything.
		if(param.getGroup().getGridVertices().getVertices().length == 0)
			return;
		

		KLineRenderData group = param.getGroup();
		int dataSize = rawData.getKLineArray().size();
		Mash dateUtils = rawData.getKLineArray().get(index);
		// Decides which half of the chart the held candle is in. With at least 20 candles, or when
		// scrolled, the threshold is half the candle count, taken from the texture vertex array at
		// 6 floats per candle. For example, 60 candles give 360 floats and a threshold of 30, so
		// index 31 counts as beyond. Otherwise the threshold is 20, so with 10 unscrolled candles
		// no index qualifies.
		boolean isBeyondMiddle = index > (dataSize >= 20 || params.getScrollOffset() != 0 ? (group.getCandleTextures()
				.getVertices().length / 6 / 2) : 20);

		// The same flag also picks the alignment of the event labels in getHoldingEventLabel:
		// padded left when true, right-aligned when false.
		group.setVisible(isBeyondMiddle);

		// The circle marker is centred on the index-th vertex of the group's grid vertices, so
		// index must lie within the candle list.
		float lastReferX = VertexBuilder.getVertexX(group.getGridVertices()
				.getVertices(), index);
		float lastReferY = VertexBuilder.getVertexY(group.getGridVertices()
				.getVertices(), index);
		// The indicator combines the volume panel's holding label, the candle's event labels (null
		// when it has none) and a circle mesh at the held point.
		IndicatorGroup indicator = new IndicatorGroup(
				mBottomDataParser.getHoldingLabel(dateUtils, isBeyondMiddle),
				getHoldingEventLabel(rawData, index, isBeyondMiddle),
				new MeshData(new float[] {
						lastReferX, lastReferY, HOLDING_CIRCLE_Z},
						ChartTheme.colorInk, 720, HOLDING_CIRCLE_RADIUS));

		// Adds the crosshair axes and the close-price and change-percent boxes to the indicator
		// before it is attached to the group.
		setHoldingLines(group, rawData, params, index, yValue, indicator);

		group.setIndicatorGroup(indicator);

		// For day, week and month charts, the MA label switches to the values of the held candle.
		// removeHoldingData switches it back to the last candle.
		if (isNeedMAIntroduce(params)) {
			group.setPriceLabels(getMaLabel(rawData.getKLineArray(), index));
		}
	}

	/**
	 * Returns false only when param is null. Otherwise it clears the indicator and, for MA chart
	 * types, restores the last candle's MA values and makes the group visible again.
	 */
	@Override
	public boolean removeHoldingData(DetailedLayerGroup param, KLineCandleEntity rawData, TrendChartParams params) {
		if (param == null) {
			Logger2.error(TAG, "processedData is null");
			return false;
		}

		// The group is dereferenced here before the null check below, so a null group fails at
		// this point.
		KLineRenderData group = param.getGroup();
		if(group.getIndicatorGroup() != null)
			group.setIndicatorGroup(null);
		if(group == null || rawData == null || rawData.getKLineArray() == null)
			return true;
		if (isNeedMAIntroduce(params)) {
			group.setPriceLabels(getMaLabel(rawData.getKLineArray(), rawData.getKLineArray().size() - 1));
			group.setVisible(true);
		}

		Logger2.debug(TAG, "removeHoldingData reset");
		return true;
	}

	/**
	 * True only for DAY_K, WEEK_K and MONTH_K. A null params gives false.
	 */
	public boolean isNeedMAIntroduce(TrendChartParams params) {
		boolean needed = false;
		if (params != null) {
			ChartType chartType = params.getChartType();
			if (chartType == ChartType.DAY_K || chartType == ChartType.MONTH_K
					|| chartType == ChartType.WEEK_K) {
				needed = true;
			}
		}
		return needed;
	}

	/**
	 * For the listed chart types, the static horizontal panel window is replaced from ChartLayout.
	 * For any other type, the value from an earlier parse is reused.
	 */
	private LayerWrapper getHoriData(
			List<LabelItem> texts, TrendChartParams params) {
		TrendChartView.ChartType type = params.getChartType();

		if (type == ChartType.MINUTES || type == ChartType.FIVEDAYS
				|| type == ChartType.ONEMONTH || type == ChartType.THREEMONTH
				|| type == ChartType.SIXMONTH || type == ChartType.ONEYEAR
				|| type == ChartType.TWOYEAR || type == ChartType.FIVEYEAR
				|| type == ChartType.DAY_K || type == ChartType.WEEK_K
				|| type == ChartType.MONTH_K)
			mHorizontalPanelWindow = ChartLayout.getChartRect(2);

		// The panel rect is converted to the renderer's normalized coordinates, and a textured
		// quad at HORI_PANEL_Z is built to carry the time labels.
		GLRect glCandleCanvasWindow = VertexBuilder.toNormalizedRect(
				mHorizontalPanelWindow, GLRenderer.surfaceWidth,
				GLRenderer.aspectRatio, GLRenderer.surfaceHeight,
				GLRenderer.orthoScale);

		float[] rect = VertexBuilder.createRectVertices(glCandleCanvasWindow,
				HORI_PANEL_Z);
		float[] uv = VertexBuilder.getUnitTexCoords();

		return new LayerWrapper(new ItemListBuffers(texts, rect, uv));
	}

	/**
	 * Builds every canvas buffer in a single pass over the candles. Two coordinate systems run
	 * side by side: normalized GL units for the vertices (colorArray, candleCandleSpace) and panel
	 * pixels for closeLines (tPriceScale, tCandleSpace).
	 */
	private KLineRenderData getCandleCanvasData(
			KLineCandleEntity rawData, List<Mash> candles, List<Mash> dataList2,
			TrendChartParams params, ArrayList<LabelItem> texts) {
		float tPriceScale;
		float secondPriceScale;

		Logger2.debug(
				TAG,
				"getCandleCanvasData::TrendChartParams.mChartType = "
						+ params.getChartType()
						+ " TrendChartParams.isStatic = "
						+ params.isStaticChart());

		TrendChartView.ChartType type = params.getChartType();
		RectF candleCanvasWindow = null;

		if (type == ChartType.MINUTES || type == ChartType.FIVEDAYS
				|| type == ChartType.ONEMONTH || type == ChartType.THREEMONTH
				|| type == ChartType.SIXMONTH || type == ChartType.ONEYEAR
				|| type == ChartType.TWOYEAR || type == ChartType.FIVEYEAR
				|| type == ChartType.DAY_K || type == ChartType.WEEK_K
				|| type == ChartType.MONTH_K)
			candleCanvasWindow = ChartLayout.getChartRect(100);

		// Stored statically because addGrid, addEvents, getLoadingLabel and setCandleLine all
		// place their vertices relative to this window.
		mGlCandleCanvasWindow = VertexBuilder.toNormalizedRect(
				candleCanvasWindow, GLRenderer.surfaceWidth,
				GLRenderer.aspectRatio, GLRenderer.surfaceHeight,
				GLRenderer.orthoScale);

		Logger2.debug(TAG, "getCandleCanvasData::" + "candleCanvasWindow = "
				+ candleCanvasWindow.toShortString()
				+ " mGlCandleCanvasWindow = " + mGlCandleCanvasWindow.toString()
				+ " windowWidth = " + ChartLayout.width + " windowHeight = "
				+ ChartLayout.height);

		List<float[]> rectBgs = new ArrayList<float[]>();
		List<float[]> linesList = new ArrayList<float[]>();
		List<float[]> timeRectList = new ArrayList<float[]>();
		List<float[]> timeLinesList = new ArrayList<float[]>();
		// Per-candle strides: a body takes 18 floats (six xyz vertices) with 24 color floats (six
		// RGBA), a wick takes 6 floats (two xyz points) with 8 color floats, and each line point
		// takes 3 position and 4 color floats. closeLines holds 2 pixel floats per candle plus 4
		// floats for two closing points.
		float[] candle = new float[mCandleDataSize * 3 * 6];
		float[] topLinesList = new float[mCandleDataSize * 4 * 6];
		float[] bottomLines = new float[mCandleDataSize * 2 * 3];
		float[] topLines = new float[mCandleDataSize * 4 * 2];
		float[] ma5VerticesList = new float[mCandleDataSize * 1 * 3];
		float[] ma5TexturesList = new float[mCandleDataSize * 1 * 4];
		float[] ma10VerticesList = new float[mCandleDataSize * 1 * 3];
		float[] ma10TexturesList = new float[mCandleDataSize * 1 * 4];
		float[] ma20VerticesList = new float[mCandleDataSize * 1 * 3];
		float[] ma20TexturesList = new float[mCandleDataSize * 1 * 4];
		float[] closeVertices = new float[mCandleDataSize * 1 * 3];
		float[] closeTextures = new float[mCandleDataSize * 1 * 4];
		float[] vertices2 = new float[mCandleDataSize * 1 * 3];
		float[] textures2 = new float[mCandleDataSize * 1 * 4];
		float[] closeLines = new float[mCandleDataSize * 2 + 4];

		float colorArray;
		mCanvasStartPointX = 0;

		Logger2.debug(TAG, "params.getmScrollOffset() = "
				+ params.getScrollOffset());
		// A negative scroll offset moves the first slot right by that fraction of the width. For
		// example, offset -0.25 on a GL width of 2 starts at left + 0.5. startPoints applies the
		// same shift in pixels.
		float startPoints = 0;
		if (params.getScrollOffset() < 0) {
			mCanvasStartPointX = mGlCandleCanvasWindow.left
					- params.getScrollOffset()
					* (mGlCandleCanvasWindow.right - mGlCandleCanvasWindow.left);
			startPoints = 0 - params.getScrollOffset()
					* (candleCanvasWindow.right - candleCanvasWindow.left);
		} else
			mCanvasStartPointX = mGlCandleCanvasWindow.left;

		float candleRightMargin = mGlCandleCanvasWindow.right;
		float tCandleRightMargin = candleCanvasWindow.right;
		// A positive offset pulls the right edge left instead. For example, offset 0.25 on a pixel
		// width of 400 ends the candles 100 pixels early.
		if (params.getScrollOffset() > 0) {
			candleRightMargin = mGlCandleCanvasWindow.right
					- params.getScrollOffset()
					* (mGlCandleCanvasWindow.right - mGlCandleCanvasWindow.left);
			tCandleRightMargin = candleCanvasWindow.right
					- params.getScrollOffset()
					* (candleCanvasWindow.right - candleCanvasWindow.left);
		}

		// colorArray holds GL units per price unit. For example, a top of 0.8, a bottom of -0.4
		// and prices 10..20 give 0.12, so a price of 15 maps to -0.4 + 5 × 0.12 = 0.2. When the
		// maximum price is 0, both scales are 0 and everything sits on the bottom edge.
		if (mMaxPrice == 0.0F) {
			colorArray = 0;
			tPriceScale = 0;
		} else {
			colorArray = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom)
					/ (mMaxPrice - mMinPrice);
			tPriceScale = candleCanvasWindow.height() / (mMaxPrice - mMinPrice);
		}

		// Scale for the second series, measured from mMin2. A zero maximum gives a zero scale in
		// the same way.
		if (mMax2 == 0.0F) {
			secondPriceScale = 0;
		} else {
			secondPriceScale = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom)
					/ (mMax2 - mMin2);
		}

		float candleCandleSpace;
		float tCandleSpace;
		// Unscrolled charts with fewer than 20 candles still use 20 slots. For example, 5 candles
		// on a width of 2 get 0.1 each and fill only the left quarter. Otherwise the width is
		// split evenly across all candles.
		if (mCandleDataSize < 20 && params.getScrollOffset() == 0) {
			// fewer than 20 candles are laid out on a 20-slot grid
			candleCandleSpace = (candleRightMargin - mCanvasStartPointX) / 20;
			tCandleSpace = (tCandleRightMargin - (candleCanvasWindow.left + startPoints)) / 20;
		} else {
			candleCandleSpace = (candleRightMargin - mCanvasStartPointX)
					/ mCandleDataSize;
			tCandleSpace = (tCandleRightMargin - (candleCanvasWindow.left + startPoints))
					/ mCandleDataSize;
		}

		Logger2.debug(TAG, "mGlCandleCanvasWindow.right = "
				+ mGlCandleCanvasWindow.right + " mGlCandleCanvasWindow.left = "
				+ mGlCandleCanvasWindow.left + " candleRightMargin = "
				+ candleRightMargin + " mCanvasStartPointX = "
				+ mCanvasStartPointX + " candleCandleSpace = "
				+ candleCandleSpace);

		Logger2.debug(TAG, "candleCanvasWindow.right = \t"
				+ candleCanvasWindow.right + " candleCanvasWindow.left = "
				+ candleCanvasWindow.left + "tCandleRightMargin = "
				+ tCandleRightMargin + " tStartPoints = " + startPoints
				+ " tCandleSpace  = " + tCandleSpace
				+ " candleCanvasWindow.width() = " + candleCanvasWindow.width());

		float candleWidth = candleCandleSpace * CANDLE_WIDTH_RATIO;
		float candleWidth2 = tCandleSpace * CANDLE_WIDTH_RATIO;

		// offset is the body centre of the current slot. Wicks, close points and MA points are
		// placed on it.
		float offset = mCanvasStartPointX + candleWidth / 2;

		// The grid goes in before the loop so that its seven lines and fourteen colors lead
		// rectBgs and linesList. Each line added afterwards also adds exactly two colors, which
		// keeps the lists in step.
		addGrid(rectBgs, linesList, params);

		// Called while mCanvasStartPointX is still at the first slot, so the loading label ends at
		// the left edge of the first candle.
		ItemBuffers loadingGroup = getLoadingLabel(params);

		// Vertical centre for the time labels inside the horizontal panel. It needs the window
		// that getHoriData set earlier.
		float textHeight = ChartTextUtils.getMidpoint(
				mHorizontalPanelWindow.height(), TEXT_HEIGHT);

		// The MA arrays are filled compactly: only nonzero averages are written, so each polyline
		// starts at the first candle that has a value. The counts later trim the arrays.
		int ma5Count = 0;
		int ma10Count = 0;
		int ma20Count = 0;
		float closeX = candleWidth2 / 2 + startPoints;
		for (int k = 0; k < candles.size(); k++) {
			Mash candle0 = candles.get(k);
			Mash candle2 = null;
			// The second list is read at the same index k, so a non-empty dataList2 needs at least
			// as many entries as candles.
			if (dataList2 != null && dataList2.size() > 0)
				candle2 = dataList2.get(k);
			Kline kline = candle0.kline;
			int idx1 = k * 3 * 6;
			int idx2 = k * 4 * 6;
			int idx3 = k * 2 * 3;
			int idx4 = k * 2 * 4;
			int idx5 = k * 2;

			String interval2 = rawData.getIntervalList().get(k);

			// A non-null interval string marks a time boundary. It adds a vertical grid line at
			// the body centre, two line colors and a centred text label.
			if (interval2 != null) {
				rectBgs.add(VertexBuilder.createVerticalLine(
						mCanvasStartPointX + candleWidth / 2,
						mGlCandleCanvasWindow.top, mGlCandleCanvasWindow.bottom,
						GRID_Z));
				linesList.add(ChartTheme.colorInk);
				linesList.add(ChartTheme.colorInk);

				int textSize = DEFAULT_TEXT_SIZE;
				if (params.isStaticChart())
					textSize = DEFAULT_SMALL_TEXT_SIZE;

				float halfWidth = ChartTextUtils.getTextHalfWidth(interval2,
						textSize);

				// getTimeLineX converts the body centre to panel pixels and clamps it near the
				// edges. Subtracting the half width then turns that centre into the label's left
				// x.
				float efficientWidth = getTimeLineX(halfWidth, candleWidth / 2);

				texts.add(new LabelItem(interval2,
						efficientWidth - halfWidth, textHeight,
						textSize, -11908534));
			}

			// The close point is written at index k for every candle, unlike the compacted MA
			// arrays. A zero close sits on the canvas bottom.
			setCandleLine(candle0.kline.close, colorArray, closeVertices,
					closeTextures, k, offset, ChartTheme.colorCornflower);

			if(params.getChartType() == ChartType.DAY_K
					|| params.getChartType() == ChartType.WEEK_K
					|| params.getChartType() == ChartType.MONTH_K)
			{
				if (candle0.ma5.avgPrice.floatValue() != 0.0F)
				{
					setCandleLine(candle0.ma5.avgPrice, colorArray,
							ma5VerticesList, ma5TexturesList, ma5Count, offset,
							ChartTheme.colorBlue);
					ma5Count++;
				}
				if (candle0.ma10.avgPrice.floatValue() != 0.0F)
				{
					setCandleLine(candle0.ma10.avgPrice, colorArray,
							ma10VerticesList, ma10TexturesList, ma10Count, offset,
							ChartTheme.colorAmber);
					ma10Count++;
				}
				if (candle0.ma20.avgPrice.floatValue() != 0.0F)
				{
					setCandleLine(candle0.ma20.avgPrice, colorArray,
							ma20VerticesList, ma20TexturesList, ma20Count, offset,
							ChartTheme.colorPurple);
					ma20Count++;
				}
			}


			// The second series uses setLine, which measures from mMin2 with its own scale, so it
			// is plotted on an independent range.
			if (candle2 != null) {
				setLine(candle2.kline.close, secondPriceScale, vertices2,
						textures2, k, offset, ChartTheme.colorCoral);
			}

			// Pixel y grows downward from the top of the canvas. For example, a height of 300, a
			// minimum of 10, a scale of 30 px per unit and a close of 15 give 300 − 150 = 150.
			closeLines[idx5] = closeX;
			closeLines[idx5 + 1] = candleCanvasWindow.height()
					- (candle0.kline.close - mMinPrice) * tPriceScale;

			// Event squares are anchored to the current slot through mCanvasStartPointX, which is
			// why the call comes before the cursor advances.
			addEvents(params.isStaticChart(), candle0.event,
					candleWidth, timeRectList, timeLinesList);

			// candleTop comes from open and candleBottom from close, so either one can be higher.
			// The wick spans high to low.
			float candleTop = (kline.open - mMinPrice)
					* colorArray + mGlCandleCanvasWindow.bottom;
			float candleBottom = (kline.close - mMinPrice) * colorArray
					+ mGlCandleCanvasWindow.bottom;
			float wickTop = (kline.high - mMinPrice)
					* colorArray + mGlCandleCanvasWindow.bottom;
			float wickBottom = (kline.low - mMinPrice)
					* colorArray + mGlCandleCanvasWindow.bottom;

			float[] candleColor;

			Logger2.debug(TAG, "candleTop=" + candleTop + "candleBottom="
					+ candleBottom + "max=" + rawData.getMaxPrice());
			// When open equals close, the quad would have zero height. The y is moved by 0.005 GL
			// units (added when it is at or below 0.005, subtracted otherwise) so a thin bar still
			// shows.
			if (candleTop == candleBottom) {

				if (candleTop <= 0.005)
					candleTop = (float) (candleTop + 0.005);
				else
					candleTop = (float) (candleTop - 0.005);
			}
			// Close is compared with open first. If they are equal, it is compared with the
			// previous close. Only a candle unchanged on both counts gets slate gray.
			if (kline.close < kline.open)
				candleColor = ChartTheme.colorUp;
			else if (kline.close > kline.open)
				candleColor = ChartTheme.colorDown;
			else if (kline.close < kline.preClose)
				candleColor = ChartTheme.colorUp;
			else if (kline.close > kline.preClose)
				candleColor = ChartTheme.colorDown;
			else
				candleColor = ChartTheme.colorSlateGray;

			// The volume bar for the same slot is built from the same left x and body width, so
			// the two panels line up candle for candle.
			if (mBottomDataParser instanceof CandleVolumeDataParser)
				((CandleVolumeDataParser) mBottomDataParser)
						.parseMashData(candle0, k, mCanvasStartPointX,
								candleWidth, interval2,
								mCanvasStartPointX + candleWidth / 2);

			float bodyRight = mCanvasStartPointX + candleWidth;

			VertexBuilder.setQuadVertices(candle, idx1,
					mCanvasStartPointX, candleTop, bodyRight,
					candleBottom, CANDLE_Z);
			VertexBuilder.repeatRgba6(topLinesList, idx2, candleColor);
			VertexBuilder.setVerticalLine(bottomLines, idx3, offset,
					wickTop, wickBottom, WICK_Z);
			VertexBuilder.repeatRgba2(topLines, idx4, candleColor);

			// Both cursors advance by one slot. After the last candle they point one slot past the
			// end, which the closing points below rely on.
			mCanvasStartPointX += candleCandleSpace;
			offset = mCanvasStartPointX + candleWidth / 2;

			startPoints += tCandleSpace;
			closeX = candleWidth2 / 2 + startPoints;

		}

		// Two extra points close the close-price outline along the bottom edge, one pixel above
		// the height: first under the last candle's centre (closeX minus one slot), then at x 0.
		closeLines[mCandleDataSize * 2] = closeX - tCandleSpace;
		closeLines[mCandleDataSize * 2 + 1] = (int) candleCanvasWindow.height() - 1;
		closeLines[2 + mCandleDataSize * 2] = 0.0F;
		closeLines[2 + (mCandleDataSize * 2) + 1] = (int) candleCanvasWindow.height()
				- 1;

		VertexPair rectBgPair, linePair, priceLinePair, priceDottedLinePair, timeQuadPair, timeLinesPair;

		priceDottedLinePair = new VertexPair(closeVertices,
				closeTextures);
		priceLinePair = new VertexPair(vertices2, textures2);

		Logger2.debug(TAG, "ma5VerticesList.SIZE=" + ma5Count * 3);

		// Trimmed arrays sized by the number of MA points actually written. For example, 30
		// candles whose first 4 have no MA5 give 26 points.
		float ma5Vertices[] = new float[ma5Count * 3];
		float realMa5TexturesList[] = new float[ma5Count * 4];

		float ma10Vertices[] = new float[ma10Count * 3];
		float realMa10TexturesList[] = new float[ma10Count * 4];

		float ma20Vertices[] = new float[ma20Count * 3];
		float realMa20TexturesList[] = new float[ma20Count * 4];

		float realMa5VerticesList[] = getPartOfArray(ma5VerticesList, ma5Vertices);
		float realTexturesList[] = getPartOfArray(ma5TexturesList,
				realMa5TexturesList);

		float realMa10VerticesList[] = getPartOfArray(ma10VerticesList, ma10Vertices);
		float realMa10TexturesList0[] = getPartOfArray(ma10TexturesList,
				realMa10TexturesList);

		float realMa20VerticesList[] = getPartOfArray(ma20VerticesList, ma20Vertices);
		float realMa20TexturesList0[] = getPartOfArray(ma20TexturesList,
				realMa20TexturesList);

		linePair = new VertexPair(bottomLines, topLines);

		rectBgPair = new VertexPair(candle, topLinesList);

		// The MA5, MA10 and MA20 polylines go into timeQuadPair, timeLinesPair and leftLowerPairs,
		// in that order.
		timeQuadPair = new VertexPair(realMa5VerticesList, realTexturesList);
		timeLinesPair = new VertexPair(realMa10VerticesList, realMa10TexturesList0);

		VertexPair leftLowerPairs = new VertexPair(realMa20VerticesList, realMa20TexturesList0);

		VertexPair candleBackground = new VertexPair(
				VertexBuilder.createRectVertices(mGlCandleCanvasWindow,
						CANDLE_CANVAS_Z), VertexBuilder.getUnitTexCoords());

		// Argument order matches the KLineRenderData constructor: grid paths, close line, second
		// series, wicks, bodies, the three MA pairs, the pixel close outline and the background
		// quad.
		KLineRenderData klineCanvasData = new KLineRenderData(new PathLists(rectBgs, linesList),
				priceDottedLinePair, priceLinePair, linePair, rectBgPair, timeQuadPair, timeLinesPair,
				leftLowerPairs, closeLines, candleBackground, null);

		// for drawing MA values
		if (type == ChartType.DAY_K
				|| type == ChartType.WEEK_K
				|| type == ChartType.MONTH_K) {
			
			// The MA label starts with the last candle's values. addHoldingData replaces it with
			// the held candle's values.
			klineCanvasData.setPriceLabels(getMaLabel(candles,
					candles.size() - 1));
		}
		
		// for drawing event markers
		if(timeRectList.size() != 0)
			klineCanvasData.setTimePaths(new PathLists(timeRectList, timeLinesList));
	
		// loadingGroup is null unless the chart is scrolled past its left end.
		klineCanvasData.setPriceLines(loadingGroup);

		return klineCanvasData;
	}

	/**
	 * Copies the first target-length values of the source into the target and returns the target.
	 * If the source is shorter, the target keeps its zeros. The MA counts never exceed the candle
	 * count, so the copy always runs here.
	 */
	private float[] getPartOfArray(float ma5VerticesList[],
			float realArrayList[]) {
		if (ma5VerticesList.length >= realArrayList.length) {
			for (int i = 0; i < realArrayList.length; i++)
				realArrayList[i] = ma5VerticesList[i];
		}

		return realArrayList;
	}

	/**
	 * Builds the MA5/MA10/MA20 label texts for the candle at the given index.
	 * 
	 * @param candleData
	 * @param index
	 * @return the label without text positions
	 */
	private StringsLabel getMaLabel(List<Mash> candleData,
			int index) {

		// index must be a valid position. Callers pass either the held index or the last index.
		// The averages are joined by string concatenation, so they appear in their default text
		// form.
		RectF labelRect = ChartLayout.getChartRect(101);

		GLRect labelWindow = VertexBuilder.toNormalizedRect(labelRect,
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight, GLRenderer.orthoScale);
		String ma5Str = "MA5" + " " + candleData.get(index).ma5.avgPrice;
		String ma10Str = "MA10" + " " + candleData.get(index).ma10.avgPrice;
		String ma20Str = "MA20" + " " + candleData.get(index).ma20.avgPrice;

		String strings[] = { ma5Str, ma10Str, ma20Str };

		float floats[] = VertexBuilder.createRectVertices(labelWindow,
				1.5F);

		float[] uvs = VertexBuilder.getUnitTexCoords();

		return new StringsLabel(strings, floats, uvs);
	}

	private void addEvents(boolean isStatic, List<Event> events,
			float candleWidth, List<float[]> timeRectList,
			List<float[]> timeLinesList) {
		// Static charts draw no event markers.
		if (isStatic)
			return;

		// Each event of the candle adds a square one body width wide. The squares stack upward
		// from the canvas bottom, each two widths above the last. For example, a width of 0.04
		// gives squares at bottom + 0..0.04 and bottom + 0.08..0.12. Each square's color depends
		// on the event's position in the list.
		if (events.size() != 0) {
			for (int i = 0; i < events.size(); i++) {
				float x0 = mCanvasStartPointX;
				float y0 = mGlCandleCanvasWindow.bottom + i * candleWidth * 2;

				float x1 = mCanvasStartPointX + candleWidth;
				float y1 = y0 + candleWidth;

				timeRectList.add(VertexBuilder.createRectVertices(x0, y1, x1,
						y0, EVENT_Z));

				float[] color = ChartTextUtils.getColorArray(i);
				VertexBuilder.addRepeated(timeLinesList, color);
			}
		}
	}

	/**
	 * Draws five horizontal lines at the middle, the upper and lower quarter heights, the bottom
	 * and the top, plus vertical lines at the left and right edges. For example, a top of 0.8 and
	 * a bottom of -0.4 put the quarters at 0.5 and -0.1 around a middle of 0.2. The loop adds two
	 * colors for each of these seven lines.
	 */
	private void addGrid(List<float[]> rectBgList,
			List<float[]> timeColorList, TrendChartParams params) {

		rectBgList.add(VertexBuilder.createHorizontalLine(
				mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.right,
				(mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom) / 2,
				GRID_Z));

		Logger2.debug(TAG, "jdoe left=" + mGlCandleCanvasWindow.left);
		Logger2.debug(TAG, "jdoe right=" + mGlCandleCanvasWindow.right);
		Logger2.debug(TAG,
				"jdoe y="
						+ (mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom)
						/ 2);
		Logger2.debug(TAG, "jdoe deep=" + GRID_Z);
		rectBgList.add(VertexBuilder.createHorizontalLine(
				mGlCandleCanvasWindow.left,
				mGlCandleCanvasWindow.right,
				((mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom) / 2 + mGlCandleCanvasWindow.top) / 2,
				GRID_Z));
		rectBgList.add(VertexBuilder.createHorizontalLine(
				mGlCandleCanvasWindow.left,
				mGlCandleCanvasWindow.right,
				((mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom) / 2 + mGlCandleCanvasWindow.bottom) / 2,
				GRID_Z));
		rectBgList.add(VertexBuilder.createHorizontalLine(
				mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.right,
				mGlCandleCanvasWindow.bottom, GRID_Z));
		rectBgList.add(VertexBuilder.createHorizontalLine(
				mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.right,
				mGlCandleCanvasWindow.top, GRID_Z));

		rectBgList.add(VertexBuilder.createVerticalLine(
				mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.top,
				mGlCandleCanvasWindow.bottom, GRID_Z));
		rectBgList.add(VertexBuilder.createVerticalLine(
				mGlCandleCanvasWindow.right, mGlCandleCanvasWindow.top,
				mGlCandleCanvasWindow.bottom, GRID_Z));

		for (int i = 0; i < 7; i++) {
			timeColorList.add(ChartTheme.colorInk);
			timeColorList.add(ChartTheme.colorInk);
		}
	}

	/**
	 * Inverts the normalization: GL x runs over ±aspectRatio and maps to 0..surfaceWidth. For
	 * example, an aspect ratio of 1.5, a width of 1200 and a GL x of 0.75 give 0.5 × 600 + 600 =
	 * 900. Near either edge, the result is replaced by values built from the chart margins and the
	 * label half width.
	 */
	private float getTimeLineX(float mDateTimeWidth, float width) {

		float x = (mCanvasStartPointX + width)
				/ GLRenderer.aspectRatio
				* (GLRenderer.surfaceWidth / 2)
				+ (GLRenderer.surfaceWidth / 2);

		// label would overflow the right edge of the panel
		if ((x + mDateTimeWidth) > mHorizontalPanelWindow.width())
			x = App
					.getInstance()
					.getResources()
					.getDimension(R.dimen.trendchart_static_left_margin)
					+ App.getInstance()
							.getResources()
							.getDimension(
									R.dimen.trendchart_static_chart_right_margin)
					+ mHorizontalPanelWindow.width() - mDateTimeWidth * 2;
		// label would overflow the left edge of the panel
		else if ((x - mDateTimeWidth) < 0)
			x = App
					.getInstance()
					.getResources()
					.getDimension(R.dimen.trendchart_static_left_margin)
					+ App.getInstance()
							.getResources()
							.getDimension(
									R.dimen.trendchart_static_chart_right_margin);
		return x;
	}

	private ItemBuffers getLoadingLabel(TrendChartParams params) {

		Logger2.debug(TAG,
				"getLoadingLabel::params.getmScrollOffset = "
						+ params.getScrollOffset()
						+ "params.getmScrollLoadingMsg = "
						+ params.getScrollLoadingMsg());
		// The label is built only when the chart is scrolled past its left end, which leaves an
		// empty area before the first candle.
		if (params.getScrollOffset() < 0) {

			Bitmap bitMap = ComponentBitmapCache.getInstance().getBitmap(
					102);

			// The bitmap's pixel size is converted to GL units. For example, 120×40 on a 1200×800
			// surface with aspect ratio 1.5 gives a width of 0.3 and a height of 0.1. The box ends
			// at the first candle's left edge and is centred on the canvas midline.
			float mBitmapHeight = bitMap.getHeight()
					/ (GLRenderer.surfaceHeight / 2);

			float x1 = mCanvasStartPointX;

			float x0 = mCanvasStartPointX
					- (bitMap.getWidth() / (GLRenderer.surfaceWidth / 2))
					* GLRenderer.aspectRatio;

			float y0 = ((mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom) / 2)
					- (mBitmapHeight / 2);

			float y1 = y0 + mBitmapHeight;

			float textSize = DEFAULT_TEXT_SIZE;

			// The message text starts at x 0 and is centred vertically within the bitmap's pixel
			// height.
			LabelItem priceLabels = new LabelItem(
					params.getScrollLoadingMsg(), 0, ChartTextUtils
							.getMidpoint((float) bitMap.getHeight(), TEXT_HEIGHT),
					textSize, -11908534);

			float[] rect0 = VertexBuilder.createRectVertices(x0, y1, x1, y0,
					LOADING_LABEL_Z);

			float[] uv = VertexBuilder.getUnitTexCoords();

			ItemBuffers loadingLabel = new ItemBuffers(priceLabels, rect0, uv);
			return loadingLabel;
		}

		return null;
	}

	/**
	 * Builds the event labels for the candle at the given index.
	 * 
	 * @param rawData
	 * @param index
	 * @param isBeyondMiddle
	 * @return the labels, or null if the candle has no events
	 */
	private ItemListBuffers getHoldingEventLabel(KLineCandleEntity rawData, int index, boolean isBeyondMiddle) {
		// index must lie within the K-line list. Each event becomes one row reading the formatted
		// candle date followed by the event description.
		List<Event> holdingEvents = rawData.getKLineArray().get(index).event;
		List<LabelItem> holdingEventLabels;
		float[] rectVertices = null;
		RectF rectRect;
		GLRect rectWindow;
		ItemListBuffers group = null;
		if (holdingEvents != null && holdingEvents.size() != 0) {
			holdingEventLabels = new ArrayList<LabelItem>();
			rectRect = ChartLayout.getChartRect(104);
			rectWindow = VertexBuilder.toNormalizedRect(rectRect,
					GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
					GLRenderer.surfaceHeight, GLRenderer.orthoScale);

			for (int i = 0; i < holdingEvents.size(); i++) {
				// Rows are 1.3 text heights apart. For example, a TEXT_HEIGHT of 10 puts them at
				// 10, 23 and 36.
				float y0 = 1.3F * TEXT_HEIGHT * i + TEXT_HEIGHT;
				Event eventInfo = holdingEvents.get(i);
				String desc = ChartTextUtils
						.formatDate(rawData.getKLineArray().get(index).date)
						+ " " + eventInfo.desc;

				float x0 = isBeyondMiddle ? ChartTextUtils.getDefaultPadding() : ChartTextUtils
						.getRightAlignedX(desc, DEFAULT_TEXT_SIZE, rectRect.width());
				LabelItem label = new LabelItem(desc, x0, y0,
						DEFAULT_TEXT_SIZE, -1);

				holdingEventLabels.add(label);
			}

			rectVertices = VertexBuilder.createRectVertices(rectWindow, EVENT_LABEL_Z);

			float[] uvs = VertexBuilder.getUnitTexCoords();
			
			group = new ItemListBuffers(holdingEventLabels, rectVertices, uvs);
		}

		return group;
	}

	/**
	 * Builds the price labels of the left upper panel.
	 * 
	 * @param params
	 * @return
	 */
	private LayerWrapper getLeftUpperPanelLabel(
			TrendChartParams params) {

		RectF leftrectF = ChartLayout.getChartRect(0);
		TrendChartView.ChartType type = params.getChartType();
		List<LabelItem> labels = new ArrayList<LabelItem>();
		float x0;
		float y0;
		int textSize;
		float rightXCoord;
		GLRect leftLabelWindow = null;
		// Five labels are made, from max to min: max, three-quarter, middle, quarter and min
		// price. For example, prices 10..20 give 20, 17.5, 15, 12.5 and 10. Their y positions are
		// interpolated between a top baseline and height minus TEXT_DESCENT.
		if (type == ChartType.MINUTES || type == ChartType.FIVEDAYS
				|| type == ChartType.ONEMONTH || type == ChartType.THREEMONTH
				|| type == ChartType.SIXMONTH || type == ChartType.ONEYEAR
				|| type == ChartType.TWOYEAR || type == ChartType.FIVEYEAR
				|| type == ChartType.DAY_K || type == ChartType.WEEK_K
				|| type == ChartType.MONTH_K) {
			String maxPrice = ChartTextUtils.formatDecimals(
					params.getDerivativeType(), mMaxPrice);
			leftrectF = ChartLayout.getChartRect(0);

			leftLabelWindow = VertexBuilder.toNormalizedRect(leftrectF,
					GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
					GLRenderer.surfaceHeight, GLRenderer.orthoScale);

			// Static charts use the small text size, aligned left at the default padding. For
			// example, a height of 200, a descent of 4 and a text height of 10 put the middle
			// label at 103, the three-quarter label at 56.5, the quarter label at 149.5 and the
			// min label at 196.
			if (params.isStaticChart()) {
				x0 = ChartTextUtils.getDefaultPadding();
				labels.add(new LabelItem(maxPrice, x0, TEXT_HEIGHT,
						DEFAULT_SMALL_TEXT_SIZE, -11908534));
				
				String midPriceLabel0 = ChartTextUtils.formatDecimals(
						params.getDerivativeType(), ((mMaxPrice + mMinPrice) / 2
								+ mMaxPrice) / 2);
				labels.add(new LabelItem(midPriceLabel0, x0,
						((leftrectF.height() - TEXT_DESCENT + TEXT_HEIGHT) / 2
						+ TEXT_HEIGHT) / 2,
						DEFAULT_SMALL_TEXT_SIZE, -11908534));
				
				String midPriceLabel = ChartTextUtils.formatDecimals(
						params.getDerivativeType(), (mMaxPrice + mMinPrice) / 2);
				labels.add(new LabelItem(midPriceLabel, x0,
						(leftrectF.height() - TEXT_DESCENT + TEXT_HEIGHT) / 2,
						DEFAULT_SMALL_TEXT_SIZE, -11908534));
				
				String quartPriceLabel0 = ChartTextUtils.formatDecimals(
						params.getDerivativeType(),
						((mMaxPrice + mMinPrice) / 2 + mMinPrice) / 2);
				labels.add(new LabelItem(
						quartPriceLabel0,
						x0,
						((leftrectF.height() - TEXT_DESCENT + TEXT_HEIGHT) / 2
								+ leftrectF.height() - TEXT_DESCENT) / 2, DEFAULT_SMALL_TEXT_SIZE,
						-11908534));
				String minPrice = ChartTextUtils.formatDecimals(
						params.getDerivativeType(), mMinPrice);
				labels.add(new LabelItem(minPrice, x0, leftrectF.height()
						- TEXT_DESCENT,
						DEFAULT_SMALL_TEXT_SIZE, -11908534));

			} else {
				// The text size is chosen so the max-price string fits the panel width. All five
				// labels reuse that size and are right-aligned, and the top baseline is the padded
				// half height of that size.
				textSize = ChartTextUtils.getAdaptiveTextSize(
						leftrectF.width(), maxPrice, DEFAULT_TEXT_SIZE);

				y0 = ChartTextUtils.getPaddedHalfHeight((float) textSize);

				rightXCoord = ChartTextUtils.getRightAlignedX(maxPrice,
						textSize, leftrectF.width());

				labels.add(new LabelItem(maxPrice, rightXCoord, y0, textSize,
						-11908534));

				
				String midPriceLabel0 = ChartTextUtils.formatDecimals(
						params.getDerivativeType(), ((mMaxPrice + mMinPrice) / 2
								+ mMaxPrice) / 2);
				labels.add(new LabelItem(midPriceLabel0,
						ChartTextUtils.getRightAlignedX(midPriceLabel0,
								textSize, leftrectF.width()), ((leftrectF.height() + y0) / 2 + y0) / 2,
						textSize, -11908534));
				
				String midPriceLabel = ChartTextUtils.formatDecimals(
						params.getDerivativeType(), (mMaxPrice + mMinPrice) / 2);
				labels.add(new LabelItem(midPriceLabel,
						ChartTextUtils.getRightAlignedX(midPriceLabel,
								textSize, leftrectF.width()), (leftrectF.height() + y0) / 2,
						textSize, -11908534));
				
				String quartPriceLabel0 = ChartTextUtils.formatDecimals(
						params.getDerivativeType(),
						((mMaxPrice + mMinPrice) / 2 + mMinPrice) / 2);
				labels.add(new LabelItem(quartPriceLabel0,
						ChartTextUtils.getRightAlignedX(quartPriceLabel0,
								textSize, leftrectF.width()), ((y0 + leftrectF
								.height()) / 2 + leftrectF.height() - TEXT_DESCENT) / 2, textSize,
						-11908534));

				String minPrice = ChartTextUtils.formatDecimals(
						params.getDerivativeType(), mMinPrice);
				labels.add(new LabelItem(minPrice,
						ChartTextUtils.getRightAlignedX(minPrice, textSize,
								leftrectF.width()), leftrectF.height()
								- TEXT_DESCENT, textSize,
						-11908534));

			}

		}

		float[] rectVertices = VertexBuilder.createRectVertices(leftLabelWindow,
				LEFT_UPPER_PANEL_Z);
		float[] uvs = VertexBuilder.getUnitTexCoords();
		ItemListBuffers upperLabelData = new ItemListBuffers(labels,
				rectVertices, uvs);

		return new LayerWrapper(upperLabelData);
	}

	/**
	 * Maps a price to GL y with the given scale measured from mMinPrice, and writes one point and
	 * its RGBA at the given index. A zero value goes to the canvas bottom rather than below it.
	 */
	private void setCandleLine(float value, float scale, float vertices[],
			float colors[], int index, float offset, float[] color) {
		float y;

		if (value != 0.0F)
			y = (value - mMinPrice) * scale + mGlCandleCanvasWindow.bottom;
		else {
			y = mGlCandleCanvasWindow.bottom;
		}

		VertexBuilder.setPoint(vertices, index * 3, offset, y, MA_LINE_Z);
		VertexBuilder.setRgba(colors, index * 4, color);
	}

	/**
	 * Like setCandleLine, but the range is measured from mMin2, for the second series.
	 */
	private void setLine(float value, float scale, float vertices[],
			float textures[], int index, float offset, float[] color) {
		float y;

		if (value != 0.0F)
			y = (value - mMin2) * scale + mGlCandleCanvasWindow.bottom;
		else {
			y = mGlCandleCanvasWindow.bottom;
		}

		VertexBuilder.setPoint(vertices, index * 3, offset, y, MA_LINE_Z);
		VertexBuilder.setRgba(textures, index * 4, color);
	}

	private void setHoldingLines(KLineRenderData param,
			KLineCandleEntity rawData, TrendChartParams params, int index,
			float yValue, IndicatorGroup indicator) {
		float aX, zeta;

		RectF rightrectF = ChartLayout.getChartRect(100);
		RectF leftrectF = ChartLayout.getChartRect(4);

		GLRect rightWindow = VertexBuilder.toNormalizedRect(rightrectF,
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight, GLRenderer.orthoScale);

		GLRect leftWindow = VertexBuilder.toNormalizedRect(leftrectF,
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight, GLRenderer.orthoScale);

		// aX is the y of the index-th point at 3 floats per point. x is the first x at 6 floats
		// per candle. Both come from the group parseData built, so index must be within the candle
		// list.
		aX = param.getGridVertices().getVertices()[index * 3 + 1];
		float x = param.getCandleTextures().getVertices()[index * 6];
		float y = leftWindow.bottom;

		// vertical line through the candle and horizontal line at its close
		float axisVertices[] = { x, rightWindow.top, HOLDING_LINE_Z, x, y,
				HOLDING_LINE_Z, leftWindow.left, aX, HOLDING_LINE_Z,
				rightWindow.right, aX, HOLDING_LINE_Z };

		float[] rgba = ChartTheme.colorInk;
		float axisColors[] = { rgba[0], rgba[1], rgba[2], rgba[3], rgba[0],
				rgba[1], rgba[2], rgba[3], rgba[0], rgba[1], rgba[2], rgba[3],
				rgba[0], rgba[1], rgba[2], rgba[3] };

		Bitmap bitmap = ComponentBitmapCache.getInstance().getBitmap(18);

		// The cached bitmap's pixel size, converted to GL units, sets the size of both label
		// boxes. The left box ends at the left window's left edge, and the right box starts at its
		// right edge.
		float labelWidth = bitmap.getWidth()
				/ (GLRenderer.surfaceWidth / 2)
				* GLRenderer.aspectRatio;

		float labelHeight = bitmap.getHeight() / (GLRenderer.surfaceHeight / 2);
		float x2 = leftWindow.left - labelWidth;
		x = leftWindow.left;
		// Each box is centred on aX and kept inside the windows. For example, a label height of
		// 0.1, an aX of 0.78 and a top of 0.8 give 0.83, which is clamped to 0.8..0.7.
		y = labelHeight / 2 + aX;
		zeta = y - labelHeight;

		if (y > rightWindow.top) {
			y = rightWindow.top;
			zeta = rightWindow.top - labelHeight;
		} else if (zeta < leftWindow.bottom) {
			zeta = leftWindow.bottom;
			y = leftWindow.bottom + labelHeight;
		}

		// left axis
		float leftLabelRect[] = VertexBuilder.createRectVertices(x2, y, x, zeta,
				HOLDING_INDICATOR_LABEL_Z);

		String topString = ChartTextUtils.formatDecimals(
				params.getDerivativeType(), rawData.getKLineArray().get(index).kline.close);
		x2 = leftWindow.right;
		x = x2 + labelWidth;

		float rightLabelRect[] = VertexBuilder.createRectVertices(x2, y, x, zeta,
				HOLDING_INDICATOR_LABEL_Z);
		String bottomLabel = ChartTextUtils.formatPercent(rawData
				.getKLineArray().get(index).kline.netChangeRatio);

		// The close text gets a size that fits the bitmap width and is centred in it. The change
		// percent uses the default size, also centred. Both boxes share colorStripes as their
		// texture data.
		int topTextSize = ChartTextUtils.getAdaptiveTextSize(bitmap.getWidth(),
				topString, DEFAULT_TEXT_SIZE);
		float topTextHeight = ChartTextUtils
				.getPaddedHalfHeight((float) topTextSize);
		LabelItem topLabel = new LabelItem(topString,
				ChartTextUtils.getCenteredX(topString, topTextSize,
						bitmap.getWidth()), ChartTextUtils.getMidpoint(
						(float) bitmap.getHeight(), topTextHeight),
				topTextSize, -1);
		LabelItem bottomLabelObj = new LabelItem(bottomLabel,
				ChartTextUtils.getCenteredX(bottomLabel, DEFAULT_TEXT_SIZE,
						bitmap.getWidth()), ChartTextUtils.getMidpoint(
						(float) bitmap.getHeight(),
						ChartTextUtils.getPaddedHalfHeight((float) DEFAULT_TEXT_SIZE)),
				DEFAULT_TEXT_SIZE, -1);

		float labelTextures[] = ChartTheme.colorStripes;

		indicator.setAxisPair(new VertexPair(axisVertices, axisColors));

		if (topLabel != null) {
			indicator.setPrimaryLines(new ItemBuffers(topLabel, leftLabelRect,
					labelTextures));
			indicator.setSecondaryLines(new ItemBuffers(bottomLabelObj,
					rightLabelRect, labelTextures));
		}

	}
}
