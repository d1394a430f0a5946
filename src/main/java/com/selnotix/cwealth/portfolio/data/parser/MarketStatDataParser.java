/*
 * Turns a market-statistics entity (a close-price series, an optional second series, per-point
 * events and time labels) into OpenGL-ready vertex, color and text-label buffers for a
 * MARGIN_MARKET or ACCOUNT trend chart. parseData is the entry point. It first normalizes the
 * min/max ranges into instance fields. It then builds the left and right axis label panels, the
 * bottom time-label strip and the main canvas buffers, and passes each point to a
 * CandleVolumeDataParser it creates for the lower area. The canvas rectangle and the
 * horizontal-panel rectangle are kept in static fields that the helpers read, so getHoriData must
 * run before getCandleCanvasData. addHoldingData and removeHoldingData later add or clear a
 * crosshair with price labels on an already parsed DetailedLayerGroup, using the bottom parser
 * left by the most recent parseData call.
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
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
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
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 杠杆账户大盘，账户大盘
 */
public class MarketStatDataParser extends BasicCandleDataParser {
    /**
     * Tag for every Logger2 line written by this class.
     */
    private static final String TAG = MarketStatDataParser.class.getSimpleName();

    /**
     * Z depth of the bottom time-label panel quad built in getHoriData.
     */
    private static final float HORI_PANEL_Z = 1.5f;

    /**
     * Label text size for interactive charts; static charts switch to DEFAULT_SMALL_TEXT_SIZE.
     * TEXT_DESCENT and TEXT_HEIGHT are derived once from it and serve as vertical offsets when
     * placing labels.
     */
    private static final int DEFAULT_TEXT_SIZE = ChartTheme.textSizeSmall;
    private static final float TEXT_DESCENT = ChartTextUtils.getDescentDp(DEFAULT_TEXT_SIZE);
    private static final float TEXT_HEIGHT = ChartTextUtils.getPaddedHalfHeight((float) DEFAULT_TEXT_SIZE);

    private static final int DEFAULT_SMALL_TEXT_SIZE = ChartTheme.textSizeTiny;
    private static final float SMALL_TEXT_HEIGHT = ChartTextUtils.getPaddedHalfHeight((float) DEFAULT_SMALL_TEXT_SIZE);

    static {
        // Logs the derived text metrics once, when the class is loaded.
        Logger2.info(TAG, "DEFAULT_TEXT_SIZE = " + DEFAULT_TEXT_SIZE + " TEXT_DESCENT = " + TEXT_DESCENT
                + " TEXT_HEIGHT = " + TEXT_HEIGHT + " DEFAULT_SMALL_TEXT_SIZE = " + DEFAULT_SMALL_TEXT_SIZE
                + " SMALL_TEXT_HEIGHT = " + SMALL_TEXT_HEIGHT);
    }

    // 关键画布指标
    private float mMinPrice;
    /**
     * mMinPrice and mMaxPrice hold the main series range after parseData's zero-range adjustment;
     * every main-series y mapping and every left axis label reads them.
     */
    private float mMaxPrice;

    /**
     * Range of the second series, shown as percentages on the right axis and adjusted by the same
     * zero-range rule as the main range.
     */
    private float mMin2;
    private float mMax2;

    /**
     * Point count from the last parseData; it sizes every per-candle array in getCandleCanvasData.
     */
    private int mCandleDataSize;
    /**
     * Running GL x of the current candle. getCandleCanvasData resets it, then advances it one slot
     * per loop pass. getLoadingLabel, addEvents and getTimeLineX read its value at the moment they
     * are called, so their place in the loop matters.
     */
    private float mCanvasStartPointX;

    /**
     * Share of each slot that a candle body fills; the remaining 20% is the gap to the next
     * candle.
     */
    private static final float CANDLE_WIDTH_RATIO = 0.8f;

    /**
     * Recreated by every parseData call; addHoldingData reads holding labels from it, so parseData
     * must have run on this instance first.
     */
    private BasicCandleBottomDataParser mBottomDataParser;

    /**
     * Static, so one value is shared by every instance. getHoriData and getCandleCanvasData set
     * these two fields; isInEdgeArea, getTimeLineX, setCandleLine, setLine, addEvents, addGrid and
     * getLoadingLabel read them.
     */
    private static RectF mHorizontalPanelWindow;
    private static GLRect mGlCandleCanvasWindow;

    // z坐标指标
    // 底图
    private static final float GRID_Z = -1f;
    /**
     * Relative depths: grid -1, wicks and bodies 0, polylines 1.0 (set in setCandleLine and
     * setLine), events 1.5, holding crosshair 2.0, canvas background quad -1.8.
     */
    private static final float WICK_Z = 0;
    private static final float CANDLE_Z = 0;

    // 指标折线
    private static final float HOLDING_LINE_Z = 2.0f;
    /**
     * The holding circle sits just below the holding lines' depth of 2.0; the radius is in
     * normalized GL units.
     */
    private final float HOLDING_CIRCLE_Z = 1.91f;
    private final float HOLDING_CIRCLE_RADIUS = 0.02f;
    private static final float HOLDING_INDICATOR_LABEL_Z = 2.0f;

    /**
     * Events and their labels share one depth.
     */
    private static final float EVENT_Z = 1.5f;
    private static final float EVENT_LABEL_Z = 1.5f;

    // 其他
    private static final float CANDLE_CANVAS_Z = -1.8f;

    private static final float MA_LINE_Z = 1.0f;
    private static final float MA_LABEL_Z = 1.5f;

    private static final float STATIC_ADJUST_LABEL_Z = 1.6f;

    /**
     * Used for both the left and the right axis label panels.
     */
    private static final float LEFT_UPPER_PANEL_Z = 1.51f;

    private static final float LOADING_LABEL_Z = 1.5f;

    /**
     * 对原始数据包括前收盘价，开高低收成交量等进行坐标转换，转换成绘制正负蜡烛线的data数据
     *
     * @param data : K线数据
     * @param params : 图表参数
     * @return 返回要返回的转换过后的可绘制转换后的data数据
     */
    @Override
    public DetailedLayerGroup parseData(final KLineCandleEntity data, final TrendChartParams params) {
        // The main list sets the candle count; candleData2 may be null or empty, and then no
        // second line is drawn.
        final List<Mash> candleData = data.getKLineArray();
        final List<Mash> candleData2 = data.getKLineArray2();

        mCandleDataSize = candleData.size();

        mMinPrice = data.getMinPrice();
        mMaxPrice = data.getMaxPrice();

        mMin2 = data.getMin2();
        mMax2 = data.getMax2();
        Logger2.info(TAG, "parseData::mMinPrice = " + mMinPrice + " mMaxPrice = " + mMaxPrice
                + " mMin2 = " + mMin2 + " mMax2 = " + mMax2);

        // A flat series would make max - min zero, so the minimum drops to 0. For example, all
        // values at 50 give the range 0..50, and each point maps to the top of the canvas. If the
        // flat value is itself 0, the range stays 0, and the mMaxPrice == 0 check in
        // getCandleCanvasData turns the scale to 0.
        if (mMaxPrice == mMinPrice) {
            mMinPrice = 0;
        }

        // Same zero-range rule for the second series, whose scale has the matching mMax2 == 0
        // guard.
        if (mMax2 == mMin2) {
            mMin2 = 0;
        }

        // The indicator range goes only to the bottom parser; this class draws nothing from it
        // directly.
        double mMaxIndicator = data.getMaxIndicator();
        double mMinIndicator = data.getMinIndicator();
        // 最大值与最小值相同时，最小值置零
        if (mMaxIndicator == mMinIndicator) {
            mMinIndicator = 0;
        }

        // 指标类型
        TrendChartView.ChartType chartType = params.getChartType();
        Logger2.info(TAG, "parseData::chartType = " + chartType);

        // The bottom parser is filled point by point from inside getCandleCanvasData's loop. Its
        // buffers are read only afterwards, in the return statement.
        mBottomDataParser = new CandleVolumeDataParser(params, mCandleDataSize,
                mMaxIndicator, mMinIndicator);

        // Starts empty. The same list object goes to getHoriData and getCandleCanvasData, so
        // labels appended in the candle loop end up in the panel built here.
        final ArrayList<LabelItem> horiLabels = new ArrayList<LabelItem>();

        // The axis labels read the range fields, so they must come after the adjustment above.
        LayerWrapper leftUpperPanelLabel = getLeftUpperPanelLabel(params);

        LayerWrapper rightUpperPanelLabel = null;
        // Only ACCOUNT charts get a right axis; for MARGIN_MARKET the panel stays null.
        if (params.getChartType() == TrendChartView.ChartType.ACCOUNT) {
            rightUpperPanelLabel = getRightUpperPanelLabel(params);
        }

        // Must run before getCandleCanvasData, which reads mHorizontalPanelWindow as set here.
        LayerWrapper horiData = getHoriData(horiLabels, params);
        KLineRenderData group = getCandleCanvasData(data, candleData,
                candleData2, params, horiLabels);

        // 设置底部文字提示
        StringsLabel volumeLabels = getMarketAnnotationLabel(params);
        // The caption strip is chosen from the chart type by getMarketAnnotationLabel.
        group.setVolumeLabels(volumeLabels);

        // getBottomCanvasData and getLeftLowerPanelData are read only now, after the candle loop
        // has fed every point to the bottom parser.
        return new DetailedLayerGroup(
                mBottomDataParser.getBottomCanvasData(),
                leftUpperPanelLabel,
                mBottomDataParser.getLeftLowerPanelData(),
                horiData,
                group,
                rightUpperPanelLabel);
    }

