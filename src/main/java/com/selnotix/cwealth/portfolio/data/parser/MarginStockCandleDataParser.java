/*
 * Turns a K-line entity with two series into render layers: candle bodies and wicks, a
 * balance_of_financing line on the price scale, a second close-price line on its own scale, grid
 * lines, labels for both axes, time labels, a legend and a loading marker. parseData drives
 * everything. It normalizes the value ranges, creates a MarginStockVolumeDataParser for the lower
 * panel, builds the label panels, and then walks every point in getCandleCanvasData, which also
 * feeds each point to that lower parser. Ranges and a running x cursor live in instance fields
 * between these calls, and two static windows set during parsing are read by the helpers.
 * addHoldingData uses the lower parser that parseData creates, so parseData must run first;
 * addHoldingData and removeHoldingData attach and clear a selection overlay on an already parsed
 * group.
 */
package com.selnotix.cwealth.portfolio.data.parser;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Pair;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.data.klinedata.Event;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineCandleEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.Kline;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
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
import com.selnotix.cwealth.portfolio.graphics.gl.GLRect;
import com.selnotix.cwealth.portfolio.graphics.gl.MeshData;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Parse state lives in instance fields that every parseData call overwrites; the two window fields
 * are static, so every instance shares them.
 */
public class MarginStockCandleDataParser extends BasicCandleDataParser {
	private static final String TAG = MarginStockCandleDataParser.class.getSimpleName(); 
	/**
	 * 文字字体
	 */
	private final static int DEFAULT_TEXT_SIZE = ChartTheme.textSizeSmall;
	private final static int DEFAULT_SMALL_TEXT_SIZE = ChartTheme.textSizeTiny;
	/**
	 * Descent and padded half height of the default and tiny text sizes are computed once; label y
	 * positions below add them to, or subtract them from, panel heights.
	 */
	private final static float TEXT_DESCENT = ChartTextUtils.getDescentDp(DEFAULT_TEXT_SIZE);
	private final static float TEXT_HEIGHT = ChartTextUtils.getPaddedHalfHeight(DEFAULT_TEXT_SIZE);
	private final static float SMALL_TEXT_HEIGHT = ChartTextUtils.getPaddedHalfHeight(DEFAULT_SMALL_TEXT_SIZE);
	
	static {
		// Logs the derived text metrics once, when the class loads.
		Logger2.info(TAG, "DEFAULT_TEXT_SIZE = "+DEFAULT_TEXT_SIZE+" TEXT_DESCENT = "+TEXT_DESCENT+" TEXT_HEIGHT = "
				+TEXT_HEIGHT+" DEFAULT_SMALL_TEXT_SIZE = "+DEFAULT_SMALL_TEXT_SIZE+" SMALL_TEXT_HEIGHT = "
				+SMALL_TEXT_HEIGHT);
	}
	
	/**
	 * 最大最小价格:实际值
	 */
	private float mMinPrice;
	private float mMaxPrice;
	/**
	 * Range of the second value axis, used by setLine and the right-hand labels; parseData zeroes
	 * the minimum when both ends are equal.
	 */
	private float mMin2;
	private float mMax2;
	/**
	 * Derivative type taken from the params and passed to formatDecimals, so right-axis labels
	 * follow its decimal rule.
	 */
	private int mDerivateType;
	/**
	 * Number of points in the first series; it sizes every per-point vertex array and divides the
	 * canvas width into slots.
	 */
	private int mCandleDataSize;
	/**
	 * Lower-panel parser created by each parseData call and reused by addHoldingData for the
	 * holding label.
	 */
	private BasicCandleBottomDataParser mBottomDataParser;
	/**
	 * 蜡烛混合区
	 */
	private static GLRect mGlCandleCanvasWindow;
	
	/**
	 * Pixel rectangle of the horizontal time panel, static and set by getHoriData; getTimeLineX
	 * and the time-label y in getCandleCanvasData both depend on it.
	 */
	private static RectF mHorizontalPanelWindow; 
	
	/**
	 * Depth values order the layers: canvas background -1.8, grid -1.0, candles and wicks 0, value
	 * lines written with z 1, labels and panels 1.5 to 1.51, circle 1.91, crosshair and indicators
	 * 2.0.
	 */
	private static final float CANDLE_CANVAS_Z = -1.8f;
	/**
	 * 网格线
	 */
	private static final float GRID_Z = -1.0f;
	/**
	 * 移动平均线
	 */
	private static final float MA_LINE_Z = 1.0f;
	/**
	 * 持仓圆圈和持仓线
	 */
	private final float HOLDING_CIRCLE_Z = 1.91f;
	
	/**
	 * Radius, in GL units, of the circle drawn at the selected point.
	 */
	private final float HOLDING_CIRCLE_RADIUS = 0.02f;
	
	/**
	 * 坐标轴文档
	 */
	private static final float MA_LABEL_Z = 1.5f;
	
	private static final float HOLDING_INDICATOR_LABEL_Z = 2.0f;
	
	private static final float HOLDING_LINE_Z = 2.0f;
	
	private static final float EVENT_LABEL_Z = 1.5f;
	private static final float LOADING_LABEL_Z = 1.5f;
	
	/**
	 * 蜡烛
	 */
	private static final float CANDLE_Z = 0.0f;
	private static final float WICK_Z = 0.0f;
	private static final float CANDLE_WIDTH_RATIO = 0.8f;//蜡烛宽度占收盘时间间隔的占比
	
	private static final float EVENT_Z = 1.5f;
	
	/**
	 * 水平图
	 */
	private static final float HORI_PANEL_Z = 1.5f;
	private static final float LEFT_UPPER_PANEL_Z = 1.51f;
	
	/**
	 * 画布起始点位置
	 */
	private float mCanvasStartPointX;
	
	/**
	 * Builds the whole layer group in a fixed order. Ranges are normalized first because every
	 * label and scale reads them. The bottom parser gets its grid before getCandleCanvasData feeds
	 * it each point. getHoriData runs before getCandleCanvasData because it sets the static
	 * horizontal panel window that time-label placement reads.
	 */
	@Override
	public DetailedLayerGroup parseData(
			KLineCandleEntity pKLineCandleEntity,
			TrendChartParams params) {

		mDerivateType = params.getDerivativeType();
		
		List<Mash> lineDataList = pKLineCandleEntity.getKLineArray();
		List<Mash> line2DataList = pKLineCandleEntity.getKLineArray2();
		
		mCandleDataSize = lineDataList.size();
		
		mMinPrice = pKLineCandleEntity.getMinPrice();
		mMaxPrice = pKLineCandleEntity.getMaxPrice();
		mMin2 = pKLineCandleEntity.getMin2();
		mMax2 = pKLineCandleEntity.getMax2();
		
		Logger2.info(TAG, "parseData::mMinPrice = "+mMinPrice+" mMaxPrice = "+mMaxPrice +" mMin2 = "+mMin2+" mMax2 = "+mMax2);
		
		// Equal min and max would leave a zero range for the scale to divide by; dropping the
		// minimum to 0 turns it into 0..max. For example, min = max = 5 gives axis labels 5, 3.75,
		// 2.5, 1.25 and 0.
		if (mMaxPrice == mMinPrice ){
			mMinPrice = 0;
		}
		
		// Same collapse for the second axis, so setLine and the right labels get a 0..max range.
		if (mMax2 == mMin2){
			mMin2 = 0f;
		}
		
		double maxVolume = pKLineCandleEntity.getMaxIndicator();
		double minVolume = pKLineCandleEntity.getMinIndicator();
		Logger2.info(TAG, "parseData::maxVolume = "+maxVolume+" minVolume = "+minVolume);
		
		// The volume range gets the same treatment before it is handed to the lower-panel parser.
		if (maxVolume == minVolume){
			minVolume = 0;
		}
		
		//处理底图信息，X，Y轴线信息，X，Y轴坐标,蜡烛图左上角的数字信息
		mBottomDataParser = new MarginStockVolumeDataParser(params, mCandleDataSize, maxVolume, minVolume);
		// Grid data is parsed here, before any point reaches parseMashData in the candle loop.
		mBottomDataParser.parseGridData();
		
		// Starts empty; getHoriData receives it now, and getCandleCanvasData later appends one
		// time label per non-null interval.
		ArrayList<LabelItem> horiItemList = new ArrayList<LabelItem>();
		
		LayerWrapper leftUpperLabelData = getLeftUpperPanelLabel(params);
		LayerWrapper rightUpperLabelData = getRightUpperPanelLabel(params);
		
		LayerWrapper horiData = getHoriData(horiItemList,params);
		
		//处理画布信息，蜡烛，均线图，等信息
		KLineRenderData candleData = getCandleCanvasData(pKLineCandleEntity,
				lineDataList,line2DataList,
				params,
				horiItemList);
		
		// The four legend strings are attached to the candle data as its volume labels.
		candleData.setVolumeLabels(getMarketAnnotationLabel(params));
		
		DetailedLayerGroup selecctedData = new DetailedLayerGroup(
				mBottomDataParser.getBottomCanvasData(),// 底图信息
				leftUpperLabelData,
				mBottomDataParser.getLeftLowerPanelData(),
				horiData,
				candleData,
				rightUpperLabelData
				);
		
		return selecctedData;
	}