    /**
     * 杠杆账户大盘，账户大盘---底部提示文字
     */
    private StringsLabel getMarketAnnotationLabel(final TrendChartParams params) {
        // The caption rectangle is converted to normalized GL coordinates and turned into one quad
        // at z 1.5 with unit texture coordinates, so the caption text is drawn as a texture on
        // that quad.
        RectF volumeRect = ChartLayout.getChartRect(301);

        // 转GL坐标
        GLRect volumeRectGl = VertexBuilder.toNormalizedRect(volumeRect,
                GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        // 转成顶点坐标
        float[] textVertices = VertexBuilder.createRectVertices(volumeRectGl, 1.5f);
        // 文字纹理坐标
        float[] textCoords = VertexBuilder.getUnitTexCoords();

        // MARGIN_MARKET gets the one-caption set; every other type, ACCOUNT included, gets the
        // two-caption set.
        String labels[] = null;

        // 杠杆账户大盘 or 账户大盘 ？
        if (params.getChartType() == TrendChartView.ChartType.MARGIN_MARKET) {
            labels = getMarginMarketLableString();
        } else {
            labels = getAccoutLabelString();
        }

        return new StringsLabel(labels, textVertices, textCoords);
    }

    /**
     * Two captions for the account chart, in display order.
     */
    private String[] getAccoutLabelString() {
        String labels[];
        labels = new String[]{
                "交易账户占比",
                "新开A股账户"
        };
        return labels;
    }

    /**
     * Single caption for the margin market chart.
     */
    private String[] getMarginMarketLableString() {
        String labels[];
        labels = new String[]{
                "融资余额"
        };
        return labels;
    }

    // 获取下方的label
    private LayerWrapper getHoriData(final List<LabelItem> horiLabels, final TrendChartParams params) {
        // 水平线窗口sub_view_id = 6
        mHorizontalPanelWindow = ChartLayout.getChartRect(6);

        // 转换坐标
        float[] textVertices = VertexBuilder.createRectVertices(VertexBuilder.toNormalizedRect(mHorizontalPanelWindow,
                        GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale),
                HORI_PANEL_Z);

        // 文字纹理坐标
        float[] textCoords = VertexBuilder.getUnitTexCoords();

        // horiLabels is still empty here. The panel keeps the same list, so the time labels
        // appended later by getCandleCanvasData appear in it.
        return new LayerWrapper(new ItemListBuffers(horiLabels, textVertices, textCoords));
    }


    /**
     * Adds a crosshair for data point index. It reads the point's x and y from the group's grid
     * vertex array and builds the bottom parser's holding label, the event label and a circle mesh
     * at the point. setHoldingLines then adds the axis lines and the close/percent indicators. The
     * result replaces any earlier indicator group. index must be valid for the entity's kline list
     * and for the vertex arrays.
     */
    @Override
    public void addHoldingData(final DetailedLayerGroup processedData,
                               final KLineCandleEntity entityData, final TrendChartParams params, final int index, final float holdingPosition) {

        // An empty grid vertex array means an empty chart; in that case nothing is added.
        float[] gridVertices = processedData.getGroup().getGridVertices().getVertices();
        // 如果不是空图
        if (gridVertices.length != 0) {
            KLineRenderData group = processedData.getGroup();

            Mash onePoints = (Mash) entityData.getKLineArray().get(index);
            // Vertex arrays are xyz triples, so point index is read through VertexBuilder at that
            // stride.
            float onePosition_x = VertexBuilder.getVertexX(group.getGridVertices()
                    .getVertices(), index);
            float onePosition_y = VertexBuilder.getVertexY(group.getGridVertices()
                    .getVertices(), index);

            // Depends on mBottomDataParser from the last parseData call on this instance.
            ItemListBuffers hodingLabel = mBottomDataParser.getHoldingLabel(onePoints, true);

            // 事件EVENT
            ItemListBuffers holdingEvent = getHoldingEventLabel(entityData, index, true);

            // Circle center at the data point, drawn just below the holding lines.
            float[] onePosition = {onePosition_x, onePosition_y, HOLDING_CIRCLE_Z};

            // Ink-colored circle around the point, with radius HOLDING_CIRCLE_RADIUS in GL units.
            MeshData holdingMeshData = new MeshData(onePosition,
                    ChartTheme.colorInk, 720, HOLDING_CIRCLE_RADIUS);

            IndicatorGroup holdingIndicatorGroup = new IndicatorGroup(hodingLabel, holdingEvent, holdingMeshData);

            // 横线
            setHoldingLines(group, entityData, params, index,
                    holdingPosition, holdingIndicatorGroup);

            // Setting the group here makes it the only crosshair; a second call overwrites the
            // first.
            group.setIndicatorGroup(holdingIndicatorGroup);
        }
    }

    /**
     * Clears the crosshair set by addHoldingData. Returns false only for a null group; a group
     * with no crosshair still returns true.
     */
    @Override
    public boolean removeHoldingData(final DetailedLayerGroup processedData, final KLineCandleEntity entityData, final TrendChartParams params) {
        // A null argument is logged here and nothing is removed.
        if (processedData == null) {
            Logger2.warn(TAG, "processedData is null");
            return false;
        }
        KLineRenderData group = processedData.getGroup();

        if (group.getIndicatorGroup() != null) {
            group.setIndicatorGroup(null);
        }
        return true;
    }

    // 获取画图的data数据
    private KLineRenderData getCandleCanvasData(final KLineCandleEntity data,
                                                final List<Mash> candleData, final List<Mash> candleData2,
                                                final TrendChartParams params,
                                                final ArrayList<LabelItem> labels) {
        // Builds every main-canvas buffer in one pass over the candles. Each candle writes a body
        // quad (18 floats: 6 vertices of xyz, with 24 RGBA floats), a wick line (6 and 8 floats),
        // one point on each polyline (3 and 4 floats) and two pixel floats for the outer layer
        // line. The pass also appends time labels and extra vertical grid lines. X moves by a
        // fixed slot per candle, both in GL units and in pixels relative to the canvas left.
        Logger2.info(TAG, "getCandleCanvasData::TrendChartParams.mChartType = " + params.getChartType()
                + " TrendChartParams.isStatic = " + params.isStaticChart());

        TrendChartView.ChartType chartType = params.getChartType();
        RectF candleCanvasWindow = null;
        // The canvas rectangle is chosen only for MARGIN_MARKET and ACCOUNT.
        if (chartType == TrendChartView.ChartType.MARGIN_MARKET) {
            candleCanvasWindow = ChartLayout.getChartRect(109);
        } else if (chartType == TrendChartView.ChartType.ACCOUNT) {
            candleCanvasWindow = ChartLayout.getChartRect(110);
        }

        // Kept in the static field, so helpers called during the loop and later holding calls use
        // the same rectangle.
        mGlCandleCanvasWindow = VertexBuilder.toNormalizedRect(candleCanvasWindow, GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        Logger2.info(TAG, "getCandleCanvasData::candleCanvasWindow = " + candleCanvasWindow.toShortString() + " mGlCandleCanvasWindow = " + mGlCandleCanvasWindow.toString() + " windowWidth = " + ChartLayout.width + " windowHeight = " + ChartLayout.height);

        List<float[]> gridLineVertices = new ArrayList<float[]>();
        List<float[]> gridLineColors = new ArrayList<float[]>();
        List<float[]> eventTextures = new ArrayList<float[]>();
        ArrayList<float[]> eventTextureColors = new ArrayList<float[]>();
        // Flat arrays are indexed by candle number times the per-candle stride, so their sizes
        // must match the strides used in the loop.
        float[] candleTextures = new float[mCandleDataSize * 18];
        float[] candleTextureColors = new float[mCandleDataSize * 24];
        float[] wickTextures = new float[mCandleDataSize * 6];
        float[] wickTextureColors = new float[mCandleDataSize * 8];
        float[] columnVertices = new float[mCandleDataSize * 3];
        float[] columnColors = new float[mCandleDataSize * 4];
        float[] columnVertices1 = new float[mCandleDataSize * 3];
        float[] columnColors1 = new float[mCandleDataSize * 4];
        float[] columnVertices2 = new float[mCandleDataSize * 3];
        float[] columnColors2 = new float[mCandleDataSize * 4];

        // 收盘价折线
        float[] pathVertices = new float[mCandleDataSize * 3];
        float[] pathColors = new float[mCandleDataSize * 4];
        // 第二条折线
        float[] pathVertices1 = new float[mCandleDataSize * 3];
        float[] pathColors1 = new float[mCandleDataSize * 4];

        // Two pixel floats per candle plus four for the two closing points written after the loop.
        float[] outerLayerLineTextures = new float[mCandleDataSize * 2 + 4];

        mCanvasStartPointX = 0;

        float tCanvasStartPointX1 = 0.0f;

        Logger2.info(TAG, "params.getmScrollOffset() = " + params.getScrollOffset()); // 获取滑动的偏移量
        // The scroll offset is a fraction of the canvas width. A negative value shifts the start
        // right by that fraction, in both GL and pixel units. Example: GL left -1, right 1, offset
        // -0.5 gives a start of -1 + 0.5 × 2 = 0.
        if (params.getScrollOffset() < 0) {
            mCanvasStartPointX = mGlCandleCanvasWindow.left - params.getScrollOffset()
                    * (mGlCandleCanvasWindow.right - mGlCandleCanvasWindow.left);

            tCanvasStartPointX1 = 0 - params.getScrollOffset()
                    * (candleCanvasWindow.right - candleCanvasWindow.left);

        } else {
            mCanvasStartPointX = mGlCandleCanvasWindow.left;
        }

        float mCandleRightMargin = 0f;

        float tCandleRightMargin = candleCanvasWindow.right;
        Logger2.info(TAG, "getCandleCanvasData::params.getmScrollOffset() = " + params.getScrollOffset());
        // A positive offset pulls the right end in instead. Example: GL right 1, width 2, offset
        // 0.25 gives a right margin of 1 - 0.5 = 0.5.
        if (params.getScrollOffset() > 0) {
            mCandleRightMargin = mGlCandleCanvasWindow.right - params.getScrollOffset()
                    * (mGlCandleCanvasWindow.right - mGlCandleCanvasWindow.left);

            tCandleRightMargin = candleCanvasWindow.right - params.getScrollOffset()
                    * (candleCanvasWindow.right - candleCanvasWindow.left);
        } else {
            mCandleRightMargin = mGlCandleCanvasWindow.right;

            tCandleRightMargin = candleCanvasWindow.right;
        }

        // 除数为0，因此要单独处理
        float ratio = 0f;
        // Vertical scale in GL units per price unit. Example: GL top 0.8, bottom -0.6, min 100,
        // max 200 gives 1.4 / 100 = 0.014.
        float ratio1 = 0f;
        // Only mMaxPrice is tested. With a scale of 0, every main-series y lands on the canvas
        // bottom.
        if (mMaxPrice == 0) {
            ratio = 0;
            ratio1 = 0;
        } else {
            ratio = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom)
                    / (mMaxPrice - mMinPrice);

            ratio1 = candleCanvasWindow.height() / (mMaxPrice - mMinPrice);
        }

        // Scale for the second series, with the same guard applied to mMax2.
        float ratiio2 = mMax2 == 0 ? 0
                : (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom)
                        / (mMax2 - mMin2);

        // 每个蜡烛图所占的空间
        float candleCandleSpace = 0.0f;

        float tCandleSpace = 0f;
        // With at most 30 candles and no scroll, the width is split into 30 fixed slots, so a
        // short series fills only part of the canvas. Example: 10 candles over GL width 2 get
        // slots of 2/30 ≈ 0.067 and cover about the left third. Otherwise the width is divided by
        // n - 1, so the first candle starts at the start point and the last at the right margin;
        // 60 candles over width 2 give slots of 2/59.
        if (mCandleDataSize < 31 && params.getScrollOffset() == 0) {
            candleCandleSpace = (mCandleRightMargin - mCanvasStartPointX) / 30;

            tCandleSpace = (tCandleRightMargin - (candleCanvasWindow.left + tCanvasStartPointX1)) / 30;
        } else {
            candleCandleSpace = (mCandleRightMargin - mCanvasStartPointX)
                    / (mCandleDataSize - 1);

            tCandleSpace = (tCandleRightMargin - (candleCanvasWindow.left + tCanvasStartPointX1)) / (mCandleDataSize - 1);
        }

        Logger2.info(TAG, "mGlCandleCanvasWindow.right = " + mGlCandleCanvasWindow.right
                + " mGlCandleCanvasWindow.left = " + mGlCandleCanvasWindow.left
                + " candleRightMargin = " + mCandleRightMargin
                + " mCanvasStartPointX = " + mCanvasStartPointX
                + " candleCandleSpace = " + candleCandleSpace);

        Logger2.info(TAG, "candleCanvasWindow.right = \t" + candleCanvasWindow.right
                + " candleCanvasWindow.left = " + candleCanvasWindow.left
                + "tCandleRightMargin = " + tCandleRightMargin
                + " tStartPoints = " + tCanvasStartPointX1 + " tCandleSpace  = " + tCandleSpace + " candleCanvasWindow.width() = " + candleCanvasWindow.width());

        // Body width is 80% of the slot: a slot of 0.05 gives a 0.04-wide candle. The same ratio
        // applies to the pixel slot.
        float candleWeight = candleCandleSpace * CANDLE_WIDTH_RATIO;
        float tCandleWidth = tCandleSpace * CANDLE_WIDTH_RATIO;

        float tOnePointsOffsetToLeft = tCandleWidth / 2 + tCanvasStartPointX1;
        float offsetToLeft = candleWeight / 2;
        float staticDots = mCanvasStartPointX;

        int i = 0;

        // The seven fixed grid lines go first, with two colors each. Every later vertical grid
        // line also adds exactly two colors, which keeps the vertex list and color list aligned.
        // The loading label is built before the loop so it is placed against the first candle's
        // start x.
        addGrid(gridLineVertices, gridLineColors, params);

        // 获取显示加载更多的label，屏幕左边
        ItemBuffers loadingLabel = getLoadingLabel(params);
        // 获取原始label的y坐标
        float y = ChartTextUtils.getMidpoint(mHorizontalPanelWindow.height(), TEXT_HEIGHT);
        // The y computed just above centers each time label within the horizontal panel height and
        // is shared by all of them.
        for (i = 0; i < candleData.size(); i++) {
            Logger2.info(TAG, "getCandleCanvasData::i = " + i + " candleData.size() = " + candleData.size());
            // 对象，分别对应一个蜡烛线
            Mash candlePoint = candleData.get(i);
            Mash candlePoint2 = null;
            // A non-empty second list must have an entry at every index of the main list.
            if (candleData2 != null && candleData2.size() > 0) {
                candlePoint2 = candleData2.get(i);
            }

            Kline kline = candlePoint.kline;

            // candleTextureIndex对应 candleTextures 数组的下标
            int candleTextureIndex = i * 18;
            // Colors use four floats per vertex for the same six vertices, so the color stride is
            // 24 against 18 for positions.
            int candleTextureColorIndex = i * 24;
            int wickTextureIndex = i * 6;
            int wickTextureColorIndex = i * 8;

            int flag = i * 2;

            // 获取标签label
            String intervalList = (String) data.getIntervalList().get(i);

            // 本次左边
            float tCandleLeft = mCanvasStartPointX;

            // A null interval entry means this candle has no time label and no extra grid line.
            // getIntervalList must hold one entry per candle.
            if (intervalList != null) {
                float itemLabelWidth = 0;
                int textSize = DEFAULT_TEXT_SIZE;
                if (params.isStaticChart()) {
                    textSize = DEFAULT_SMALL_TEXT_SIZE;
                }
                itemLabelWidth = ChartTextUtils.getPaddedHalfWidth(intervalList, textSize);

                // A vertical grid line is drawn at the labeled candle only away from the canvas
                // edges, where addGrid's border lines already stand.
                boolean isInEdgeArea = isInEdgeArea(tCandleLeft, tCandleWidth);
                if (!isInEdgeArea) {
                    float[] onePoints = VertexBuilder.createVerticalLine(tCandleLeft,
                            mGlCandleCanvasWindow.top, mGlCandleCanvasWindow.bottom, GRID_Z);
                    gridLineVertices.add(onePoints);
                    gridLineColors.add(ChartTheme.colorSilver);
                    gridLineColors.add(ChartTheme.colorSilver);
                }
                // crossX is the current candle x converted to surface pixels and clamped by
                // getTimeLineX; the label's x is then moved left from it by itemLabelWidth.
                float crossX = getTimeLineX(itemLabelWidth, 0);
                labels.add(new LabelItem(intervalList, crossX - itemLabelWidth, y, textSize, -11908534));
            }

            // 画收盘价线段
            setCandleLine(candlePoint.kline.close, ratio, pathVertices, pathColors, i, mCanvasStartPointX, ChartTheme.colorCoral);
            // 画第二条线段
            if (candlePoint2 != null) {
                // The second series is drawn in cornflower with its own scale and minimum, so both
                // lines span the full canvas height independently.
                setLine(candlePoint2.kline.close, ratiio2, pathVertices1, pathColors1, i, mCanvasStartPointX, ChartTheme.colorCornflower);
            }

            outerLayerLineTextures[flag] = tCanvasStartPointX1;
            // Pixel coordinates relative to the canvas left, with y growing downward. Example:
            // height 400, min 100, max 200 give ratio1 = 4, so close 150 maps to 400 - 200 = 200.
            outerLayerLineTextures[flag + 1] = candleCanvasWindow.height()
                    - (candlePoint.kline.close - mMinPrice) * ratio1;

            // 显示事件
            addEvents(params.isStaticChart(), candlePoint.event, candleWeight,
                    eventTextures, eventTextureColors);

            // 转换GL坐标系所需坐标数据
            float klineOpenY = (kline.open - mMinPrice) * ratio;
            // Each price maps to bottom + (price - min) × ratio. With the scale example above, an
            // open of 150 maps to -0.6 + 50 × 0.014 = 0.1.
            float klineOpeneNdY = mGlCandleCanvasWindow.bottom + klineOpenY;

            float klineCloseY = (kline.close - mMinPrice) * ratio;
            float klineCloseEndY = mGlCandleCanvasWindow.bottom + klineCloseY;

            float klineHighY = (kline.high - mMinPrice) * ratio;
            // High and low give the wick ends. The wick is placed at the candle's left x, while
            // the body quad runs from left x to left x + candleWeight between the open y and the
            // close y.
            float klineHighEndY = mGlCandleCanvasWindow.bottom + klineHighY;

            float klineLowY = (kline.low - mMinPrice) * ratio;
            float klineLowEndY = mGlCandleCanvasWindow.bottom + klineLowY;

            float[] color = null;
            // Close below open takes colorUp, and close above open takes colorDown. When they are
            // equal, close is compared with preClose the same way, and a second tie gives slate
            // gray. Example: open 10, close 10, preClose 9 gives colorDown.
            if (kline.close < kline.open) {
                color = ChartTheme.colorUp;// 跌的颜色
            } else if (kline.close > kline.open) {
                color = ChartTheme.colorDown;// 涨的颜色
            } else if (kline.close < kline.preClose) {
                color = ChartTheme.colorUp;// 跌的颜色
            } else if (kline.close > kline.preClose) {
                color = ChartTheme.colorDown;// 涨的颜色
            } else {
                color = ChartTheme.colorSlateGray;// 平盘的颜色
            }

            //指标行情
            if (mBottomDataParser instanceof CandleVolumeDataParser) {
                // Candles near the edges are still passed on, but with a null label and x 0, so
                // the bottom parser shows no label for them.
                if (!isInEdgeArea(tCandleLeft, tCandleWidth)) {
                    ((CandleVolumeDataParser) mBottomDataParser).parseMashData(candlePoint, i, mCanvasStartPointX, candleWeight, intervalList, tCandleLeft);
                } else {
                    ((CandleVolumeDataParser) mBottomDataParser).parseMashData(candlePoint, i, mCanvasStartPointX, candleWeight, null, 0);
                }
            }

            // 本次右位置
            float tCandleRight = mCanvasStartPointX + candleWeight;

            // 顶点坐标数据，连接两个三角形，共6个顶点
            VertexBuilder.setQuadVertices(candleTextures, candleTextureIndex, mCanvasStartPointX, klineOpeneNdY,
                    tCandleRight, klineCloseEndY, CANDLE_Z);
            // 设置上面对应的颜色
            VertexBuilder.repeatRgba6(candleTextureColors, candleTextureColorIndex, color);

            // 影线顶点数据
            VertexBuilder.setVerticalLine(wickTextures, wickTextureIndex, mCanvasStartPointX, klineHighEndY, klineLowEndY, WICK_Z);
            // 影线颜色数据
            VertexBuilder.repeatRgba2(wickTextureColors, wickTextureColorIndex, color);

            // 移到下一根蜡烛的起点
            mCanvasStartPointX += candleCandleSpace;

            // 本次蜡烛图中线位置
            float XX = mCanvasStartPointX + candleWeight / 2;

            // The pixel x advances by its own slot, in step with the GL advance above. Both
            // advances must stay after every write for this candle, because addEvents,
            // getTimeLineX and the vertex writes all use the current start x.
            tCanvasStartPointX1 += tCandleSpace;

            tOnePointsOffsetToLeft = tCandleWidth / 2 + tCanvasStartPointX1;
        }

        // After the loop, two closing points are added. The first is at the last candle's pixel x,
        // found by undoing the final advance.
        outerLayerLineTextures[candleData.size() * 2] = tCanvasStartPointX1 - tCandleSpace;
        // Closing points sit one pixel above the window's bottom edge, so the line returns along
        // the bottom.
        outerLayerLineTextures[candleData.size() * 2 + 1] = (int) (candleCanvasWindow.height()) - 1;

        // The second closing point is at x 0, the canvas left, which closes the shape back toward
        // the first candle.
        outerLayerLineTextures[candleData.size() * 2 + 2] = 0;
        outerLayerLineTextures[candleData.size() * 2 + 3] = (int) (candleCanvasWindow.height()) - 1;


        // 注意：顶点坐标和颜色是一一对应的
        KLineRenderData data1 = new KLineRenderData(new PathLists(gridLineVertices, gridLineColors),
                new VertexPair(pathVertices, pathColors),
                new VertexPair(pathVertices1, pathColors1),
                new VertexPair(wickTextures, wickTextureColors),
                new VertexPair(candleTextures, candleTextureColors),
                new VertexPair(columnVertices, columnColors),
                new VertexPair(columnVertices1, columnColors1),
                new VertexPair(columnVertices2, columnColors2),
                outerLayerLineTextures,
                new VertexPair(VertexBuilder.createRectVertices(mGlCandleCanvasWindow, CANDLE_CANVAS_Z), VertexBuilder.getUnitTexCoords()),
                null);


        {
            // Event boxes are attached only when some candle produced at least one; otherwise time
            // paths are left unset.
            if (eventTextures.size() != 0) {
                PathLists pathLists = new PathLists(eventTextures, eventTextureColors);
                data1.setTimePaths(pathLists);
            }
        }
        {// 显示Loading更多
            // This label is null unless the scroll offset is negative.
            data1.setPriceLines(loadingLabel);
        }

        return data1;
    }

    /**
     * 判断x是否落在画布左右边缘区域内
     */
    private boolean isInEdgeArea(final float x, final float candleWeight) {

        // 转换GL坐标系
        float mNewLeft = ChartTextUtils.toSurfacePixelCoordinate(x);

        // Works in surface pixels: the candle x and both canvas edges are converted, and
        // candleWeight is added to or subtracted from the edges. Example: left edge 100, right
        // edge 900, weight 20. x 110 is not beyond 120, so the method returns true; x 500 lies
        // inside both bounds, so it returns false.
        float mGLFLeft = ChartTextUtils.toSurfacePixelCoordinate(mGlCandleCanvasWindow.left);
        float mGLFRight = ChartTextUtils.toSurfacePixelCoordinate(mGlCandleCanvasWindow.right);

        // 左边界，右边界
        boolean mLeft = mNewLeft > (mGLFLeft + candleWeight);
        boolean mRight = mNewLeft < (mGLFRight - candleWeight);

        // True when x fails either bound, that is, when it is close to or beyond either edge.
        return !(mLeft && mRight);
    }

    // 设置收盘价折线的点坐标值和颜色
    private void setCandleLine(final float close,
                               final float ratio, final float[] canvasDatasTextures,
                               final float[] canvasDatasTextureColors, final int canvasDatasIndex,
                               final float staticDots, final float[] color) {

        // z坐标为1
        float x = staticDots;
        // A close of exactly 0 is pinned to the canvas bottom instead of being mapped, so a zero
        // entry never lands below the bottom when the minimum is above 0. Each point takes 3
        // floats at index × 3 and its color takes 4 floats at index × 4, at depth 1.0.
        float y = close != 0 ? ((close - mMinPrice)
                * ratio + mGlCandleCanvasWindow.bottom)
                : (mGlCandleCanvasWindow.bottom);
        VertexBuilder.setPoint(canvasDatasTextures, canvasDatasIndex * 3, x, y, 1.0f);
        // 颜色
        VertexBuilder.setRgba(canvasDatasTextureColors, canvasDatasIndex * 4, color);
    }

    // 设置点坐标值和颜色
    private void setLine(final float close,
                         final float ratio, final float[] canvasDatasTextures,
                         final float[] canvasDatasTextureColors, final int canvasDatasIndex,
                         final float staticDots, final float[] color) {

        // Same mapping as setCandleLine, but relative to mMin2, with zero closes pinned to the
        // bottom the same way.
        float x = staticDots;
        float y = close != 0 ? (close - mMin2)
                * ratio + mGlCandleCanvasWindow.bottom
                : (mGlCandleCanvasWindow.bottom);
        VertexBuilder.setPoint(canvasDatasTextures, canvasDatasIndex * 3, x, y, 1.0f);
        // 颜色
        VertexBuilder.setRgba(canvasDatasTextureColors, canvasDatasIndex * 4, color);
    }

    /**
     * Adds one colored box per event on the current candle, stacked upward from the canvas bottom.
     * Box j runs from bottom + 2jw to bottom + (2j + 1)w, where w is the candle width, so each box
     * is followed by a gap of w. Example: w 0.02 and j 1 give a box from 0.04 to 0.06 above the
     * bottom. Static charts get no boxes.
     */
    private void addEvents(final boolean isStatic,
                           final List<Event> event, final float candleWeight,
                           final List<float[]> eventTextures, final List<float[]> eventTextureColors) {
        // The box x comes from mCanvasStartPointX, so this must be called before the loop advances
        // it.
        if (!isStatic) {
            if (event.size() == 0) {
                return;
            }
            for (int j = 0; j < event.size(); j++) {
                float candleBottom = mGlCandleCanvasWindow.bottom + j * candleWeight * 2;
                float candleTop = candleBottom + candleWeight;
                float[] matrix = VertexBuilder.createRectVertices(mCanvasStartPointX,
                        candleTop, mCanvasStartPointX + candleWeight, candleBottom,
                        EVENT_Z);
                eventTextures.add(matrix);
                // Box color depends only on the event's position j in the list, so the first event
                // on every candle has the same color.
                float[] eventColor = ChartTextUtils.getColorArray(j);
                VertexBuilder.addRepeated(eventTextureColors, eventColor);
            }
        }
    }

    /**
     * Adds seven lines: horizontals at 1/4, 3/4 and 1/2 of the height, one at the bottom and one
     * at the top, plus the left and right borders. Example: top 0.8, bottom -0.6 give a quarter of
     * 0.35, so the inner lines sit at 0.45, -0.25 and 0.1.
     */
    private void addGrid(final List<float[]> gridLineVertices, final List<float[]> gridLineColors, final TrendChartParams params) {
        float eachConvert = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom) / 4f;
        float ManagerConvert = mGlCandleCanvasWindow.top - eachConvert;

        Logger2.info(TAG, "addGrid::mGlCandleCanvasWindow.bottom = " + mGlCandleCanvasWindow.bottom
                + " mGlCandleCanvasWindow.top = " + mGlCandleCanvasWindow.top);

        Logger2.info(TAG, "addGrid::1/4 y = " + ManagerConvert);

        float[] line = VertexBuilder.createHorizontalLine(
                mGlCandleCanvasWindow.left,
                mGlCandleCanvasWindow.right,
                ManagerConvert, GRID_Z);
        gridLineVertices.add(line);

        float sencondConvert = mGlCandleCanvasWindow.top - eachConvert * 3;

        Logger2.info(TAG, "addGrid::3/4 y = " + sencondConvert);

        gridLineVertices.add(VertexBuilder.createHorizontalLine(
                mGlCandleCanvasWindow.left,
                mGlCandleCanvasWindow.right,
                sencondConvert, GRID_Z));

        gridLineVertices.add(VertexBuilder.createHorizontalLine(
                mGlCandleCanvasWindow.left,
                mGlCandleCanvasWindow.right,
                (mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom) / 2, GRID_Z));
        gridLineVertices.add(VertexBuilder.createHorizontalLine(
                mGlCandleCanvasWindow.left,
                mGlCandleCanvasWindow.right,
                mGlCandleCanvasWindow.bottom, GRID_Z));
        gridLineVertices.add(VertexBuilder.createHorizontalLine(
                mGlCandleCanvasWindow.left,
                mGlCandleCanvasWindow.right,
                mGlCandleCanvasWindow.top, GRID_Z));

        gridLineVertices.add(VertexBuilder.createVerticalLine(mGlCandleCanvasWindow.left,
                mGlCandleCanvasWindow.top, mGlCandleCanvasWindow.bottom, GRID_Z));
        gridLineVertices.add(VertexBuilder.createVerticalLine(mGlCandleCanvasWindow.right,
                mGlCandleCanvasWindow.top, mGlCandleCanvasWindow.bottom, GRID_Z));

        // Two silver entries per line, one for each endpoint; the count of 7 must match the number
        // of lines added above.
        for (int i = 0; i < 7; i++) {
            float[] color = ChartTheme.colorSilver;
            gridLineColors.add(color);
            gridLineColors.add(color);
        }
    }

    // 根据label的长度来自适应time label的位置
    private float getTimeLineX(final float labelWidth, final float timeConvert) {

        // GL坐标转换为屏幕坐标
        float crossX = ((mCanvasStartPointX + timeConvert) / GLRenderer.aspectRatio
                * (GLRenderer.surfaceWidth / 2) + (GLRenderer.surfaceWidth / 2));

        // The GL x (mCanvasStartPointX + timeConvert) becomes a surface pixel by x / aspect × w/2
        // + w/2. Example: width 1080, aspect 1, x 0 gives 540. A label that would run past the
        // panel's right edge is moved to the two margin dimensions plus panel width minus twice
        // the label width.
        if (crossX + labelWidth > mHorizontalPanelWindow.width()) {
            crossX = App.getInstance().getResources()
                    .getDimension(R.dimen.trendchart_static_left_margin)
                    + App.getInstance().getResources()
                    .getDimension(R.dimen.trendchart_static_chart_right_margin)
                    + mHorizontalPanelWindow.width() - labelWidth * 2;
        } else if (crossX - labelWidth < 0) {
            // A label that would start left of 0 is placed at the sum of the left and right margin
            // dimensions.
            crossX = App.getInstance().getResources()
                    .getDimension(R.dimen.trendchart_static_left_margin)
                    + App.getInstance().getResources()
                    .getDimension(R.dimen.trendchart_static_chart_right_margin);
        }

        return crossX;
    }