	/**
	 * 获取融资融券图例的label信息
	 * @param params
	 * @return
	 */
	private StringsLabel getMarketAnnotationLabel(TrendChartParams params) {
		// Legend rectangle from ChartLayout, converted to GL coordinates with the renderer's
		// current surface width, aspect ratio, surface height and ortho scale.
		GLRect marketAnnotationLabelWindow = VertexBuilder.toNormalizedRect(ChartLayout.getChartRect(301),
				GLRenderer.surfaceWidth,
				GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight,
				GLRenderer.orthoScale);
		
		return new StringsLabel(getMarginStockLabelString(),
				VertexBuilder.createRectVertices(marketAnnotationLabelWindow, MA_LABEL_Z),
				VertexBuilder.getUnitTexCoords());
	}
	

	/**
	 * Fixed legend texts, handed to StringsLabel in this order.
	 */
	private String[] getMarginStockLabelString(){
		String[] items = {
				"融资偿还额",
				"融资买入额",
				"股价",
				"融资余额"
				};
		
		return items;
	}
	
	/**
	 * 获取右上角的label信息,其实就是Y坐标的数字信息
	 * @param params
	 * @return
	 */
	private LayerWrapper getRightUpperPanelLabel(TrendChartParams params) {
		
		List<LabelItem> labelItemList = new ArrayList<LabelItem>();
		
		// Quarter of the second-axis range; the five labels step down from mMax2 to mMin2. For
		// example, max 100 and min 20 give 100, 80, 60, 40 and 20, matching the quarter spans of
		// the grid that addGrid draws.
		float tGridLabelValue = (mMax2-mMin2)/4f;
		
		//第一个
		String temp = ChartTextUtils.formatDecimals(mDerivateType,mMax2);
		
		RectF labelItemRect = ChartLayout.getChartRect(114);
		
		GLRect glLabelItemRect = VertexBuilder.toNormalizedRect(labelItemRect, 
				GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight,
				GLRenderer.orthoScale);
		
		// Each label gets its own size, shrunk from DEFAULT_TEXT_SIZE to fit the panel width, and
		// is right-aligned with 6.0 padding.
		final int textSize = ChartTextUtils.getAdaptiveTextSize(labelItemRect.width(),
				temp,
				DEFAULT_TEXT_SIZE);
		
		// The top label sits one padded half height down; the middle three add half of that to the
		// quarter, half and three-quarter heights; the last sits one descent above the bottom.
		float y = ChartTextUtils.getPaddedHalfHeight(textSize);
		labelItemList.add(new LabelItem(temp,
				ChartTextUtils.getRightAlignedXWithPadding(temp,
						textSize, 
						labelItemRect.width(),
						6.0f),
				y,
				textSize,
				-11908534));
		
		//第二个
		temp = ChartTextUtils.formatDecimals(mDerivateType,(mMax2-tGridLabelValue));
		
		int adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(labelItemRect.width(),
				temp,
				DEFAULT_TEXT_SIZE);
		
		labelItemList.add(new LabelItem(temp,
				ChartTextUtils.getRightAlignedXWithPadding(temp,
						adaptiveTextSize,
						labelItemRect.width(),
						6.0f),
				labelItemRect.height()/4+y/2,
				adaptiveTextSize,
				-11908534));
		
		//第三个
		temp = ChartTextUtils.formatDecimals(mDerivateType,(mMax2-2*tGridLabelValue));
		
		adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(labelItemRect.width(),
				temp,
				DEFAULT_TEXT_SIZE);
		labelItemList.add(new LabelItem(temp,
				ChartTextUtils.getRightAlignedXWithPadding(temp,
						adaptiveTextSize,
						labelItemRect.width(),
						6.0f),
				labelItemRect.height()/2+y/2,
				adaptiveTextSize,
				-11908534));
		
		//第四个
		temp = ChartTextUtils.formatDecimals(mDerivateType,(mMax2-3*tGridLabelValue));
		
		adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(labelItemRect.width(),
				temp,
				DEFAULT_TEXT_SIZE);
		
		labelItemList.add(new LabelItem(temp,
				ChartTextUtils.getRightAlignedXWithPadding(temp,
						adaptiveTextSize,
						labelItemRect.width(), 
						6.0f),
				labelItemRect.height()/4*3+y/2,
				adaptiveTextSize,
				-11908534));
		
		//第五个
		temp = ChartTextUtils.formatDecimals(mDerivateType,mMin2);
		
		adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(labelItemRect.width(),
				temp,
				DEFAULT_TEXT_SIZE);
		
		labelItemList.add(new LabelItem(temp,
				ChartTextUtils.getRightAlignedXWithPadding(temp,
						adaptiveTextSize,
						labelItemRect.width(),
						6.0f),
				labelItemRect.height()-TEXT_DESCENT,
				adaptiveTextSize,
				-11908534));
		return new LayerWrapper(new ItemListBuffers(
				labelItemList,
				VertexBuilder.createRectVertices(glLabelItemRect, LEFT_UPPER_PANEL_Z),
				VertexBuilder.getUnitTexCoords()));
	}