    // 加载更多历史数据的提示
    private ItemBuffers getLoadingLabel(final TrendChartParams params) {
        // Returns a label only when the scroll offset is negative, and null otherwise. The quad
        // has the size of bitmap 102, converted to GL units: height / (h/2), and width / (w/2) ×
        // aspect. Its right edge is at the current start x, it extends leftward, and it is
        // centered vertically on the canvas.
        Logger2.info(TAG, "getLoadingLabel::params.getmScrollOffset = " + params.getScrollOffset()
                + "params.getmScrollLoadingMsg = " + params.getScrollLoadingMsg());

        ItemBuffers loadingLabel = null;
        if (params.getScrollOffset() < 0) {
            Bitmap tempBitmap = ComponentBitmapCache.getInstance().getBitmap(102);
            // 转GL坐标系
            float mCandleWidthGl = tempBitmap.getHeight() / (GLRenderer.surfaceHeight / 2.0f);

            // 转GL坐标系
            float tGlCanvasHistoryWidth = mCanvasStartPointX;

            float xConvert = mCanvasStartPointX - tempBitmap.getWidth()
                    / (GLRenderer.surfaceWidth / 2.0f) * GLRenderer.aspectRatio;

            float yConvert = ((mGlCandleCanvasWindow.top
                    + mGlCandleCanvasWindow.bottom) / 2f - mCandleWidthGl / 2f);

            String loadingMsg = params.getScrollLoadingMsg();

            // Text coordinates are pixels inside the bitmap: x 0, and a y that centers TEXT_HEIGHT
            // within the bitmap height.
            float tPadding = ChartTextUtils.getMidpoint((float) tempBitmap.getHeight(), TEXT_HEIGHT);
            int textSize = DEFAULT_TEXT_SIZE;
            // 文字提示
            LabelItem labels = new LabelItem(loadingMsg, 0, tPadding, textSize, -11908534);

            float[] loadingVertex = VertexBuilder.createRectVertices(xConvert, yConvert + mCandleWidthGl,
                    tGlCanvasHistoryWidth, yConvert, LOADING_LABEL_Z);

            float[] TextureVerBuffer = VertexBuilder.getUnitTexCoords();
            loadingLabel = new ItemBuffers(labels, loadingVertex, TextureVerBuffer);
        }
        return loadingLabel;
    }