	/**
	 * Builds the selection overlay for the point at indexOfSelection and stores it on the candle
	 * data. The overlay holds a circle at the point, the lower parser's holding label, event text,
	 * and the crosshair with side indicators; canvasOffset is passed on to setHoldingLines.
	 */
	@Override
	public void addHoldingData(DetailedLayerGroup pCandleLayerGroup,
			KLineCandleEntity kLineCandleEntity,
			TrendChartParams params,
			final int indexOfSelection,
			final float canvasOffset){
		int xcenter = 20;
		// An empty grid vertex array means no points were rendered, so no overlay is attached.
		if (pCandleLayerGroup.getGroup().getGridVertices().getVertices().length == 0){
			return;
		}
		final KLineRenderData candleCanvasData = pCandleLayerGroup.getGroup();
		final int candleCount = kLineCandleEntity.getKLineArray().size();
		Mash kline = kLineCandleEntity.getKLineArray().get(indexOfSelection);
		boolean tLeftOrRight = false;
		// Picks the midpoint index that decides which side the labels go on. It is 20 when fewer
		// than 20 unscrolled points fill fixed slots; otherwise it is the candle texture array
		// length divided by 6 and halved. A selection past it sets tLeftOrRight.
		if (candleCount < 20 && params.getScrollOffset() == 0){
			xcenter = 20;
		}else{
			xcenter = candleCanvasData.getCandleTextures().getVertices().length /6/2;
		}
		if (indexOfSelection > xcenter){
			tLeftOrRight = true;
		}
		
		// The same flag goes to setVisible on the candle data and to both label builders.
		candleCanvasData.setVisible(tLeftOrRight);
		// The circle position is read back from the rendered vertices at the selected index rather
		// than recomputed from prices.
		float x = VertexBuilder.getVertexX(candleCanvasData.getGridVertices().getVertices(), indexOfSelection);
		float circleY = VertexBuilder.getVertexY(candleCanvasData.getGridVertices().getVertices(), indexOfSelection);
		
		IndicatorGroup indicatorGroup = new IndicatorGroup(
				mBottomDataParser.getHoldingLabel(kline,tLeftOrRight),
				getHoldingEventLabel(kLineCandleEntity, indexOfSelection,tLeftOrRight),
				new MeshData(new float[]{x,circleY,HOLDING_CIRCLE_Z}, ChartTheme.colorInk, 720, HOLDING_CIRCLE_RADIUS));
		
		//坐标轴信息
		setHoldingLines(candleCanvasData,
				kLineCandleEntity,
				params,indexOfSelection,canvasOffset,indicatorGroup);
		
		candleCanvasData.setIndicatorGroup(indicatorGroup);
	}
	
	/**
	 * Returns false only for a null group; otherwise it clears any overlay and returns true, also
	 * when none was set.
	 */
	@Override
	public boolean removeHoldingData(DetailedLayerGroup pCandleLayerGroup,
			KLineCandleEntity kLineCandleEntity,
			TrendChartParams params){
		if (pCandleLayerGroup == null){
			Logger2.warn(TAG, "processedData is null");
			return false;
		}
		final KLineRenderData candleCanvasData = pCandleLayerGroup.getGroup();
		
		if (candleCanvasData.getIndicatorGroup() != null){
			candleCanvasData.setIndicatorGroup(null);
		}
		return true;
	}
	
	
	private LayerWrapper getHoriData(List<LabelItem> labels,TrendChartParams params){
		
		// Stores the panel rectangle in the static field that getTimeLineX and the time-label y
		// read, so this must run before getCandleCanvasData; the label list is wrapped together
		// with the panel's GL rectangle.
		mHorizontalPanelWindow = ChartLayout.getChartRect(212);
		
		//边框
		RectF horiPanelRect = mHorizontalPanelWindow;
		
		GLRect glHoiPanelWindow = VertexBuilder.toNormalizedRect(horiPanelRect,
				GLRenderer.surfaceWidth,
				GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight,
				GLRenderer.orthoScale);
		
		float[] rectStoke = VertexBuilder.createRectVertices(glHoiPanelWindow, HORI_PANEL_Z);
		float[] texCoods = VertexBuilder.getUnitTexCoords();
		
		return new LayerWrapper(new ItemListBuffers(labels,
				rectStoke,
				texCoods));
	}
	
	/**
	 * 处理主图信息，点线，左上角信息
	 * @param pKLineCandleEntity
	 * @param tLineDataList
	 * @param line2DataList
	 * @param aChartParams
	 * @param labelsToDraw
	 * 			水平面板上要绘制的时间标签
	 * @return
	 */
	private KLineRenderData getCandleCanvasData(
			final KLineCandleEntity pKLineCandleEntity,
			final List<Mash> tLineDataList,
			final List<Mash> line2DataList,
			final TrendChartParams aChartParams,
			final ArrayList<LabelItem> labelsToDraw){
		// Walks every point once, writing candle, wick and line vertices into arrays sized up
		// front from mCandleDataSize, and appends time labels and vertical grid lines. It resets
		// the static mGlCandleCanvasWindow and the mCanvasStartPointX cursor, which isInEdgeArea,
		// setCandleLine, setLine, addGrid, getTimeLineX and getLoadingLabel all read.
		Logger2.info(TAG, "getCandleCanvasData::TrendChartParams.mChartType = "+aChartParams.getChartType()+" TrendChartParams.isStatic = "+aChartParams.isStaticChart());
		
		RectF candleCanvasWindow = ChartLayout.getChartRect(112);
		
		mGlCandleCanvasWindow = VertexBuilder.toNormalizedRect(candleCanvasWindow,
				GLRenderer.surfaceWidth,
				GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight,
				GLRenderer.orthoScale);
		
		Logger2.info(TAG, "getCandleCanvasData::candleCanvasWindow = "+candleCanvasWindow.toShortString()
				+" mGlCandleCanvasWindow = "+mGlCandleCanvasWindow.toString()
				+" windowWidth = "+ChartLayout.width
				+" windowHeight = "+ChartLayout.height);
		
		
		//需要用到的数据
		List<float[]> gridVertices = new ArrayList<float[]>();
		List<float[]> gridTextures = new ArrayList<float[]>();
		List<float[]> timeNodePaptures = new ArrayList<float[]>();
		List<float[]> timeNodeTextures = new ArrayList<float[]>();
		// Per point, the body takes 18 position floats and 24 RGBA floats, which is six vertices
		// of three coordinates and four channels each; the wick takes 6 and 8 for its two
		// vertices.
		float[] candleVertices = new float[mCandleDataSize*18];
		float[] candleTextures = new float[mCandleDataSize*24];
		
		float[] wickVertices = new float[mCandleDataSize*6];
		float[] wickTextures = new float[mCandleDataSize*8];
		
		//融资余额线
		float[] candlePopularLineVertices = new float[mCandleDataSize*3];
		float[] candlePopularLineTextures = new float[mCandleDataSize*4];
		
		//股价线
		float[] candleLongTermLineVertices = new float[mCandleDataSize*3];
		float[] candleLongTermLineTextures = new float[mCandleDataSize*4];
		
		float[] candleLine1Vertices = new float[mCandleDataSize*3];
		float[] candleLine1Textures = new float[mCandleDataSize*4];
		
		float[] candleLine2Vertices = new float[mCandleDataSize*3];
		float[] candleLine2Textures = new float[mCandleDataSize*4];
		
		float[] priceLinePanelVertices = new float[mCandleDataSize*3];
		float[] priceLinePanelTextures = new float[mCandleDataSize*4];
		
		// Pixel-space outline of the balance_of_financing line: two floats per point, plus two
		// closing points written after the loop.
		float[] shadowLineVertices = new float[mCandleDataSize*2+4];
		
		// The cursor starts at the canvas left edge and moves right by one slot per point.
		mCanvasStartPointX = 0;
		Logger2.info(TAG, "params.getmScrollOffset() = "+aChartParams.getScrollOffset());
		
		//画布需要平移的宽度
		float canvasStartPointOffset = 0f;
		//左侧区域往右平移，要填充的空缺区域
		if (aChartParams.getScrollOffset() < 0f ){
			// A negative scroll offset pushes the first candle right by that fraction of the
			// width. For example, GL left -1, right 1 and offset -0.25 give a start of -0.5;
			// canvasStartPointOffset holds the same shift in pixels.
			mCanvasStartPointX = mGlCandleCanvasWindow.left -
			aChartParams.getScrollOffset()*(mGlCandleCanvasWindow.right - mGlCandleCanvasWindow.left )  ;
			canvasStartPointOffset = 0-aChartParams.getScrollOffset()*(candleCanvasWindow.right - candleCanvasWindow.left);
		}else{
			mCanvasStartPointX = mGlCandleCanvasWindow.left;
		}
		
		float candleRightMagrin =0f;
		float canvasEndPointOffset = 0f;
		if (aChartParams.getScrollOffset() > 0f){
			// A positive offset pulls the right end in by that fraction; for example, right 1 and
			// offset 0.25 on a width of 2 give 0.5.
			candleRightMagrin = mGlCandleCanvasWindow.right  -
					aChartParams.getScrollOffset() *(mGlCandleCanvasWindow.right - mGlCandleCanvasWindow.left );
			canvasEndPointOffset = candleCanvasWindow.right - aChartParams.getScrollOffset() *(candleCanvasWindow.right - candleCanvasWindow.left) ;
		}else{
			candleRightMagrin = mGlCandleCanvasWindow.right ;
			canvasEndPointOffset = candleCanvasWindow.right;
		}
		
		
		//默认0起步
		float ma5LineGLScale = 0f;
		float ma5LinePixelScale = 0f;
		// A zero max leaves the scale at 0, so every point lands on the canvas bottom. Otherwise
		// GL height over range is used: for example, bottom -0.5, top 0.5 and range 10..20 give
		// 0.1 per unit, so 15 maps to 0.0.
		if (mMaxPrice == 0 ){
			ma5LineGLScale = 0f;
			ma5LinePixelScale = 0f;
		}else{
			ma5LineGLScale = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom)/(mMaxPrice - mMinPrice);
			ma5LinePixelScale = candleCanvasWindow.height()/(mMaxPrice - mMinPrice);
			
		}
		