    /**
     * 横线上面的关于事件的文字提示
     */
    private ItemListBuffers getHoldingEventLabel(final KLineCandleEntity data, final int i, final boolean follow) {
        // Returns null when the point has no events. Otherwise it makes one white label per event,
        // reading "formatted date, space, description". The labels are stacked in event-window
        // pixels and share one quad covering the whole event window.
        List<Event> event = ((Mash) data.getKLineArray().get(i)).event;
        ItemListBuffers parseData = null;
        if (event == null || event.size() == 0) {
            return null;
        } else {
            List<LabelItem> eventLabels = new ArrayList<LabelItem>();
            RectF eventWindow = ChartLayout.getChartRect(104);

            GLRect eventWindowGl = VertexBuilder.toNormalizedRect(eventWindow,
                    GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);

            for (int j = 0; j < event.size(); j++) {
                // Rows step by 1.3 × TEXT_HEIGHT, starting at TEXT_HEIGHT. Example: with
                // TEXT_HEIGHT 20, the rows sit at 20, 46 and 72.
                float y = 1.3f * TEXT_HEIGHT * j + TEXT_HEIGHT;
                Event tEvent = event.get(j);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(ChartTextUtils.formatDate(((Mash) data.getKLineArray().get(i)).date));
                stringBuilder.append(" ");
                stringBuilder.append(tEvent.desc);

                String text = stringBuilder.toString();

                // follow true aligns text left at the default padding; false right-aligns it to
                // the window width.
                float x = follow ? ChartTextUtils.getDefaultPadding() : ChartTextUtils.getRightAlignedX(text,
                        DEFAULT_TEXT_SIZE, eventWindow.width());

                // 顶点数据坐标
                LabelItem label = new LabelItem(text, x, y, DEFAULT_TEXT_SIZE, Color.WHITE);
                eventLabels.add(label);
            }
            float[] vertex = VertexBuilder.createRectVertices(eventWindowGl, EVENT_LABEL_Z);

            float[] textureBuffer = VertexBuilder.getUnitTexCoords();
            parseData = new ItemListBuffers(eventLabels, vertex, textureBuffer);
        }

        return parseData;
    }

    /**
     * Builds five percentage labels from mMax2 down to mMin2 in quarter steps. Example: mMax2 40
     * and mMin2 0 give 40%, 30%, 20%, 10% and 0%. These values must be read after parseData's
     * zero-range adjustment.
     */
    private LayerWrapper getRightUpperPanelLabel(final TrendChartParams params) {

        List<LabelItem> labels = new ArrayList<LabelItem>();
        float verticalConvert = (mMax2 - mMin2) / 4f;

        String label1 = FormatUtils.formatInteger(mMax2) + "%";
        // 获取 右上角的panel rect
        RectF significantRightWindow = ChartLayout.getChartRect(111);

        GLRect significantRightWindowGl = VertexBuilder.toNormalizedRect(significantRightWindow,
                    GLRenderer.surfaceWidth,
                    GLRenderer.aspectRatio,
                    GLRenderer.surfaceHeight,
                    GLRenderer.orthoScale);

        // Static charts use small text. The first label sits at TEXT_HEIGHT, the middle three at
        // 1/4, 1/2 and 3/4 of the height lifted by twice the descent, and the last at the bottom
        // minus one descent.
        if (params.isStaticChart()) {
            labels.add(new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, DEFAULT_SMALL_TEXT_SIZE, significantRightWindow.width()), TEXT_HEIGHT, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label2 = FormatUtils.formatInteger(mMax2 - verticalConvert) + "%";

            labels.add(new LabelItem(label2, ChartTextUtils.getRightAlignedX(label2, DEFAULT_SMALL_TEXT_SIZE,
                            significantRightWindow.width()),
                    significantRightWindow.height() / 4 - TEXT_DESCENT * 2, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label3 = FormatUtils.formatInteger(mMax2 - 2.0f * verticalConvert) + "%";

            labels.add(new LabelItem(label3, ChartTextUtils.getRightAlignedX(label3, DEFAULT_SMALL_TEXT_SIZE,
                            significantRightWindow.width()),
                    significantRightWindow.height() / 2 - TEXT_DESCENT * 2, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label4 = FormatUtils.formatInteger(mMax2 - 3.0f * verticalConvert) + "%";

            labels.add(new LabelItem(label4, ChartTextUtils.getRightAlignedX(label4, DEFAULT_SMALL_TEXT_SIZE,
                            significantRightWindow.width()),
                    significantRightWindow.height() / 4 * 3 - TEXT_DESCENT * 2, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label5 = FormatUtils.formatInteger(mMin2) + "%";

            labels.add(new LabelItem(label5, ChartTextUtils.getRightAlignedX(label5, DEFAULT_SMALL_TEXT_SIZE,
                            significantRightWindow.width()),
                    significantRightWindow.height() - TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534));
        } else {
            {// 四等分的百分比
                // Interactive charts shrink each label's size to fit the panel width and
                // right-align it with a padding of 6.
                int textSize = ChartTextUtils.getAdaptiveTextSize(significantRightWindow.width(),
                        label1, DEFAULT_TEXT_SIZE);
                float labelHeight = ChartTextUtils.getPaddedHalfHeight((float) textSize);
                float y = labelHeight;

                // 右对齐
                float convertLeft = 6;
                labels.add(new LabelItem(label1, ChartTextUtils.getRightAlignedXWithPadding(label1, textSize, significantRightWindow.width(), convertLeft), y, textSize, -11908534));

                String label2 = FormatUtils.formatInteger(mMax2 - verticalConvert) + "%";

                // The middle rows are offset by half of the first label's padded height from the
                // quarter lines.
                y = labelHeight / 2 + significantRightWindow.height() / 4;
                int textSize1 = ChartTextUtils.getAdaptiveTextSize(significantRightWindow.width(),
                        label2, DEFAULT_TEXT_SIZE);

                labels.add(new LabelItem(label2, ChartTextUtils.getRightAlignedXWithPadding(label2, textSize1,
                                significantRightWindow.width(), convertLeft),
                        y, textSize1, -11908534));

                String label3 = FormatUtils.formatInteger(mMax2 - 2.0f * verticalConvert) + "%";

                y = labelHeight / 2 + significantRightWindow.height() / 2;
                int textSize2 = ChartTextUtils.getAdaptiveTextSize(significantRightWindow.width(),
                        label3, DEFAULT_TEXT_SIZE);

                labels.add(new LabelItem(label3, ChartTextUtils.getRightAlignedXWithPadding(label3, textSize2, significantRightWindow.width(), convertLeft),
                        y, textSize2, -11908534));

                String label4 = FormatUtils.formatInteger(mMax2 - 3.0f * verticalConvert) + "%";

                y = labelHeight / 2 + significantRightWindow.height() / 4 * 3;
                float convertRight = 6;

                int textSize3 = ChartTextUtils.getAdaptiveTextSize(
                        significantRightWindow.width(), label4,
                        DEFAULT_TEXT_SIZE);

                labels.add(new LabelItem(label4, ChartTextUtils.getRightAlignedXWithPadding(label4, textSize3, significantRightWindow.width(), convertRight), y, textSize3, -11908534));

                String label5 = FormatUtils.formatInteger(mMin2) + "%";

                int textSize4 = ChartTextUtils.getAdaptiveTextSize(
                        significantRightWindow.width(), label5,
                        DEFAULT_TEXT_SIZE);
                y = significantRightWindow.height()
                        - TEXT_DESCENT;

                float convertRight1 = 6;

                labels.add(new LabelItem(label5, ChartTextUtils.getRightAlignedXWithPadding(label5, textSize4,
                        significantRightWindow.width(), convertRight1),
                        y, textSize4, -11908534));
            }
        }

        float[] vertex = VertexBuilder.createRectVertices(significantRightWindowGl, LEFT_UPPER_PANEL_Z);
        float[] textureBuffer = VertexBuilder.getUnitTexCoords();

        LayerWrapper left = new LayerWrapper(new ItemListBuffers(labels, vertex, textureBuffer));

        return left;
    }

    /**
     * Builds the left axis labels the same way as the right axis: five values from mMaxPrice down
     * to mMinPrice in quarter steps, each formatted with a unit taken from the exchange and
     * derivative type. Labels are produced only for MARGIN_MARKET and ACCOUNT.
     */
    private LayerWrapper getLeftUpperPanelLabel(final TrendChartParams params) {
        TrendChartView.ChartType chartType = params.getChartType();

        List<LabelItem> labels = new ArrayList<LabelItem>();

        GLRect leftUpperVerticalPanelWindowGl = null;

        if (chartType == TrendChartView.ChartType.MARGIN_MARKET || chartType == TrendChartView.ChartType.ACCOUNT) {
            // Example: max 200, min 100 give a step of 25, so the labels read 200, 175, 150, 125
            // and 100 before unit formatting.
            float verticalConvert = (mMaxPrice - mMinPrice) / 4f;
            // 获取 左上角的panel rect
            RectF leftUpperVerticalPanelWindow = ChartLayout.getChartRect(7);
            leftUpperVerticalPanelWindowGl = VertexBuilder.toNormalizedRect(leftUpperVerticalPanelWindow,
                    GLRenderer.surfaceWidth,
                    GLRenderer.aspectRatio,
                    GLRenderer.surfaceHeight,
                    GLRenderer.orthoScale);

            // Static charts place small, left-padded labels at the same heights as the static
            // right axis.
            if (params.isStaticChart()) {
                {
                    float x = ChartTextUtils.getDefaultPadding();
                    float y = TEXT_HEIGHT;

                    Pair<String, String> unitValue = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(),
                            params.getDerivativeType(), mMaxPrice);
                    String label1 = unitValue.first + unitValue.second;

                    labels.add(new LabelItem(label1, x, y, DEFAULT_SMALL_TEXT_SIZE, -11908534));

                }

                {
                    float x = ChartTextUtils.getDefaultPadding();
                    float y = leftUpperVerticalPanelWindow.height() / 4 - TEXT_DESCENT * 2;

                    Pair<String, String> unitValue1 = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(),
                            params.getDerivativeType(), mMaxPrice - verticalConvert);
                    String label2 = unitValue1.first + unitValue1.second;

                    labels.add(new LabelItem(label2, x, y, DEFAULT_SMALL_TEXT_SIZE, -11908534));
                }

                {

                    float x = ChartTextUtils.getDefaultPadding();

                    float y = leftUpperVerticalPanelWindow.height() / 2 - TEXT_DESCENT * 2;

                    Pair<String, String> unitValue2 = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(),
                            params.getDerivativeType(), mMaxPrice - 2.0f * verticalConvert);

                    String label3 = unitValue2.first + unitValue2.second;
                    labels.add(new LabelItem(label3, x, y, DEFAULT_SMALL_TEXT_SIZE, -11908534));

                }

                {

                    float x = ChartTextUtils.getDefaultPadding();
                    float y = leftUpperVerticalPanelWindow.height() / 4 * 3 - TEXT_DESCENT * 2;

                    Pair<String, String> unitValue3 = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(),
                            params.getDerivativeType(), mMaxPrice - 3.0f * verticalConvert);

                    String label4 = unitValue3.first + unitValue3.second;
                    labels.add(new LabelItem(label4, x, y, DEFAULT_SMALL_TEXT_SIZE, -11908534));

                }

                {
                    float x = ChartTextUtils.getDefaultPadding();
                    float y = leftUpperVerticalPanelWindow.height()
                            - TEXT_DESCENT;

                    Pair<String, String> unitValue4 = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(),
                            params.getDerivativeType(), mMinPrice);
                    String label5 = unitValue4.first + unitValue4.second;

                    labels.add(new LabelItem(label5, x, y, DEFAULT_SMALL_TEXT_SIZE, -11908534));

                }

            } else {
                Logger2.info(TAG, "getLeftUpperPanelLabel::leftUpperVerticalPanelWindow.width() = "
                        + leftUpperVerticalPanelWindow.width());

                // Set from the first label's size and then reused as the offset for the three
                // middle rows, so the first block must run before the others.
                float labelHeight;

                // 上面部分
                {
                    Pair<String, String> unitValue = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(),
                            params.getDerivativeType(), mMaxPrice);
                    String label1 = unitValue.first + unitValue.second;
                    int textSize = ChartTextUtils.getAdaptiveTextSize(leftUpperVerticalPanelWindow.width(),
                            label1, DEFAULT_TEXT_SIZE);

                    Logger2.info(TAG, "getLeftUpperPanelLabel::label1 = " + label1 + " textSize = " + textSize
                            + " x = " + ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()));

                    labelHeight = ChartTextUtils.getPaddedHalfHeight((float) textSize);
                    float y = labelHeight;
                    labels.add(new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()), y, textSize, -11908534));
                }