		float ma10LineGLScale = 0f;
		// Second-axis scale, with the same zero rule, over mMin2..mMax2.
		if (mMax2 == 0){
			ma10LineGLScale = 0f;
		}else{
			ma10LineGLScale = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom)/(mMax2 - mMin2);
		}
		
		float candleGLWidth = 0;
		final float candlePixelSpace1;
		final float candlePixelWidth1;
		// Fewer than 20 unscrolled points still get a twentieth of the width each, so candles keep
		// their size and fill from the left. For example, 10 points on a GL width of 2 get a 0.1
		// slot and a 0.08 body through CANDLE_WIDTH_RATIO.
		if (mCandleDataSize < 20 && aChartParams.getScrollOffset() == 0f){
			candlePixelSpace1 = (candleRightMagrin - mCanvasStartPointX)/20.0F;
			candlePixelWidth1 = (canvasEndPointOffset - (candleCanvasWindow.left+canvasStartPointOffset))/20.0F;
			candleGLWidth = (candleRightMagrin - mCanvasStartPointX)/20.0F
					* CANDLE_WIDTH_RATIO;
		}else{
			// Otherwise the slot is the usable width divided by the point count, computed in both
			// GL and pixel units.
			candlePixelSpace1 = (candleRightMagrin - mCanvasStartPointX)/mCandleDataSize ;
			candlePixelWidth1 = (canvasEndPointOffset - (candleCanvasWindow.left+canvasStartPointOffset))/mCandleDataSize;
			candleGLWidth = (candleRightMagrin - mCanvasStartPointX)/mCandleDataSize*CANDLE_WIDTH_RATIO;
		}
		Logger2.info(TAG, "mGlCandleCanvasWindow.right = "+mGlCandleCanvasWindow.right+" mGlCandleCanvasWindow.left = "+mGlCandleCanvasWindow.left
				+" candleRightMargin = "+candleRightMagrin+" mCanvasStartPointX = "+mCanvasStartPointX+" candleCandleSpace = "+candlePixelSpace1);
		
		Logger2.info(TAG, "candleCanvasWindow.right = \t" +candleCanvasWindow.right
				+" candleCanvasWindow.left = "+candleCanvasWindow.left
				+"tCandleRightMargin = "+canvasEndPointOffset
				+" tStartPoints = "+canvasStartPointOffset
				+" tCandleSpace  = "+candlePixelWidth1
				+" candleCanvasWindow.width() = "+candleCanvasWindow.width());
		
		// Body width in pixels; isInEdgeArea uses it as the edge margin, and it centres the
		// shadow-line points.
		float candlePixelWidth = candlePixelWidth1*CANDLE_WIDTH_RATIO;
		float candleWidth = candleGLWidth/2f;
		// Centre of the first slot, where its wick and line points are placed.
		float candleCenterX = mCanvasStartPointX + candleWidth;
		
		float colorUp [] = ChartTheme.colorUp;
		float colorDown[] = ChartTheme.colorDown;
		
		float[] colorElse = ChartTheme.colorSlateGray;
		
		//添加网格线
		addGrid(gridVertices,gridTextures,aChartParams);
		
		// Built before the loop, so it anchors to the first candle's left edge, still held in
		// mCanvasStartPointX.
		ItemBuffers loadingVertexPair = getLoadingLabel(aChartParams);
		
		//时间间隔文本框的下边距
		float timeCenterY = ChartTextUtils.getMidpoint(mHorizontalPanelWindow.height(),TEXT_HEIGHT);
		
		//阴影线当前点的像素x坐标
		float candlePixelCenter = candlePixelWidth/2f + canvasStartPointOffset;
		
		//处理每一个数据点
		for (int i = 0 ; i < tLineDataList.size();i+=1){
			// The second series is read at the same index, so when it is present it needs at least
			// as many points as the first.
			Mash line = tLineDataList.get(i);
			Mash line2 = null;
			if (line2DataList != null && line2DataList.size() >0){
				line2 = line2DataList.get(i);
			}
			
			Kline kline = line.kline;
			
			//蜡烛
			int candlePositionIndex = i * 18;
			// Offsets follow the strides of the arrays above, so point i never overwrites point
			// i+1.
			int candleColorIndex = i * 24;
			
			//蜡烛的细线
			int wickPositionIndex = i*6;
			int wickColorIndex = i *8;
			
			int shadowIndex = i*2;
			
			//时间间隔
			String interval = pKLineCandleEntity.getIntervalList().get(i);
			//时间间隔中心点的x值
			float timeCenterX = mCanvasStartPointX + candleWidth;
			//每一个蜡烛图都做一处时间标记
			if (interval != null){
				// Static charts use the tiny size for time labels.
				int textSize = DEFAULT_TEXT_SIZE;
				if (aChartParams.isStaticChart()){
					textSize = DEFAULT_SMALL_TEXT_SIZE;
				}
				
				//文本内容的宽的一半
				float intervalTextWidth = ChartTextUtils.getTextHalfWidth(interval, textSize);
				// Vertical grid lines are skipped near either canvas edge, where addGrid already
				// draws the left and right lines.
				boolean shouldDrawgirdLines = !isInEdgeArea(timeCenterX, candlePixelWidth);
				if (shouldDrawgirdLines){
					gridVertices.add(VertexBuilder.createVerticalLine(timeCenterX, mGlCandleCanvasWindow.top, mGlCandleCanvasWindow.bottom, GRID_Z));
					gridTextures.add(ChartTheme.colorSilver);
					gridTextures.add(ChartTheme.colorSilver);
				}
				
				// getTimeLineX returns the label centre in pixels; subtracting the half width
				// gives the label's left x.
				float left = getTimeLineX(intervalTextWidth, candleWidth);
				labelsToDraw.add(new LabelItem( 
						interval,
						left-intervalTextWidth,
						timeCenterY,
						textSize,
						-11908534));
			}
			
			//融资余额线
			setCandleLine(line.kline.balance_of_financing,
					ma5LineGLScale,
					candlePopularLineVertices,
					candlePopularLineTextures,
					i,
					candleCenterX,
					ChartTheme.colorGold);
			
			
			//股价线
			if (line2 != null){
				// The second series' close price goes on the second axis through setLine.
				Logger2.info(TAG, "getCandleCanvasData::second line line.kline.close = "+line2.kline.close);
				setLine(line2.kline.close_price,
						ma10LineGLScale,
						candleLongTermLineVertices,
						candleLongTermLineTextures,
						i,
						candleCenterX,
						ChartTheme.colorCornflower);
			}
			
			//辅助线：画在画布的像素坐标上
			shadowLineVertices[shadowIndex] = candlePixelCenter;
			// Pixel y grows downward, so the value is flipped: height minus its scaled offset. For
			// example, height 200, range 10..20 and value 15 give 100.
			shadowLineVertices[shadowIndex + 1] = candleCanvasWindow.height() -  (line.kline.balance_of_financing - mMinPrice)*ma5LinePixelScale;
			
			
			//先获取逻辑坐标系，再转换为openGL坐标系
			float open_GL_Y = (kline.open - mMinPrice)*ma5LineGLScale + mGlCandleCanvasWindow.bottom ;
			// Open, close, high and low all use the price scale and mMinPrice, offset from the
			// canvas bottom.
			float close_GL_Y = (kline.close- mMinPrice)*ma5LineGLScale + mGlCandleCanvasWindow.bottom;
			float high_GL_Y = (kline.high - mMinPrice)*ma5LineGLScale;
			high_GL_Y = mGlCandleCanvasWindow.bottom + high_GL_Y;
			
			float low_GL_Y = (kline.low - mMinPrice)*ma5LineGLScale;
			low_GL_Y = mGlCandleCanvasWindow.bottom + low_GL_Y;
			
			float[] candleColor;
			
			
			//蜡烛图着色
			if(kline.close < kline.open){
				// Close below open takes colorUp and close above open takes colorDown. When open
				// equals close, close is compared with preClose instead, and a close equal to
				// preClose takes slate gray.
				candleColor = colorUp;
			}else if(kline.close > kline.open){
				candleColor = colorDown;
			}else{
				if (kline.close < kline.preClose){
					candleColor = colorUp;
				}else if(kline.close > kline.preClose){
					candleColor = colorDown;
				}else{
					candleColor = colorElse;
				}
			}
			
			
			//蜡烛的下面部分
			if (mBottomDataParser instanceof MarginStockVolumeDataParser){
				// Every point is passed to the lower parser; near an edge, its interval is
				// replaced by null and its x by 0.
				if (!isInEdgeArea(timeCenterX, candlePixelWidth)){
					((MarginStockVolumeDataParser)mBottomDataParser).parseMashData(line, 
							i, mCanvasStartPointX, 
							candleGLWidth,interval,timeCenterX);
				}else{
					((MarginStockVolumeDataParser)mBottomDataParser).parseMashData(line, 
							i, mCanvasStartPointX, 
							candleGLWidth,null,0f);
				}
			}
			
			//蜡烛的细线
			float candleEnd = mCanvasStartPointX + candleGLWidth;

			
			// The body spans from the slot's left edge to left plus body width, and vertically
			// from open to close; the wick runs through the slot centre from high to low in the
			// same colour.
			VertexBuilder.setQuadVertices(candleVertices, candlePositionIndex, mCanvasStartPointX, open_GL_Y, candleEnd, close_GL_Y, CANDLE_Z);
			VertexBuilder.repeatRgba6(candleTextures, candleColorIndex, candleColor);
			VertexBuilder.setVerticalLine(wickVertices, wickPositionIndex, candleCenterX,high_GL_Y, low_GL_Y, WICK_Z);
			VertexBuilder.repeatRgba2(wickTextures, wickColorIndex, candleColor);
			
			
			//指向下一个蜡烛
			mCanvasStartPointX += candlePixelSpace1;
			candleCenterX = mCanvasStartPointX + candleGLWidth/2f;
			
			canvasStartPointOffset += candlePixelWidth1;
			
			candlePixelCenter = candlePixelWidth/2f + canvasStartPointOffset;
		}
		// Closing points on the bottom row: the last centre, one slot back from the cursor, and x
		// 0. This brings the outline back to the bottom-left corner.
		shadowLineVertices[mCandleDataSize*2] = candlePixelCenter - candlePixelWidth1;
		shadowLineVertices[mCandleDataSize*2+1] = (int)candleCanvasWindow.height() - 1;
		shadowLineVertices[mCandleDataSize*2+2] =0f;
		shadowLineVertices[mCandleDataSize*2+3] = (int)candleCanvasWindow.height() - 1;
		
		KLineRenderData candleCanvasData = new KLineRenderData(
				new PathLists(gridVertices,gridTextures),
				new VertexPair(candlePopularLineVertices, candlePopularLineTextures),
				new VertexPair(candleLongTermLineVertices, candleLongTermLineTextures),
				new VertexPair(wickVertices, wickTextures),
				new VertexPair(candleVertices, candleTextures),
				new VertexPair(candleLine1Vertices, candleLine1Textures),
				new VertexPair(candleLine2Vertices, candleLine2Textures),
				new VertexPair(priceLinePanelVertices, priceLinePanelTextures),
		        shadowLineVertices,
				new VertexPair(
						VertexBuilder.createRectVertices(mGlCandleCanvasWindow, CANDLE_CANVAS_Z),
						VertexBuilder.getUnitTexCoords()
						),
				null);
		if (timeNodePaptures.size() != 0){
			candleCanvasData.setTimePaths(new PathLists(timeNodePaptures,timeNodeTextures));
		}
		
		//设置加载提示
		candleCanvasData.setPriceLines(loadingVertexPair);
		
		// Returns the candle data with the loading marker attached through setPriceLines; the
		// marker is null unless the scroll offset is negative.
		return candleCanvasData;
	}
	
	/**
	 * 处理边缘区域显示的点
	 * @param currentTimeNodeLeftPosition
	 * @param candlePixelWidth
	 * @return
	 */
	private boolean isInEdgeArea(float currentTimeNodeLeftPosition,float candlePixelWidth){
		// Converts the GL x and both canvas edges to surface pixels and returns true when the
		// point lies within one body width of either edge. For example, edges at 0 and 1000 with
		// width 16 keep only 16 < x < 984 out of the edge area.
		float pixelX = ChartTextUtils.toSurfacePixelCoordinate(currentTimeNodeLeftPosition);
		float chartLeftPadding = ChartTextUtils.toSurfacePixelCoordinate(mGlCandleCanvasWindow.left);
		float chartRightPadding = ChartTextUtils.toSurfacePixelCoordinate(mGlCandleCanvasWindow.right);
		boolean shouldGridLinesBeVisible = pixelX > chartLeftPadding + candlePixelWidth && pixelX < chartRightPadding - candlePixelWidth;
		
		//边缘点不显示
		return !shouldGridLinesBeVisible;
	}
	
	private void setCandleLine(float value,
			float lineGLScale,
			float[] lineVertices,
			float[] lineTextures,
			int index,
			float drawX,
			float[] color
			){
		// A zero value is pinned to the canvas bottom instead of mapped through mMinPrice, which
		// would put it below the canvas whenever the minimum is positive.
		float currentY = value != 0f?
				((value - mMinPrice)* lineGLScale+ mGlCandleCanvasWindow.bottom)
				: mGlCandleCanvasWindow.bottom;
		int positionIndex = index*3;
		int colorIndex = index*4;
		// Each point takes three floats, with z fixed at 1, and one RGBA colour.
		VertexBuilder.setPoint(lineVertices, positionIndex, drawX, currentY, 1);
		VertexBuilder.setRgba(lineTextures, colorIndex, color);
	}
	
	private void setLine(float value,
			float lineGLScale,
			float[] lineVertices,
			float[] lineTextures,
			int index,
			float drawX,
			float[] color
			){
		// Same as setCandleLine but offset by mMin2, for values on the second axis.
		float currentY = value != 0f?
				((value - mMin2)* lineGLScale+ mGlCandleCanvasWindow.bottom)
				: mGlCandleCanvasWindow.bottom;
		int positionIndex = index*3;
		int colorIndex = index*4;
		VertexBuilder.setPoint(lineVertices, positionIndex, drawX, currentY, 1);
		VertexBuilder.setRgba(lineTextures, colorIndex, color);
	}

	/**
	 * 增加网格线
	 * @param gridVertices
	 * @param gridTextures
	 * @param params
	 */
	private void addGrid(
			List<float[]> gridVertices,
			List<float[]> gridTextures,
			TrendChartParams params) {
		
		//1/4处的网格线
		float gridSpan = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom)/4f;
		
		// Lines sit at a quarter and three quarters of the height: for example, top 0.5 and bottom
		// -0.5 give y 0.25 and -0.25. The middle, bottom, top, left and right lines follow.
		float firstY = mGlCandleCanvasWindow.top - gridSpan;
		Logger2.info(TAG, "addGrid::mGlCandleCanvasWindow.bottom = "+mGlCandleCanvasWindow.bottom
				+" mGlCandleCanvasWindow.top = "+mGlCandleCanvasWindow.top);
		Logger2.info(TAG, "addGrid::1/4 y = "+firstY);
		//网格线
		gridVertices.add(VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left,
				mGlCandleCanvasWindow.right,
				firstY,
				GRID_Z));
		
		//3/4处的网格线
		firstY = mGlCandleCanvasWindow.top - 3f*gridSpan;
		Logger2.info(TAG, "addGrid::3/4 y = "+firstY);
		//网格线
		gridVertices.add(VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left,
				mGlCandleCanvasWindow.right,
				firstY,
				GRID_Z));
		
		//中线
		gridVertices.add(VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left,
				mGlCandleCanvasWindow.right,
				(mGlCandleCanvasWindow.top+mGlCandleCanvasWindow.bottom)/2,
				GRID_Z));
		//底线
		gridVertices.add(VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left,
				mGlCandleCanvasWindow.right,
				mGlCandleCanvasWindow.bottom,
				GRID_Z));
		//顶线
		gridVertices.add(VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left,
				mGlCandleCanvasWindow.right,
				mGlCandleCanvasWindow.top,
				GRID_Z));
		
		//左线
		gridVertices.add(VertexBuilder.createVerticalLine(
				mGlCandleCanvasWindow.left,
				mGlCandleCanvasWindow.top,
				mGlCandleCanvasWindow.bottom, 
				GRID_Z));
		//右线
		gridVertices.add(VertexBuilder.createVerticalLine(
				mGlCandleCanvasWindow.right,
				mGlCandleCanvasWindow.top,
				mGlCandleCanvasWindow.bottom, 
				GRID_Z));
		
		//网格线纹理
		for(int i = 0 ; i < 7;i++){
			// The seven lines above get one silver colour per vertex, two each; the count must
			// match the lines added. Vertical lines from the main loop add their own two colours.
			gridTextures.add(ChartTheme.colorSilver);
			gridTextures.add(ChartTheme.colorSilver);
		}
	}

	private float getTimeLineX(float intervalTextWidth,
			float candleWidth) {
		// Maps GL x to surface pixels: divide by the aspect ratio, scale by half the width and
		// shift by half the width. For example, width 1000, aspect 1 and x 0 give 500.
		float drawX = (mCanvasStartPointX + candleWidth) /
				GLRenderer.aspectRatio * (GLRenderer.surfaceWidth/2f) + GLRenderer.surfaceWidth/2f;
		
		// A label crossing the panel's right edge is moved to the panel width plus both margin
		// dimensions, minus twice its half width; one crossing the left edge is placed at the sum
		// of the two margins.
		if (drawX + intervalTextWidth> mHorizontalPanelWindow.width()){
			drawX = App.getInstance().getResources().getDimension(R.dimen.trendchart_static_left_margin)
					+App.getInstance().getResources().getDimension(R.dimen.trendchart_static_chart_right_margin)
					+mHorizontalPanelWindow.width()-2*intervalTextWidth;
		}else if (drawX-intervalTextWidth < 0f){
			drawX =App.getInstance().getResources().getDimension(R.dimen.trendchart_static_left_margin)
					+App.getInstance().getResources().getDimension(R.dimen.trendchart_static_chart_right_margin);
		}
		return drawX;
	}
	
	private ItemBuffers getLoadingLabel(TrendChartParams aChartParams){
		ItemBuffers loadingVertexPair = null;
		Logger2.info(TAG, "getLoadingLabel::params.getmScrollOffset = "+aChartParams.getScrollOffset()
				+"params.getmScrollLoadingMsg = "+aChartParams.getScrollLoadingMsg());
		
		// Only a negative offset leaves an empty strip on the left, so only then is a loading
		// bitmap placed; otherwise null is returned.
		if (aChartParams.getScrollOffset() < 0f){
			final Bitmap bitmap = ComponentBitmapCache.getInstance().getBitmap(102);
			// Bitmap size is converted from pixels to GL units: height over half the surface
			// height, and width over half the surface width times the aspect ratio.
			final float bitmapHeight = (((float)bitmap.getHeight()))/(GLRenderer.surfaceHeight/2f);
			final float bitmapX = mCanvasStartPointX;
			float bitmapStartX = mCanvasStartPointX - ((float)bitmap.getWidth())/(GLRenderer.surfaceWidth/2f) * GLRenderer.aspectRatio ;
			// The bitmap ends at the first candle's left edge and is centred vertically in the
			// canvas.
			final float bitmapY = (mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom)/2 - bitmapHeight/2;
			
			//获取bitmap中包含文字的label信息
			LabelItem loadingLabel = new LabelItem(aChartParams.getScrollLoadingMsg(),
					0f,
					ChartTextUtils.getMidpoint(bitmap.getHeight(),TEXT_HEIGHT),
					DEFAULT_TEXT_SIZE,
					-11908534);
			
			// Rectangle corners are passed as left, top, right, bottom.
			float[] posVertices = VertexBuilder.createRectVertices(bitmapStartX, bitmapY+bitmapHeight,
					bitmapX, bitmapY, LOADING_LABEL_Z);
			float[] texVertices = VertexBuilder.getUnitTexCoords();
			
			loadingVertexPair = new ItemBuffers(loadingLabel, 
					posVertices,
					texVertices);
		}
		
		return loadingVertexPair;
	}
	
	private ItemListBuffers getHoldingEventLabel(KLineCandleEntity kLineCandleEntity,
			final int indexOfSelection,
			boolean tLeftOrRight){
		// Returns null when the selected point has no events.
		List<Event> eventList = kLineCandleEntity.getKLineArray().get(indexOfSelection).event;
		ItemListBuffers eventVertexPair = null;
		//事件信息
		if (eventList != null && eventList.size() != 0){
			List<LabelItem> eventLabels = new ArrayList<LabelItem>();
			
			RectF indicatorRect = ChartLayout.getChartRect(104);
			GLRect eventRect = VertexBuilder.toNormalizedRect(indicatorRect, 
					GLRenderer.surfaceWidth,
					GLRenderer.aspectRatio,
					GLRenderer.surfaceHeight,
					GLRenderer.orthoScale);
			
			// Each event line sits 1.3 text heights below the previous one, starting one text
			// height down; for example, text height 10 gives 10, 23 and 36.
			final float lineSpaceJustFit = 1.3f * TEXT_HEIGHT;
			for (int i = 0 ;i < eventList.size();i++){
				final float height = lineSpaceJustFit * i + TEXT_HEIGHT;
				Event event = eventList.get(i); 
				String temp = ChartTextUtils.formatDate(kLineCandleEntity.getKLineArray().get(indexOfSelection).date)
						+" "+event.desc;
				
				float eventLabelX = 0f;
				
				// Left padding when tLeftOrRight is set, right-aligned otherwise; each text is the
				// point's formatted date followed by the event description.
				if (tLeftOrRight){
					eventLabelX = ChartTextUtils.getDefaultPadding();
				}else{
					eventLabelX= ChartTextUtils.getRightAlignedX(temp,
							DEFAULT_TEXT_SIZE,
							indicatorRect.width());
				}
				
				eventLabels.add(new LabelItem(
						temp,
						eventLabelX,
						height,
						DEFAULT_TEXT_SIZE,
						Color.WHITE));
			}
			eventVertexPair = new ItemListBuffers(
					eventLabels,
					VertexBuilder.createRectVertices(eventRect, EVENT_LABEL_Z),
					VertexBuilder.getUnitTexCoords());
		}
		return eventVertexPair;
	}


	
	/**
	 * 获取左上角的label信息,其实就是Y坐标的数字信息
	 * @param params
	 * @return
	 */
	private LayerWrapper getLeftUpperPanelLabel(TrendChartParams params) {
		RectF candleCanvasWindow = ChartLayout.getChartRect(113);
		
		List<LabelItem> labelItemList = new ArrayList<LabelItem>();
		
		// Quarter of the price range; the labels are formatted in yuan with a unit suffix. For
		// example, range 0..20 gives 20, 15, 10, 5 and 0.
		float gridLabelValue = (mMaxPrice-mMinPrice)/4f;
		
		//第一个
		Pair<String, String> tPair = ChartTextUtils.formatYuanWithUnit(mMaxPrice);
		String temp = tPair.first + tPair.second;
		
		GLRect glpanelWindow = VertexBuilder.toNormalizedRect(candleCanvasWindow,
				GLRenderer.surfaceWidth,
				GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight,
				GLRenderer.orthoScale);
		
		//判断是静态图还是缩放图，不同项目的处理
		if (params.isStaticChart() ){
			float x = ChartTextUtils.getDefaultPadding();
			float y = TEXT_HEIGHT;
			
			labelItemList.add(new LabelItem(temp,
					x,
					y,
					DEFAULT_TEXT_SIZE,
					-11908534));
			
			//第二个
			tPair = ChartTextUtils.formatYuanWithUnit(mMaxPrice-gridLabelValue);
			temp = tPair.first + tPair.second;
			
			y = candleCanvasWindow.height()/4 - 2*TEXT_DESCENT;
			labelItemList.add(new LabelItem(temp,
					x,
					y,
					DEFAULT_TEXT_SIZE,
					-11908534));
			
			//第三个
			tPair = ChartTextUtils.formatYuanWithUnit(mMaxPrice-2f*gridLabelValue);
			temp = tPair.first + tPair.second;
			
			y = candleCanvasWindow.height()/2 - 2*TEXT_DESCENT;
			labelItemList.add(new LabelItem(temp,
					x,
					y,
					DEFAULT_TEXT_SIZE,
					-11908534));
			
			//第四个
			tPair = ChartTextUtils.formatYuanWithUnit(mMaxPrice-3f*gridLabelValue);
			temp = tPair.first + tPair.second;
			
			y = candleCanvasWindow.height()/4*3 - 2*TEXT_DESCENT;
			labelItemList.add(new LabelItem(temp,
					x,
					y,
					DEFAULT_TEXT_SIZE,
					-11908534));
			
			//第五个
			tPair = ChartTextUtils.formatYuanWithUnit(mMinPrice);
			temp = tPair.first + tPair.second;
			
			y = candleCanvasWindow.height()-TEXT_DESCENT;
			labelItemList.add(new LabelItem(temp,
					x,
					y,
					DEFAULT_TEXT_SIZE,
					-11908534));
		}else{
			final int textSize = ChartTextUtils.getAdaptiveTextSize(candleCanvasWindow.width(),
					temp,
					DEFAULT_TEXT_SIZE);
			
			float y = ChartTextUtils.getPaddedHalfHeight(textSize);
			labelItemList.add(new LabelItem(temp,
					ChartTextUtils.getRightAlignedX(temp,
							textSize, 
							candleCanvasWindow.width()),
					y,
					textSize,
					-11908534));
			
			//第二个
			tPair = ChartTextUtils.formatYuanWithUnit(mMaxPrice-gridLabelValue);
			temp = tPair.first + tPair.second;
			
			int adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(candleCanvasWindow.width(),
					temp,
					DEFAULT_TEXT_SIZE);
			
			labelItemList.add(new LabelItem(temp,
					ChartTextUtils.getRightAlignedX(temp,
							adaptiveTextSize, 
							candleCanvasWindow.width()),
					candleCanvasWindow.height()/4+y/2,
					adaptiveTextSize,
					-11908534));
			
			//第三个
			tPair = ChartTextUtils.formatYuanWithUnit(mMaxPrice-2f*gridLabelValue);
			temp = tPair.first + tPair.second;
			
			adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(candleCanvasWindow.width(),
					temp,
					DEFAULT_TEXT_SIZE);
			labelItemList.add(new LabelItem(temp,
					ChartTextUtils.getRightAlignedX(temp,
							adaptiveTextSize,
							candleCanvasWindow.width()), 
					candleCanvasWindow.height()/2+y/2,
					adaptiveTextSize,
					-11908534));
			
			//第四个
			tPair = ChartTextUtils.formatYuanWithUnit(mMaxPrice-3f*gridLabelValue);
			temp = tPair.first + tPair.second;
			
			adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(candleCanvasWindow.width(),
					temp,
					DEFAULT_TEXT_SIZE);
			
			labelItemList.add(new LabelItem(temp,
					ChartTextUtils.getRightAlignedX(temp,
							adaptiveTextSize, 
							candleCanvasWindow.width()), 
					candleCanvasWindow.height()/4*3+y/2,
					adaptiveTextSize,
					-11908534));
			
			//第五个
			tPair = ChartTextUtils.formatYuanWithUnit(mMinPrice);
			temp = tPair.first + tPair.second;
			
			adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(candleCanvasWindow.width(),
					temp,
					DEFAULT_TEXT_SIZE);
			
			labelItemList.add(new LabelItem(temp,
					ChartTextUtils.getRightAlignedX(temp,
							adaptiveTextSize,
							candleCanvasWindow.width()),
					candleCanvasWindow.height()-TEXT_DESCENT,
					adaptiveTextSize,
					-11908534));
		}
		
		
		return new LayerWrapper(new ItemListBuffers(
				labelItemList,
				VertexBuilder.createRectVertices(glpanelWindow, LEFT_UPPER_PANEL_Z),
				VertexBuilder.getUnitTexCoords()));
	}

	/**
	 * 设置选中点的十字线以及左右两侧的指示标签
	 * @param candleCanvasData
	 * @param aKLineCandleEntity
	 * @param aChartParams
	 * @param indexOfSelection
	 * @param canvasOffset
	 * @param indicatorGroup
	 */
	private void setHoldingLines(
			KLineRenderData candleCanvasData,
			KLineCandleEntity aKLineCandleEntity,
			TrendChartParams aChartParams,
			int indexOfSelection,
			float canvasOffset,
			IndicatorGroup indicatorGroup) {
		
		// The crosshair spans the candle canvas and a second rectangle below it; both are
		// converted to GL so the segments can cross from the canvas top down to the lower
		// rectangle's bottom.
		RectF candleCanvasRect = ChartLayout.getChartRect(112);
		RectF volumeItemRect = ChartLayout.getChartRect(213);
		GLRect itemRect = VertexBuilder.toNormalizedRect(candleCanvasRect, 
				GLRenderer.surfaceWidth,
				GLRenderer.aspectRatio, 
				GLRenderer.surfaceHeight,
				GLRenderer.orthoScale);
		
		GLRect volumeItemRectGLRect = VertexBuilder.toNormalizedRect(volumeItemRect, 
				GLRenderer.surfaceWidth,
				GLRenderer.aspectRatio,
				GLRenderer.surfaceHeight,
				GLRenderer.orthoScale);
		
		//坐标轴信息
		float holdingCircleY = candleCanvasData.getGridVertices().getVertices()[indexOfSelection*3+1];
		// Two segments of two vertices each. One is vertical at the selected x, from the canvas
		// top to the lower rectangle's bottom. The other is horizontal at the circle y, from the
		// lower rectangle's left to the canvas right. x and y are read back from the render data
		// at index*6 and index*3+1.
		float[] horizontalLine = new float[]{
				candleCanvasData.getCandleTextures().getVertices()[indexOfSelection *6 ],
				itemRect.top,
				HOLDING_LINE_Z,
				
				candleCanvasData.getCandleTextures().getVertices()[indexOfSelection *6],
				volumeItemRectGLRect.bottom,
				HOLDING_LINE_Z,
				
				volumeItemRectGLRect.left,//画布的左下角
				holdingCircleY,
				HOLDING_LINE_Z,
				
				itemRect.right,
				holdingCircleY,
				HOLDING_LINE_Z
		};
		// One RGBA ink colour per vertex, for the four vertices.
		float[] horizontalLineColor = new float[]{
				ChartTheme.colorInk[0],
				ChartTheme.colorInk[1], 
				ChartTheme.colorInk[2], 
				ChartTheme.colorInk[3],
				ChartTheme.colorInk[0],
				ChartTheme.colorInk[1], 
				ChartTheme.colorInk[2], 
				ChartTheme.colorInk[3],
				ChartTheme.colorInk[0],
				ChartTheme.colorInk[1], 
				ChartTheme.colorInk[2], 
				ChartTheme.colorInk[3],
				ChartTheme.colorInk[0],
				ChartTheme.colorInk[1], 
				ChartTheme.colorInk[2], 
				ChartTheme.colorInk[3]
		};
		
		//更改坐标轴信息:y轴
		final Bitmap positionIndicatorBitmap = ComponentBitmapCache.getInstance().getBitmap(18);

		final float bitmapWidth = (((float)positionIndicatorBitmap.getWidth()))/(GLRenderer.surfaceWidth/2f)*GLRenderer.aspectRatio;
		final float bitmapHeight = (((float)positionIndicatorBitmap.getHeight()))/(GLRenderer.surfaceHeight/2f);
		float[] leftPositionIndicatorVertices = null;
		// The indicator is centred on the circle y, then clamped. For example, canvas top 0.8,
		// height 0.1 and y 0.78 give a top of 0.83, which is pulled back to 0.8 with bottom 0.7.
		// The bottom is likewise kept at or above the lower rectangle's bottom.
		float holdingIndicatorY = holdingCircleY + bitmapHeight/2f;
		float bottom = holdingIndicatorY - bitmapHeight;
		
		float right = volumeItemRectGLRect.left;
		//不要超出蜡烛图边界
		if (holdingIndicatorY > itemRect.top){
			holdingIndicatorY = itemRect.top;
			bottom = itemRect.top - bitmapHeight;
		}else if (bottom < volumeItemRectGLRect.bottom){
			bottom = volumeItemRectGLRect.bottom;
			holdingIndicatorY = volumeItemRectGLRect.bottom + bitmapHeight ;
		}
		
		// The left indicator ends at the lower rectangle's left edge and the right one starts at
		// its right edge; both share the clamped top and bottom.
		leftPositionIndicatorVertices = VertexBuilder.createRectVertices(
				right-bitmapWidth,
				holdingIndicatorY,
				right,
				bottom, 
				HOLDING_INDICATOR_LABEL_Z);
		
		//左侧指示的文本内容
		String content = ChartTextUtils.formatDecimals(aChartParams.getDerivativeType(), aKLineCandleEntity.getKLineArray().get(indexOfSelection).kline.close);
		
		float[] rightPositionIndicatorVertices = VertexBuilder.createRectVertices(
				volumeItemRectGLRect.right,
				holdingIndicatorY,
				volumeItemRectGLRect.right+bitmapWidth,
				bottom, 
				HOLDING_INDICATOR_LABEL_Z);
		
		// The right indicator shows the net change ratio as a percentage at the default size; the
		// left shows the close formatted by derivative type, at a size fitted to the bitmap width.
		String rightContent = ChartTextUtils.formatPercent(aKLineCandleEntity.getKLineArray().get(indexOfSelection).kline.netChangeRatio);
		
		final int adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(positionIndicatorBitmap.getWidth(),
				content,
				DEFAULT_TEXT_SIZE);
		
		float descent = ChartTextUtils.getPaddedHalfHeight(adaptiveTextSize);
		
		LabelItem leftIndicatorLabel = new LabelItem(
				content,
				ChartTextUtils.getCenteredX(content, 
						adaptiveTextSize,
						positionIndicatorBitmap.getWidth()),
				ChartTextUtils.getMidpoint(positionIndicatorBitmap.getHeight(),
						descent),
				adaptiveTextSize,
				Color.WHITE);
		
		LabelItem rightIndicatorLabel = new LabelItem(
				rightContent, 
				ChartTextUtils.getCenteredX(rightContent, 
						DEFAULT_TEXT_SIZE,
						positionIndicatorBitmap.getWidth()),
				ChartTextUtils.getMidpoint(positionIndicatorBitmap.getHeight(),
						ChartTextUtils.getPaddedHalfHeight(DEFAULT_TEXT_SIZE)),
				DEFAULT_TEXT_SIZE,
				Color.WHITE);
		
		float[] colorData = ChartTheme.colorStripes;
		
		// The crosshair segments and both side indicators go into the group that addHoldingData
		// then stores on the candle data.
		indicatorGroup.setAxisPair(new VertexPair(horizontalLine, horizontalLineColor));
		if (leftIndicatorLabel != null){
			indicatorGroup.setPrimaryLines(
					new ItemBuffers(leftIndicatorLabel, leftPositionIndicatorVertices,colorData));
			indicatorGroup.setSecondaryLines(
					new ItemBuffers(rightIndicatorLabel, rightPositionIndicatorVertices,colorData));
		}
	}

	
}