                {
                    Pair<String, String> unitValue1 = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(),
                            params.getDerivativeType(), mMaxPrice - verticalConvert);

                    String label2 = unitValue1.first + unitValue1.second;
                    int textSize2 = ChartTextUtils.getAdaptiveTextSize(
                            leftUpperVerticalPanelWindow.width(), label2,
                            DEFAULT_TEXT_SIZE);

                    Logger2.info(TAG, "getLeftUpperPanelLabel::label2 = " + label2
                            + " textSize = " + textSize2 + " x = " +
                            ChartTextUtils.getRightAlignedX(label2, textSize2, leftUpperVerticalPanelWindow.width()));

                    // The row sits half a label height below the quarter line, with its own
                    // adaptive size and right alignment.
                    labels.add(new LabelItem(label2, ChartTextUtils.getRightAlignedX(label2, textSize2, leftUpperVerticalPanelWindow.width()),
                            (labelHeight / 2
                                    + leftUpperVerticalPanelWindow.height() / 4), textSize2, -11908534));
                }

                {
                    Pair<String, String> unitValue2 = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(),
                            params.getDerivativeType(), mMaxPrice - 2.0f * verticalConvert);

                    String label3 = unitValue2.first + unitValue2.second;
                    int textSize3 = ChartTextUtils.getAdaptiveTextSize(
                            leftUpperVerticalPanelWindow.width(), label3,
                            DEFAULT_TEXT_SIZE);

                    Logger2.info(TAG, "getLeftUpperPanelLabel::label3 = " + label3
                            + " textSize = " + textSize3 + " x = " +
                            ChartTextUtils.getRightAlignedX(label3, textSize3, leftUpperVerticalPanelWindow.width()));

                    labels.add(new LabelItem(label3, ChartTextUtils.getRightAlignedX(label3, textSize3, leftUpperVerticalPanelWindow.width()),
                            (labelHeight / 2 + leftUpperVerticalPanelWindow.height() / 2), textSize3, -11908534));
                }


                {
                    Pair<String, String> unitValue3 = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(),
                            params.getDerivativeType(), mMaxPrice - 3.0f * verticalConvert);

                    String label4 = unitValue3.first + unitValue3.second;
                    int textSize4 = ChartTextUtils.getAdaptiveTextSize(leftUpperVerticalPanelWindow.width(), label4, DEFAULT_TEXT_SIZE);

                    Logger2.info(TAG, "getLeftUpperPanelLabel::label4 = " + label4 + " textSize = " + textSize4
                            + " x = " + ChartTextUtils.getRightAlignedX(label4, textSize4, leftUpperVerticalPanelWindow.width()));

                    labels.add(new LabelItem(label4, ChartTextUtils.getRightAlignedX(label4, textSize4, leftUpperVerticalPanelWindow.width()),
                            (labelHeight / 2 + leftUpperVerticalPanelWindow
                                    .height() / 4 * 3), textSize4, -11908534));
                }

                {
                    Pair<String, String> unitValue4 = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(),
                            params.getDerivativeType(), mMinPrice);

                    String label5 = unitValue4.first + unitValue4.second;
                    int textSize5 = ChartTextUtils.getAdaptiveTextSize(leftUpperVerticalPanelWindow.width(), label5, DEFAULT_TEXT_SIZE);

                    Logger2.info(TAG, "getLeftUpperPanelLabel::label5 = " + label5 + " textSize = " + textSize5
                            + " x = " + ChartTextUtils.getRightAlignedX(label5, textSize5, leftUpperVerticalPanelWindow.width()));

                    labels.add(new LabelItem(label5, ChartTextUtils.getRightAlignedX(label5, textSize5, leftUpperVerticalPanelWindow.width()),
                            (leftUpperVerticalPanelWindow.height()
                                    - TEXT_DESCENT), textSize5, -11908534));
                }
            }
        }

        // Whatever labels were built share one quad covering the panel rectangle.
        float[] vertex = VertexBuilder.createRectVertices(leftUpperVerticalPanelWindowGl, LEFT_UPPER_PANEL_Z);
        float[] textureBuffer = VertexBuilder.getUnitTexCoords();
        LayerWrapper left = new LayerWrapper(new ItemListBuffers(labels, vertex, textureBuffer));

        return left;
    }

    /**
     * 设置持仓指示线，以及两侧的收盘价和涨跌幅标签
     */
    private void setHoldingLines(final KLineRenderData group, final KLineCandleEntity entityData,
                                 final TrendChartParams params, final int index, final float x,
                                 final IndicatorGroup holdingIndicatorGroup) {
        // Builds the crosshair and its two end indicators. The canvas rectangle is chosen by chart
        // type, as in getCandleCanvasData; the holding window sets where the indicators attach.
        RectF canvasWindow = null;
        if (params.getChartType() == TrendChartView.ChartType.ACCOUNT) {
            canvasWindow = ChartLayout.getChartRect(110);
        } else if (params.getChartType() == TrendChartView.ChartType.MARGIN_MARKET) {
            canvasWindow = ChartLayout.getChartRect(109);
        }

        RectF holdingWindow = ChartLayout.getChartRect(4);

        // 转换成GL坐标
        GLRect canvasWindowGl = VertexBuilder.toNormalizedRect(canvasWindow,
                GLRenderer.surfaceWidth,
                GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight,
                GLRenderer.orthoScale);

        // 转换成GL坐标
        GLRect holdingWindowGl = VertexBuilder.toNormalizedRect(holdingWindow,
                GLRenderer.surfaceWidth,
                GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight,
                GLRenderer.orthoScale);

        // Four vertices: a vertical line at an x read from the candle vertex array, spanning the
        // canvas top to bottom, and a horizontal line at the point's y from the grid vertex array
        // (stride 3, offset 1), spanning left to right.
        float tHoldLineVertex[] = null;

        // 画一条竖线以及一条横线
        float similaseY = group.getGridVertices()
                .getVertices()[index * 3 + 1];
        tHoldLineVertex = new float[]{
                group.getCandleTextures().getVertices()[index * 6], // x坐标
                canvasWindowGl.top, // y坐标
                HOLDING_LINE_Z, // z坐标
                // 第二个点
                group.getCandleTextures().getVertices()[index * 6], // x坐标
                canvasWindowGl.bottom, // y坐标
                HOLDING_LINE_Z, // z坐标
                // 第三个点
                canvasWindowGl.left, // x坐标
                similaseY, // y坐标
                HOLDING_LINE_Z, // z坐标
                // 第四个点
                canvasWindowGl.right, // x坐标
                similaseY, // y坐标
                HOLDING_LINE_Z, // z坐标
        };

        // 4个顶点的颜色
        float tHoldLineColors[] = new float[]{
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3]
        };

        {// 收盘价，涨跌幅

            // 获得GL坐标系
            Bitmap tempBitmap = ComponentBitmapCache.getInstance()
                    .getBitmap(18);

            // Bitmap 18's size converted to GL units gives the size of both indicator boxes; width
            // also scales by the aspect ratio.
            float mCandleWidth = tempBitmap.getWidth()
                    / (GLRenderer.surfaceWidth / 2.0f) * GLRenderer.aspectRatio;

            float mCandleHeight = tempBitmap.getHeight()
                    / (GLRenderer.surfaceHeight / 2.0f);

            // 左边indicator
            float mLeft = holdingWindowGl.left - mCandleWidth;
            float mRight = holdingWindowGl.left;
            float tTop = similaseY + mCandleHeight / 2;
            float tBottom = tTop - mCandleHeight;

            // Keeps the boxes inside the canvas. Example: box height 0.1, line at 0.78, top 0.8
            // give a box top of 0.83, which exceeds the top, so the box is set to 0.8 down to 0.7.
            // The bottom is clamped against the holding window's bottom in the same way.
            if (tTop > canvasWindowGl.top) {
                // 滑出了顶端
                tTop = canvasWindowGl.top;
                tBottom = canvasWindowGl.top - mCandleHeight;
            } else if (tBottom < holdingWindowGl.bottom) {
                // 滑出了底端
                tBottom = holdingWindowGl.bottom;
                tTop = holdingWindowGl.bottom + mCandleHeight;

            }

            float[] tCandleCanvasXY = VertexBuilder.createRectVertices(mLeft, tTop, mRight, tBottom, HOLDING_INDICATOR_LABEL_Z);

            // The close label is formatted by derivative type; the right box shows netChangeRatio
            // as a percent.
            String closePrice = ChartTextUtils.formatDecimals(params.getDerivativeType(), ((Mash) entityData.getKLineArray().get(index)).kline.close);

            // 右边indicator
            float[] rightConnectorVertices = VertexBuilder.createRectVertices(holdingWindowGl.right,
                    tTop, holdingWindowGl.right + mCandleWidth, tBottom, HOLDING_INDICATOR_LABEL_Z);

            String closeRatio = ChartTextUtils.formatPercent(((Mash) entityData.getKLineArray().get(index)).kline.netChangeRatio);

            // 自适应大小
            int closeTextSize = ChartTextUtils.getAdaptiveTextSize(
                    tempBitmap.getWidth(), closePrice, DEFAULT_TEXT_SIZE);

            float closeLabelHeight = ChartTextUtils.getPaddedHalfHeight((float) closeTextSize);

            // The close text is fitted to the bitmap width and centered within the bitmap, in
            // bitmap pixels; the percent text keeps the default size.
            LabelItem labels = new LabelItem(closePrice, ChartTextUtils.getCenteredX(closePrice, closeTextSize, tempBitmap.getWidth()),
                    ChartTextUtils.getMidpoint((float) tempBitmap.getHeight(), closeLabelHeight), closeTextSize, Color.WHITE);

            LabelItem labels2 = new LabelItem(closeRatio, ChartTextUtils.getCenteredX(closeRatio, DEFAULT_TEXT_SIZE, tempBitmap.getWidth()),
                    ChartTextUtils.getMidpoint((float) tempBitmap.getHeight(), ChartTextUtils.getPaddedHalfHeight((float) DEFAULT_TEXT_SIZE)),
                    DEFAULT_TEXT_SIZE, Color.WHITE);

            float[] indicatorColors = ChartTheme.colorStripes;

            {

                // The axis lines go into the indicator group passed in, which addHoldingData then
                // sets on the render group.
                holdingIndicatorGroup.setAxisPair(new VertexPair(tHoldLineVertex, tHoldLineColors));

                if (labels != null) {
                    holdingIndicatorGroup.setPrimaryLines(new ItemBuffers(labels, tCandleCanvasXY, indicatorColors));
                    holdingIndicatorGroup.setSecondaryLines(new ItemBuffers(labels2, rightConnectorVertices, indicatorColors));
                }
            }
        }
    }


}
