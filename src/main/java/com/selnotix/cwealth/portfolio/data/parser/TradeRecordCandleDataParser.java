/*
 * Builds the OpenGL layer data for a trade-record trend chart. For each point it builds a candle
 * body and wick, a point on the asset line and a point on a second line, plus event squares.
 * Around these it adds a grid, a middle dashed line, date labels, left and right axis labels, and
 * an optional loading label. parseData first stores the price range in instance fields and
 * recentres it on the first point's preClose through adjustDisplayPrice, then builds the panels
 * and finally the canvas, so every helper reads the same adjusted mMinPrice and mMaxPrice. The
 * canvas builder walks the points left to right, advancing the shared field mCanvasStartPointX,
 * and the helpers it calls inside that walk read the field's current value. addHoldingData and
 * removeHoldingData later add or clear a crosshair-style indicator on the render data that
 * parseData returned.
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
import com.selnotix.cwealth.portfolio.graphics.shape.data.DetailedLayerGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.IndicatorGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemListBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.KLineRenderData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LayerWrapper;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PathLists;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.shape.data.VertexPair;
import com.selnotix.cwealth.portfolio.graphics.gl.MeshData;
import com.selnotix.cwealth.portfolio.graphics.gl.GLRect;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordCandleDataParser extends BasicCandleDataParser {

    /**
     * Tag passed to every Logger2 call in this class.
     */
    private static final String TAG = TradeRecordCandleDataParser.class.getSimpleName();

    // Text sizes with descent and top padding
    private static final int DEFAULT_TEXT_SIZE = ChartTheme.textSizeSmall;
    /**
     * TEXT_DESCENT and TEXT_HEIGHT are computed once at class load from the default text size.
     * They are reused as vertical offsets for labels in every panel, including labels drawn at the
     * small size or at an adaptive size.
     */
    private static final float TEXT_DESCENT = ChartTextUtils.getDescentDp(DEFAULT_TEXT_SIZE);
    private static final float TEXT_HEIGHT = ChartTextUtils.getPaddedHalfHeight(DEFAULT_TEXT_SIZE);

    /**
     * Font size used for axis and date labels when the chart is static.
     */
    private static final int DEFAULT_SMALL_TEXT_SIZE = ChartTheme.textSizeTiny;

    private static final float SMALL_TEXT_HEIGHT = ChartTextUtils.getPaddedHalfHeight(DEFAULT_SMALL_TEXT_SIZE);

    static {
        // Logs the derived text metrics once, when the class is first initialised.
        Logger2.debug(TAG, "DEFAULT_TEXT_SIZE = " + DEFAULT_TEXT_SIZE + " TEXT_DESCENT = " + TEXT_DESCENT + " TEXT_HEIGHT = "
                + TEXT_HEIGHT + " DEFAULT_SMALL_TEXT_SIZE = " + DEFAULT_SMALL_TEXT_SIZE + " SMALL_TEXT_HEIGHT = "
                + SMALL_TEXT_HEIGHT);
    }

    // Layer z-axis values
    private static final float WICK_Z = 0.0F;
    /**
     * Relative depths of the layers. The canvas background sits deepest at -1.8, the grid and
     * dashed line lie between it and the candles at 0, the lines, labels and panels sit around 1.0
     * to 1.51, and the holding lines and their labels are highest at 2.0.
     */
    private static final float CANDLE_Z = 0.0F;
    private static final float CANDLE_CANVAS_Z = -1.8F;
    private static final float GRID_Z = -1.0F;
    private static final float DASH_LINE_Z = -0.5F;
    private static final float MA_LINE_Z = 1.0F;
    private static final float EVENT_LABEL_Z = 1.5F;
    private static final float EVENT_Z = 1.5F;
    private static final float LOADING_LABEL_Z = 1.5F;
    private static final float LEFT_UPPER_PANEL_Z = 1.51F;
    private static final float HORI_PANEL_Z = 1.5F;
    private static final float HOLDING_LINE_Z = 2.0F;
    private static final float HOLDING_INDICATOR_LABEL_Z = 2.0F;


    // Candle width ratio (sub-region width / total region width)
    private static final float CANDLE_WIDTH_RATIO = 0.8F;



    // Data range — shared across the parse/helper lifecycle.
    private float mMaxPrice;
    /**
     * mMinPrice and mMaxPrice first hold the entity's asset range and are then replaced by
     * adjustDisplayPrice with a range symmetric around preClose. mMin2 and mMax2 keep the
     * unadjusted extremes as percentages of their midpoint and set the scale of the second line.
     * mCanvasStartPointX is the GL left x of the candle currently being built.
     */
    private float mMinPrice;
    private float mMax2;
    private float mMin2;
    private int mCandleDataSize;
    private float mCanvasStartPointX;

    // Holding point circle
    private final float HOLDING_CIRCLE_Z = 1.91F;
    /**
     * Depth and GL radius of the circle marking the held point, passed to MeshData in
     * addHoldingData; the depth is above MA_LINE_Z.
     */
    private final float HOLDING_CIRCLE_RADIUS = 0.02F;

    // Static layout rects.
    private static RectF mHorizontalPanelWindow;
    /**
     * Set by getHoriData and getCandleCanvasData respectively. Because they are static, every
     * instance shares them, and they hold whatever the most recent parse computed.
     */
    private static GLRect mGlCandleCanvasWindow;


    // ============================
    // Initialization
    // ============================

    @Override
    public DetailedLayerGroup parseData(KLineCandleEntity kLineCandleEntity, TrendChartParams params) {
        // The first list drives the candles, the asset line, the dates and the events. The second
        // list is read with the same index, so when it is non-empty it needs an entry for every
        // index of the first.
        List<Mash> mashArrayList = kLineCandleEntity.getKLineArray();
        List<Mash> mashArrayList2 = kLineCandleEntity.getKLineArray2();

        // Every per-point vertex and colour array in getCandleCanvasData is sized from this count.
        mCandleDataSize = mashArrayList.size();

        // 资产
        mMinPrice = kLineCandleEntity.getMinPrice();
        mMaxPrice = kLineCandleEntity.getMaxPrice();
        // 涨跌幅
        mMin2 = mMinPrice / ((mMinPrice + mMaxPrice) / 2) * 100;
        // Each extreme is taken as a percentage of the range midpoint. For min 90 and max 110 the
        // midpoint is 100, giving mMin2 = 90 and mMax2 = 110. These values are not adjusted later.
        mMax2 = mMaxPrice / ((mMinPrice + mMaxPrice) / 2) * 100;
        Logger2.debug(TAG, "parseData::mMinPrice = " + mMinPrice + " mMaxPrice = " + mMaxPrice + " mMin2 = " + mMin2 + " mMax2 = " + mMax2);

        // A flat range drops the minimum to zero before adjustDisplayPrice reads it, so the axis
        // gets a non-zero height. For a flat price of 50 with preClose 50, the downward distance
        // becomes 50, the ratio becomes 1.0, and the axis runs from 0 to 100.
        if (mMaxPrice == mMinPrice) {
            mMinPrice = 0;
        }
        // Same guard for the percentage range, whose width divides the second line's scale in
        // getCandleCanvasData.
        if (mMax2 == mMin2) {
            mMin2 = 0;
        }

        // Requires at least one point, because get(0) throws on an empty list; the first point's
        // preClose becomes the centre of the price axis.
        float preClose = mashArrayList.get(0).kline.preClose;
        // Only the side effect on mMinPrice and mMaxPrice is used here; the returned ratio is
        // discarded.
        adjustDisplayPrice(preClose);

        // The indicator range is compared but not used by this chart
        if (kLineCandleEntity.getMaxIndicator() == kLineCandleEntity.getMinIndicator()) {
        }

        // The chart type is only logged; the layout below branches on isStaticChart and on the
        // scroll offset.
        TrendChartView.ChartType chartType = params.getChartType();
        Logger2.debug(TAG, "parseData::chartType = " + chartType);

        // getHoriData must run before getCandleCanvasData, because it sets mHorizontalPanelWindow,
        // which the date-label positioning reads.
        ArrayList<LabelItem> horizontalPanelItemArray = new ArrayList<>();

        // Both axis panels format the adjusted mMinPrice and mMaxPrice, so they must be built
        // after adjustDisplayPrice has run.
        LayerWrapper leftUpperVerticalPanelLayer = getLeftUpperPanelLabel(params);

        LayerWrapper rightUpperVerticalPanelLayer = getRightUpperPanelLabel(params);

        // The date labels are added to this list while the candles are built
        LayerWrapper horizontalPanelLayer = getHoriData(horizontalPanelItemArray, params);

        // K线蜡烛图
        KLineRenderData candleCanvasLayer = getCandleCanvasData(kLineCandleEntity, mashArrayList, mashArrayList2, params, horizontalPanelItemArray);

        // The slots for layers this chart does not have are passed as null.
        return new DetailedLayerGroup(null,
                leftUpperVerticalPanelLayer, null,
                horizontalPanelLayer, candleCanvasLayer, rightUpperVerticalPanelLayer
        );
    }

    // 调整坐标系数
    private float adjustDisplayPrice(float preClose) {
        // Widens the axis to the larger of the two distances from preClose and rounds it up to an
        // even number of per-mille of preClose. It then sets mMaxPrice and mMinPrice symmetric
        // around preClose and returns that fraction.
        Logger2.debug(TAG, "adjustDisplayPrice::preClose = " + preClose);
        float ratio = 0;

        float diff;
        // Picks the larger of the upward and downward distances, so that both extremes still fit
        // after the range is mirrored.
        if (mMaxPrice - preClose >= preClose - mMinPrice) {
            diff = mMaxPrice - preClose;
        } else {
            diff = preClose - mMinPrice;
        }

        // The distance in per-mille of preClose, rounded up. For preClose 100 and a largest
        // distance of 0.25, this is ceil(2.5) = 3.
        int tempRatio = (int) Math.ceil(diff / preClose * 1000);
        int finalRatio;
        // Make the ratio even so the middle grid line aligns with preClose
        if (tempRatio % 2 != 0) {
            // Continuing the example, 3 becomes 4, a ratio of 0.004, and the axis runs from 99.6
            // to 100.4. With an even per-mille value, the quarter step (half the ratio) is a whole
            // tenth of a percent, so the one-decimal labels on the right panel land exactly on
            // each quarter line.
            finalRatio = tempRatio + 1;
        } else {
            finalRatio = tempRatio;
        }

        ratio = (float) finalRatio / 1000;

        // 调整坐标系 让昨收价作为中心轴
        mMaxPrice = preClose * (1 + ratio);
        mMinPrice = preClose * (1 - ratio);

        return ratio;
    }

    // ============================
    // Holding Data
    // ============================

    @Override
    public void addHoldingData(DetailedLayerGroup detailedLayerGroup, KLineCandleEntity entity, TrendChartParams params, int txPointIndex, float ay) {
        // Adds the indicator for point txPointIndex. It holds a circle at that point, an event
        // label panel, and the axis lines and value panels from setHoldingLines, all in a new
        // IndicatorGroup that replaces any earlier one.
        int labelThreshold = 20;
        // An empty grid vertex buffer means nothing has been built yet, so no indicator is added.
        if (detailedLayerGroup.getGroup().getGridVertices().getVertices().length == 0) {
            return;
        }

        KLineRenderData renderData = detailedLayerGroup.getGroup();
        int KLineDataSize = entity.getKLineArray().size();

        // Add holding lines and label
        Mash mash = entity.getKLineArray().get(txPointIndex);

        // Labels switch side once the point passes the middle of the candles,
        // or index 20 when only a few candles are shown without scrolling
        if (KLineDataSize >= labelThreshold || params.getScrollOffset() != 0) {
            // With 20 or more points, or with any scroll, the threshold becomes the length of the
            // candle texture vertex buffer divided by 12; a buffer of 600 floats gives 50. With
            // fewer points and no scroll it stays at 20.
            labelThreshold = renderData.getCandleTextures().getVertices().length / 6 / 2;
        }
        // Points past the threshold set the render data visible and left-align the event labels.
        // Points at or before it set visibility to false and right-align the labels.
        boolean showLabel = txPointIndex > labelThreshold;
        renderData.setVisible(showLabel);

        // Calculate holding point position using gridVertices (GL coordinates)
        float Xx = VertexBuilder.getVertexX(renderData.getGridVertices().getVertices(), txPointIndex);
        float Xy = VertexBuilder.getVertexY(renderData.getGridVertices().getVertices(), txPointIndex);
        float Xz = HOLDING_CIRCLE_Z;

        float[] circlePosition = {Xx, Xy, Xz};

        float circleRadius = HOLDING_CIRCLE_RADIUS;

        // This chart has no bottom area, so there is no bottom holding label.
        IndicatorGroup indicatorGroup = new IndicatorGroup(null,
                getHoldingEventLabel(entity, txPointIndex, showLabel),
                new MeshData(circlePosition, ChartTheme.colorInk, 720, circleRadius));

        // Fills the axis and value-panel slots of indicatorGroup before it is stored on the render
        // data.
        setHoldingLines(renderData, entity, params, txPointIndex, ay, indicatorGroup);

        // Replaces any indicator left by an earlier call.
        renderData.setIndicatorGroup(indicatorGroup);
    }





    @Override
    public boolean removeHoldingData(DetailedLayerGroup detailedLayerGroup, KLineCandleEntity entity, TrendChartParams params) {
        // Returns false only for a null group. Otherwise it clears the indicator and returns true,
        // whether or not an indicator was set.
        if (detailedLayerGroup == null) {
            Logger2.error(TAG, "processedData is null");
            return false;
        }

        KLineRenderData renderData = detailedLayerGroup.getGroup();

        if (renderData.getIndicatorGroup() != null) {
            renderData.setIndicatorGroup(null);
        }

        return true;
    }

    // ============================
    // Panel Data
    // ============================

    private LayerWrapper getRightUpperPanelLabel(TrendChartParams params) {
        // Builds the right-axis labels: five percentages from the top of the adjusted range down
        // to the bottom in quarter steps, plus the panel quad they are drawn on.
        List<LabelItem> itemArray = new ArrayList<>();

        // Y 轴刻度
        float gap = (mMaxPrice - mMinPrice) / 4;
        // 右侧第一个值是涨跌幅，所以这里是用昨收价
        float preClose = (mMaxPrice + mMinPrice) / 2;
        // gap is one quarter of the adjusted range. After adjustDisplayPrice the midpoint equals
        // the first point's preClose, so each label is the change from that close; on a 99.6 to
        // 100.4 axis the top two read +0.4% and +0.2%. Only the two labels above the midpoint get
        // an explicit plus sign; the rest show the formatted value as it is.
        String label1 = "+" + FormatUtils.formatOneDecimal(Float.valueOf((mMaxPrice - preClose) / preClose * 100)) + "%";

        // The pixel rect supplies the width used to align text, and its normalized GL rect becomes
        // the quad the labels sit on.
        RectF rightUpperPanel = ChartLayout.getChartRect(111);
        GLRect glRightUpperPanel = VertexBuilder.toNormalizedRect(rightUpperPanel,
                GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        // Static charts use the small font with fixed offsets; regular charts shrink each label to
        // fit the panel width.
        if (params.isStaticChart()) {
            // Static chart - right-aligned small labels
            float x1 = ChartTextUtils.getRightAlignedX(label1, DEFAULT_SMALL_TEXT_SIZE, rightUpperPanel.width());
            // The top label sits at TEXT_HEIGHT. The inner three sit at a quarter, a half and
            // three quarters of the panel height, raised by two descents, and the last sits one
            // descent above the bottom.
            itemArray.add(new LabelItem(label1, x1, TEXT_HEIGHT, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label2 = "+" + FormatUtils.formatOneDecimal(Float.valueOf((mMaxPrice - gap - preClose) / preClose * 100)) + "%";
            float x2 = ChartTextUtils.getRightAlignedX(label2, DEFAULT_SMALL_TEXT_SIZE, rightUpperPanel.width());
            itemArray.add(new LabelItem(label2, x2, rightUpperPanel.height() / 4 - 2 * TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label3 = FormatUtils.formatOneDecimal(Float.valueOf((mMaxPrice - 2 * gap - preClose) / preClose * 100)) + "%";
            float x3 = ChartTextUtils.getRightAlignedX(label3, DEFAULT_SMALL_TEXT_SIZE, rightUpperPanel.width());
            itemArray.add(new LabelItem(label3, x3, rightUpperPanel.height() / 2 - 2 * TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label4 = FormatUtils.formatOneDecimal(Float.valueOf((mMaxPrice - 3 * gap - preClose) / preClose * 100)) + "%";
            float x4 = ChartTextUtils.getRightAlignedX(label4, DEFAULT_SMALL_TEXT_SIZE, rightUpperPanel.width());
            itemArray.add(new LabelItem(label4, x4, rightUpperPanel.height() / 4 * 3 - 2 * TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label5 = FormatUtils.formatOneDecimal(Float.valueOf((mMinPrice - preClose) / preClose * 100)) + "%";
            float x5 = ChartTextUtils.getRightAlignedX(label5, DEFAULT_SMALL_TEXT_SIZE, rightUpperPanel.width());
            itemArray.add(new LabelItem(label5, x5, rightUpperPanel.height() - TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534));

        } else {
            // Regular chart - right-align
            int fontSize1 = ChartTextUtils.getAdaptiveTextSize(rightUpperPanel.width(), label1, DEFAULT_TEXT_SIZE);
            // Each label gets its own font size from getAdaptiveTextSize so that it fits the panel
            // width, and is right-aligned with a padding argument of 6.
            float textHeight1 = ChartTextUtils.getPaddedHalfHeight(fontSize1);
            float x1 = ChartTextUtils.getRightAlignedXWithPadding(label1, fontSize1, rightUpperPanel.width(), 6);
            itemArray.add(new LabelItem(label1, x1, textHeight1, fontSize1, -11908534));

            // label2涨跌幅
            String label2 = "+" + FormatUtils.formatOneDecimal(Float.valueOf((mMaxPrice - gap - preClose) / preClose * 100)) + "%";
            int fontSize2 = ChartTextUtils.getAdaptiveTextSize(rightUpperPanel.width(), label2, DEFAULT_TEXT_SIZE);
            float x2 = ChartTextUtils.getRightAlignedXWithPadding(label2, fontSize2, rightUpperPanel.width(), 6);
            // All three inner labels are pushed down by half of the first label's padded half
            // height rather than their own, so they share one offset.
            float y2 = rightUpperPanel.height() / 4 + textHeight1 / 2;
            itemArray.add(new LabelItem(label2, x2, y2, fontSize2, -11908534));

            // label3涨跌幅
            String label3 = FormatUtils.formatOneDecimal(Float.valueOf((mMaxPrice - 2 * gap - preClose) / preClose * 100)) + "%";
            int fontSize3 = ChartTextUtils.getAdaptiveTextSize(rightUpperPanel.width(), label3, DEFAULT_TEXT_SIZE);
            float x3 = ChartTextUtils.getRightAlignedXWithPadding(label3, fontSize3, rightUpperPanel.width(), 6);
            float y3 = rightUpperPanel.height() / 2 + textHeight1 / 2;
            itemArray.add(new LabelItem(label3, x3, y3, fontSize3, -11908534));

            // label4涨跌幅
            String label4 = FormatUtils.formatOneDecimal(Float.valueOf((mMaxPrice - 3 * gap - preClose) / preClose * 100)) + "%";
            int fontSize4 = ChartTextUtils.getAdaptiveTextSize(rightUpperPanel.width(), label4, DEFAULT_TEXT_SIZE);
            float x4 = ChartTextUtils.getRightAlignedXWithPadding(label4, fontSize4, rightUpperPanel.width(), 6);
            float y4 = rightUpperPanel.height() / 4 * 3 + textHeight1 / 2;
            itemArray.add(new LabelItem(label4, x4, y4, fontSize4, -11908534));

            // label5 涨跌幅
            String label5 = FormatUtils.formatOneDecimal(Float.valueOf((mMinPrice - preClose) / preClose * 100)) + "%";
            int fontSize5 = ChartTextUtils.getAdaptiveTextSize(rightUpperPanel.width(), label5, DEFAULT_TEXT_SIZE);
            float x5 = ChartTextUtils.getRightAlignedXWithPadding(label5, fontSize5, rightUpperPanel.width(), 6) ;
            itemArray.add(new LabelItem(label5, x5, rightUpperPanel.height() - TEXT_DESCENT, fontSize5, -11908534));
        }



        ItemListBuffers itemListBuffers = new ItemListBuffers(itemArray,
                VertexBuilder.createRectVertices(glRightUpperPanel, LEFT_UPPER_PANEL_Z),
                VertexBuilder.getUnitTexCoords());

        return new LayerWrapper(itemListBuffers);
    }

    /**
     * Builds the date panel quad around the caller's label list, which is still empty at this
     * point. It also sets the static mHorizontalPanelWindow that getCandleCanvasData and
     * getTimeLineX read.
     */
    private LayerWrapper getHoriData(List<LabelItem> itemList, TrendChartParams params) {
        // The returned chart type is discarded.
        params.getChartType();

        // 水平面板
        mHorizontalPanelWindow = ChartLayout.getChartRect(6);
        GLRect glHoriDatePanel = VertexBuilder.toNormalizedRect(mHorizontalPanelWindow,
                GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        // 设置水平面板
        float[] horiVextexPosition = VertexBuilder.createRectVertices(glHoriDatePanel, HORI_PANEL_Z);
        float[] horiTexPosition = VertexBuilder.getUnitTexCoords();
        ItemListBuffers horiRenderData = new ItemListBuffers(itemList, horiVextexPosition, horiTexPosition);

        return new LayerWrapper(horiRenderData);
    }

    /**
     * Builds all canvas geometry in one pass over the points. Each body is a quad of six vertices
     * of three floats, with six RGBA colours; each wick has two vertices. The asset and second
     * lines get one vertex per point, and events get one square each. Around these it adds the
     * grid, the middle dashed line, the background quad and the loading label, and it appends one
     * date label per point to kLineCandleItemArray.
     */
    private KLineRenderData getCandleCanvasData(KLineCandleEntity kLineCandleEntity, List<Mash> mashArrayList, List<Mash> rateKlineDataArrayList, TrendChartParams params, ArrayList<LabelItem> kLineCandleItemArray) {
        Logger2.debug(TAG, "getCandleCanvasData::TrendChartParams.mChartType = " + params.getChartType() + " TrendChartParams.isStatic = " + params.isStaticChart());
        // 蜡烛图
        RectF candleCanvasWindow = ChartLayout.getChartRect(110);
        // Stored in a field because setLine, setCandleLine, addEvents, addGrid and getLoadingLabel
        // all read it.
        mGlCandleCanvasWindow = VertexBuilder.toNormalizedRect(candleCanvasWindow,
                GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);
        Logger2.debug(TAG, "getCandleCanvasData::candleCanvasWindow = " + candleCanvasWindow.toShortString() + " mGlCandleCanvasWindow = " + mGlCandleCanvasWindow.toString()
                + " windowWidth = " + ChartLayout.width + " windowHeight = " + ChartLayout.height);
        // 网格
        List<float[]> gridVextexPositionArray = new ArrayList<>();
        List<float[]> gridVextexColorArray = new ArrayList<>();

        // 事件
        List<float[]> eventVextexPositionArray = new ArrayList<>();
        List<float[]> eventTexPositionArray = new ArrayList<>();

        // K线实体
        float[] candleVextexPosition = new float[mCandleDataSize * 6 * 3];
        // 纹理颜色
        float[] candleTexPosition = new float[mCandleDataSize * 6 * 4];

        // K线影线
        float[] candleStickVextexPosition = new float[mCandleDataSize * 2 * 3];
        float[] candleStickTexPosition = new float[mCandleDataSize * 2 * 4];

        // 净值
        float[] lineVextexAvg10PositionArray = new float[mCandleDataSize * 3];
        float[] lineTexAvg10PositionArray = new float[mCandleDataSize * 4];
        // 指数
        float[] lineVextexAvg20PositionArray = new float[mCandleDataSize * 3];
        float[] lineTexAvg20PositionArray = new float[mCandleDataSize * 4];
        // Line layers that this chart leaves empty
        float[] lineVextexAvg30PositionArray = new float[mCandleDataSize * 3];
        float[] lineTexAvg30PositionArray = new float[mCandleDataSize * 4];
        float[] lineVextexAvg60PositionArray = new float[mCandleDataSize * 3];
        float[] lineTexAvg60PositionArray = new float[mCandleDataSize * 4];
        float[] lineVextexSparePositionArray = new float[mCandleDataSize * 3];
        float[] lineTexSparePositionArray = new float[mCandleDataSize * 4];

        float[] circleVextexPositionArray = new float[mCandleDataSize * 2 + 4];

        // Compute the start point of first candle

        mCanvasStartPointX = 0;
        // Two x positions are tracked side by side: names without the t prefix are GL coordinates,
        // and names with it are pixel values of candleCanvasWindow.
        float tCandleStartPointX = 0;

        Logger2.debug(TAG, "params.getmScrollOffset() = " + params.getScrollOffset());
        // A negative scroll offset starts the first candle right of the left edge by that fraction
        // of the canvas width. An offset of -0.25 on a GL width of 1.2 starts it 0.3 to the right,
        // which leaves room for the loading label.
        if (params.getScrollOffset() < 0) {
            mCanvasStartPointX = mGlCandleCanvasWindow.left - params.getScrollOffset() * (mGlCandleCanvasWindow.right - mGlCandleCanvasWindow.left);
            tCandleStartPointX = tCandleStartPointX - params.getScrollOffset() * (candleCanvasWindow.right - candleCanvasWindow.left);
        } else {
            mCanvasStartPointX = mGlCandleCanvasWindow.left;
        }

        // Compute the end point of last candle
        float candleCandleRightMargin = 0;
        float tCandleRightMargin = 0;

        // A positive offset instead pulls the right end in by that fraction of the width, so the
        // candles end before the right edge.
        if (params.getScrollOffset() > 0) {
            candleCandleRightMargin = mGlCandleCanvasWindow.right - params.getScrollOffset() * (mGlCandleCanvasWindow.right - mGlCandleCanvasWindow.left);
            tCandleRightMargin = candleCanvasWindow.right - params.getScrollOffset() * (candleCanvasWindow.right - candleCanvasWindow.left);
        } else {
            candleCandleRightMargin = mGlCandleCanvasWindow.right;
            tCandleRightMargin = candleCanvasWindow.right;
        }

        float mCandleYScale = 0;// GL矩形高度 / k线最高点最低点
        float tCandleYScale = 0;
        // 计算K线Y轴缩放因子, 实际绘制高度除以实际数据高度
        if (mMaxPrice != 0) {
            // GL units per price unit; the guard above leaves the scale at zero when mMaxPrice is
            // zero. A GL height of 1.0 over an axis of 99.6 to 100.4 gives 1.25 per unit.
            mCandleYScale = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom) / (mMaxPrice - mMinPrice);
            tCandleYScale = candleCanvasWindow.height() / (mMaxPrice - mMinPrice);
        }

        float mCandleStickYScale = 0;

        // The second line is scaled against the percentage range from parseData, not against the
        // adjusted price range.
        if (mMax2 != 0) {
            mCandleStickYScale = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom) / (mMax2 - mMin2);
        }

        // Candle spacing
        float candleCandleSpace = 0;
        float tCandleSpace = 0;
        // With fewer than 26 points and no scroll, the spacing is fixed at one 25th of the width,
        // so a short series is drawn from the left at normal density; 10 points then cover only
        // the first 9/25 of the width. Otherwise the spacing is chosen so that the last candle
        // starts exactly at the right end.
        if (mCandleDataSize < 26 && params.getScrollOffset() == 0) {
            candleCandleSpace = (candleCandleRightMargin - mCanvasStartPointX) / 25;
            tCandleSpace = (tCandleRightMargin - (candleCanvasWindow.left + tCandleStartPointX)) / 25;
        } else {
            candleCandleSpace = (candleCandleRightMargin - mCanvasStartPointX) / (mCandleDataSize - 1);
            tCandleSpace = (tCandleRightMargin - (candleCanvasWindow.left + tCandleStartPointX)) / (mCandleDataSize - 1);
        }

        Logger2.debug(TAG, "mGlCandleCanvasWindow.right = " + mGlCandleCanvasWindow.right + " mGlCandleCanvasWindow.left = " + mGlCandleCanvasWindow.left
                + " candleRightMargin = " + candleCandleRightMargin + " mCanvasStartPointX = " + mCanvasStartPointX + " candleCandleSpace = " + candleCandleSpace);
        Logger2.debug(TAG, "candleCanvasWindow.right = \t" + candleCanvasWindow.right + " candleCanvasWindow.left = " + candleCanvasWindow.left + "tCandleRightMargin = " + tCandleRightMargin
                + " tStartPoints = " + tCandleStartPointX + " tCandleSpace  = " + tCandleSpace + " candleCanvasWindow.width() = " + candleCanvasWindow.width());

        // Candle body width
        float candleCandleWidth = candleCandleSpace * CANDLE_WIDTH_RATIO;
        // Each body takes 80 percent of the spacing; a spacing of 0.05 gives a body 0.04 wide and
        // a gap of 0.01.
        float tCandleWidth = tCandleSpace * CANDLE_WIDTH_RATIO;
        float hfCandleCandleWidth = candleCandleWidth / 2;
        // Wick x, centered on the candle body
        float stickX = mCanvasStartPointX + hfCandleCandleWidth;

        // 添加网格
        addGrid(gridVextexPositionArray, gridVextexColorArray, params);

        // 虚线
        VertexPair dashLineRenderData = VertexBuilder.buildTiledRects(0.04F, 0.03F,
                mGlCandleCanvasWindow.left , mGlCandleCanvasWindow.right ,
                (mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom) / 2,
                DASH_LINE_Z, ChartTheme.colorYellow);

        // Called before the loop, so the loading quad is anchored at the first candle's x before
        // mCanvasStartPointX starts to advance.
        ItemBuffers priceLines = getLoadingLabel(params);

        // Vertical position shared by every date label in the horizontal panel.
        float centerY = ChartTextUtils.getMidpoint(mHorizontalPanelWindow.height(), TEXT_HEIGHT);

        float circleXx2 = tCandleStartPointX + tCandleWidth / 2;
        // Within each iteration, every helper that reads mCanvasStartPointX runs before the field
        // advances at the end. The date, line points, events and body for point i therefore all
        // use point i's left edge.
        for (int i = 0; i < mashArrayList.size(); i++) {
            Mash mash = mashArrayList.get(i);
            Mash mash2 = null;
            // The second list is consulted only when it is non-empty, and it is then read at the
            // same index as the first.
            if (rateKlineDataArrayList != null && rateKlineDataArrayList.size() > 0) {
                mash2 = rateKlineDataArrayList.get(i);
            }
            Kline kline = mash.kline;
            // Offsets of point i in the flat arrays: 18 position and 24 colour floats per body,
            // and 6 position and 8 colour floats per wick.
            int vextexPositionCount1 = i * 3 * 6;
            int texPositionCount1 = i * 4 * 6;
            int vextexPositionCount2 = i * 3 * 2;
            int texPositionCount2 = i * 4 * 2;

            int vextexPositionCount4 = i * 2;

            // The interval list is indexed per point; a null entry leaves that point without a
            // date label.
            String dateLabel = kLineCandleEntity.getIntervalList().get(i);
            if (dateLabel != null) {
                int currentFontSize = DEFAULT_TEXT_SIZE;
                if (params.isStaticChart()) {
                    currentFontSize = DEFAULT_SMALL_TEXT_SIZE;
                }
                float halfLabelWidth = ChartTextUtils.getTextHalfWidth(dateLabel, currentFontSize);
                // The label centre is the body centre converted to pixels and clamped by
                // getTimeLineX; subtracting half the label width turns it into the label's left x.
                float labelX = getTimeLineX(halfLabelWidth, hfCandleCandleWidth);
                // Position date label in the horizontal panel
                LabelItem hoverDateTimeItem = new LabelItem(dateLabel,
                        labelX - halfLabelWidth, centerY, currentFontSize, -11908534);
                kLineCandleItemArray.add(hoverDateTimeItem);
            }

            Logger2.debug(TAG, "getCandleCanvasData::setCandleLine::mCanvasStartPointX = " + mCanvasStartPointX);
            // 净值
            setCandleLine(mash.kline.asset, mCandleYScale, lineVextexAvg10PositionArray, lineTexAvg10PositionArray, i, mCanvasStartPointX, ChartTheme.colorBrightRed);
            // 指数
            if (mash2 != null) {
                // When the second list is empty, this point's slots in the second line's arrays
                // keep Java's zero defaults.
                setLine(mash2.kline.close, mCandleStickYScale, lineVextexAvg20PositionArray, lineTexAvg20PositionArray, i, mCanvasStartPointX, ChartTheme.colorCoral);
            }

            circleVextexPositionArray[vextexPositionCount4] = circleXx2;
            // 最新
            circleVextexPositionArray[vextexPositionCount4 + 1] = candleCanvasWindow.height() - (mash.kline.asset - mMinPrice) * tCandleYScale;

            // 事务
            addEvents(params.isStaticChart(), mash.event, candleCandleWidth, eventVextexPositionArray, eventTexPositionArray);

            // 蜡烛实体
            float l1x = mCanvasStartPointX;
            // The body spans from the left edge to the left edge plus the body width, and
            // vertically from open to close mapped onto the canvas. For open 100.2 on the 99.6 to
            // 100.4 axis with scale 1.25, y is bottom + 0.75.
            float l1y = (kline.open - mMinPrice) * mCandleYScale + mGlCandleCanvasWindow.bottom;
            float l2x = mCanvasStartPointX + candleCandleWidth;
            float l2y = (kline.close - mMinPrice) * mCandleYScale + mGlCandleCanvasWindow.bottom;

            // 蜡烛实体颜色
            float[] bodyColor = ChartTheme.colorUp;
            // 下跌
            if (kline.close < kline.open) {
                // The colour compares close with open first; only a flat body falls back to
                // comparing close with preClose. Close below either one picks colorUp, close above
                // picks colorDown, and a point equal to both is slate grey.
                bodyColor = ChartTheme.colorUp;
            } else if (kline.close > kline.open) { // 上涨
                bodyColor = ChartTheme.colorDown;
            } else if (kline.close < kline.preClose) {
                bodyColor = ChartTheme.colorUp;
            } else if (kline.close > kline.preClose) {
                bodyColor = ChartTheme.colorDown;
            } else { // 无涨跌

                bodyColor = ChartTheme.colorSlateGray;
            }

            // 设置蜡烛实体顶点和颜色
            VertexBuilder.setQuadVertices(candleVextexPosition, vextexPositionCount1, l1x, l1y, l2x, l2y, CANDLE_Z);
            // The same colour is written for all six vertices of the quad, so the body is filled
            // in one flat colour.
            VertexBuilder.repeatRgba6(candleTexPosition, texPositionCount1, bodyColor);

            // 设置蜡烛影线顶点和颜色
            float sticky1 = (kline.high - mMinPrice) * mCandleYScale + mGlCandleCanvasWindow.bottom;
            // The wick runs from high to low on the same scale as the body, at the body's
            // horizontal centre.
            float sticky2 = (kline.low - mMinPrice) * mCandleYScale + mGlCandleCanvasWindow.bottom;

            // K线影线 K线竖线
            VertexBuilder.setVerticalLine(candleStickVextexPosition, vextexPositionCount2, stickX, sticky1, sticky2, WICK_Z);
            // Wicks reuse the body colour, so each candle reads as one colour.
            VertexBuilder.repeatRgba2(candleStickTexPosition, texPositionCount2, bodyColor);

            // Advancing both coordinates here moves every field-reading helper on to the next
            // point. After the loop, mCanvasStartPointX lies one spacing past the last candle.
            mCanvasStartPointX += candleCandleSpace;// 下一点水平间隔
            stickX = mCanvasStartPointX + candleCandleWidth / 2;
            tCandleStartPointX += tCandleSpace;
            circleXx2 = tCandleWidth / 2 + tCandleStartPointX;

        }

        circleVextexPositionArray[mCandleDataSize * 2] = circleXx2 - tCandleSpace;
        circleVextexPositionArray[mCandleDataSize * 2 + 1] = (int) (candleCanvasWindow.height()) - 1;
        circleVextexPositionArray[mCandleDataSize * 2 + 2] = 0;
        circleVextexPositionArray[mCandleDataSize * 2 + 3] = (int) (candleCanvasWindow.height()) - 1;

        // 网格
        PathLists gridRenderData = new PathLists(gridVextexPositionArray, gridVextexColorArray);
        // 净值
        VertexPair vLineRenderData2 = new VertexPair(lineVextexAvg10PositionArray, lineTexAvg10PositionArray);
        // 指数
        VertexPair vLineRenderData3 = new VertexPair(lineVextexAvg20PositionArray, lineTexAvg20PositionArray);
        // 蜡烛影线
        VertexPair candleStickRenderData = new VertexPair(candleStickVextexPosition, candleStickTexPosition);
        // 蜡烛实体
        VertexPair candleRenderData = new VertexPair(candleVextexPosition, candleTexPosition);

        // The remaining three line layers are passed as zero-filled arrays of the full per-point
        // size.
        VertexPair assNumLineRenderData = new VertexPair(
                lineVextexAvg30PositionArray, lineTexAvg30PositionArray);
        VertexPair avg60LineRenderData = new VertexPair(
                lineVextexAvg60PositionArray, lineTexAvg60PositionArray);
        VertexPair spareLineRenderData = new VertexPair(
                lineVextexSparePositionArray, lineTexSparePositionArray);

        // 背景
        float[] backgroundVextexPosition = VertexBuilder.createRectVertices(mGlCandleCanvasWindow, CANDLE_CANVAS_Z);
        float[] backgroundTexPosition = VertexBuilder.getUnitTexCoords();
        VertexPair backgroundRenderData = new VertexPair(backgroundVextexPosition, backgroundTexPosition);

        KLineRenderData kLineRenderData = new KLineRenderData(gridRenderData,
                vLineRenderData2,
                vLineRenderData3,
                candleStickRenderData,
                candleRenderData,
                assNumLineRenderData,
                avg60LineRenderData,
                spareLineRenderData,
                null,
                backgroundRenderData,
                dashLineRenderData);

        // The time-path slot is set only when at least one event square was built.
        if (eventVextexPositionArray.size() != 0) {
            PathLists eventRenderData = new PathLists(eventVextexPositionArray, eventTexPositionArray);
            kLineRenderData.setTimePaths(eventRenderData);
        }

        // This is null unless the scroll offset is negative.
        kLineRenderData.setPriceLines(priceLines);

        return kLineRenderData;
    }

    /**
     * Writes vertex index of the second line: x, and the value mapped onto the mMin2 to mMax2
     * scale. A zero value is treated as missing and placed on the canvas bottom. The colour goes
     * in at index times four.
     */
    private void setLine(float value, float rate, float[] vextexPositionArray, float[] texPositionArray, int index, float x, float[] color) {
        if (value != 0) {
            float y = (value - mMin2) * rate + mGlCandleCanvasWindow.bottom;

            VertexBuilder.setPoint(vextexPositionArray, index * 3, x, y, MA_LINE_Z);
        } else {
            VertexBuilder.setPoint(vextexPositionArray, index * 3, x, mGlCandleCanvasWindow.bottom, MA_LINE_Z);
        }

        VertexBuilder.setRgba(texPositionArray, index * 4, color);
    }

    /**
     * Same layout as setLine, but maps the asset value against the adjusted price range; a zero
     * asset is drawn on the canvas bottom.
     */
    private void setCandleLine(float value, float rate, float[] vextexPositionArray, float[] texPositionArray, int index, float x, float[] color) {
        if (value != 0) {
            float y = (value - mMinPrice) * rate + mGlCandleCanvasWindow.bottom;

            VertexBuilder.setPoint(vextexPositionArray, index * 3, x, y, MA_LINE_Z);
        } else {
            VertexBuilder.setPoint(vextexPositionArray, index * 3, x, mGlCandleCanvasWindow.bottom, MA_LINE_Z);
        }


        VertexBuilder.setRgba(texPositionArray, index * 4, color);
    }

    /**
     * Adds one coloured square per event of the current point, and nothing on static charts or for
     * an empty list; the list itself must not be null. It reads mCanvasStartPointX, so it must run
     * before the loop advances that field.
     */
    private void addEvents(boolean isStaticChart, List<Event> eventList, float candleCandleWidth,
                           List<float[]> eventVextexPositionArray, List<float[]> eventTexPositionArray) {
        if (isStaticChart) {
            return;
        }

        if (eventList.size() == 0) {
            return;
        }

        for (int j = 0; j < eventList.size(); j++) {
            // Events are stacked upwards from the canvas bottom, one square per event
            float eventLeftX = mCanvasStartPointX;
            // Each square is one body width tall and sits two widths above the previous one,
            // leaving a one-width gap. The third event (j = 2) starts at the bottom plus four
            // widths.
            float eventTopY = mGlCandleCanvasWindow.bottom + j * candleCandleWidth * 2;

            float a1x = eventLeftX;
            float a1y = eventTopY + candleCandleWidth;
            float b1x1 = mCanvasStartPointX + candleCandleWidth;
            float b1y1 = eventTopY;

            // The square spans one body width horizontally from the candle's left edge, with a1y
            // as its top and b1y1 as its bottom.
            float[] vextexPositionArray = VertexBuilder.createRectVertices(a1x, a1y, b1x1, b1y1, EVENT_Z);

            eventVextexPositionArray.add(vextexPositionArray);

            // The colour depends only on the event's position j in the list, not on its content.
            float[] color = ChartTextUtils.getColorArray(j);

            // The colour is repeated once per vertex of the square.
            VertexBuilder.addRepeated(eventTexPositionArray, color);
        }
    }

    /**
     * 网格: 1/4 和 3/4 处的横线, 上下边线, 左右边线
     */
    private void addGrid(List<float[]> gridVextexPositionArray, List<float[]> gridTexPositionArray, TrendChartParams params) {
        // Six lines in total, each from createHorizontalLine or createVerticalLine. The centre
        // line is left to the dashed line built in getCandleCanvasData.
        float height = mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom;
        float gap = height / 4;
        float y = (float) ((mGlCandleCanvasWindow.top) - gap);// Y轴网格线
        Logger2.debug(TAG, "addGrid::mGlCandleCanvasWindow.bottom = " + mGlCandleCanvasWindow.bottom + " mGlCandleCanvasWindow.top = " + mGlCandleCanvasWindow.top);
        Logger2.debug(TAG, "addGrid::1/4 y = " + y);
        // 横线(上1/4)
        gridVextexPositionArray.add(VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left ,
                mGlCandleCanvasWindow.right, y, GRID_Z));


        // Three quarters of the way down from the top.
        y = (float) ((mGlCandleCanvasWindow.top) - gap * 3);// Y轴网格线

        Logger2.debug(TAG, "addGrid::3/4 y = " + y);
        // 横线(下1/4)
        gridVextexPositionArray.add(VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left,
                mGlCandleCanvasWindow.right, y, GRID_Z));

        y = (mGlCandleCanvasWindow.bottom);// X轴底部网格线
        // 横线(最下面)
        gridVextexPositionArray.add(VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.right,
                y, GRID_Z));

        y = (float) (mGlCandleCanvasWindow.top);// 顶部网格线
        // 横线(最上面)
        gridVextexPositionArray.add(VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left ,
                mGlCandleCanvasWindow.right , y, GRID_Z));

        // 竖线(左边)
        gridVextexPositionArray.add(VertexBuilder.createVerticalLine(
                mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.top ,
                mGlCandleCanvasWindow.bottom , GRID_Z));
        // 竖线(右边)
        gridVextexPositionArray.add(VertexBuilder.createVerticalLine(
                mGlCandleCanvasWindow.right , mGlCandleCanvasWindow.top ,
                mGlCandleCanvasWindow.bottom , GRID_Z));

        // One color per line end
        for (int i = 0; i < 6; i++) {// 线条格数
            // One colour per endpoint, two per line, so the 12 entries match the six two-point
            // lines in order.
            gridTexPositionArray.add(ChartTheme.colorSilver);
            gridTexPositionArray.add(ChartTheme.colorSilver);
        }
    }

    // ============================
    // Utility Methods
    // ============================

    /**
     * 计算坐标文字与线条位置
     */
    private float getTimeLineX(float hfTextWidth, float tCandleCandleSpace) {
        // Converts a GL x to a pixel x: dividing by aspectRatio gives -1 to 1, and scaling by half
        // the surface width plus that half maps it to the surface. The caller passes half the body
        // width as the second argument, so the input is the body centre. On a 1080-pixel surface
        // with aspect ratio 0.5, GL x -0.25 becomes -0.5 × 540 + 540 = 270.
        float tTimeLineX = (mCanvasStartPointX + tCandleCandleSpace) / GLRenderer.aspectRatio * (GLRenderer.surfaceWidth / 2.0F)
                + GLRenderer.surfaceWidth / 2.0F;
        // A label overflowing the panel's right edge is moved to the two static margins plus the
        // panel width minus the full label width. One overflowing the left edge is moved to the
        // sum of the two margins.
        if (tTimeLineX + hfTextWidth > mHorizontalPanelWindow.width()) {
            tTimeLineX = App.getInstance().getResources().getDimension(R.dimen.trendchart_static_left_margin) +
                    App.getInstance().getResources().getDimension(R.dimen.trendchart_static_chart_right_margin) + mHorizontalPanelWindow.width() - 2 * hfTextWidth;
        } else if (tTimeLineX - hfTextWidth < 0) {
            tTimeLineX = App.getInstance().getResources().getDimension(R.dimen.trendchart_static_left_margin) +
                    App.getInstance().getResources().getDimension(R.dimen.trendchart_static_chart_right_margin);
        }



        return tTimeLineX;
    }

    /**
     * Returns null unless the scroll offset is negative. Otherwise it builds a quad for cached
     * bitmap 102 whose right edge is the first candle's x and which extends left by the bitmap's
     * width. The quad is centred vertically on the canvas and carries the scroll loading message.
     */
    private ItemBuffers getLoadingLabel(TrendChartParams params) {
        Logger2.debug(TAG, "getLoadingLabel::params.getmScrollOffset = " + params.getScrollOffset() + "params.getmScrollLoadingMsg = " + params.getScrollLoadingMsg());
        ItemBuffers loadingLabelLayer = null;
        if (params.getScrollOffset() < 0) {
            // 如果向右滑动时候,显示加载更多
            Bitmap bitmap = ComponentBitmapCache.getInstance().getBitmap(102);

            // Bitmap pixel sizes become GL sizes by dividing by half the surface size, with widths
            // also multiplied by aspectRatio. A 60-pixel-high bitmap on a 1920-pixel-high surface
            // is 0.0625 tall.
            float ey = bitmap.getHeight() / (GLRenderer.surfaceHeight / 2.0F);

            float startX = this.mCanvasStartPointX;
            float endX = this.mCanvasStartPointX - bitmap.getWidth() / (GLRenderer.surfaceWidth / 2.0F) * GLRenderer.aspectRatio;
            float ay = (mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom) / 2 - ey / 2;

            // Label coordinates are in bitmap pixels: x is 0, and y centres the text within the
            // bitmap's height.
            LabelItem loadingLabel = new LabelItem(params.getScrollLoadingMsg(), 0,
                    ChartTextUtils.getMidpoint(bitmap.getHeight(), TEXT_HEIGHT), DEFAULT_TEXT_SIZE, -11908534);

            float[] bitmapVextexPositionArray = VertexBuilder.createRectVertices(
                    endX,
                    ay + ey,
                    startX, ay, LOADING_LABEL_Z);

            float[] bitmapTexPositionArray = VertexBuilder.getUnitTexCoords();
            loadingLabelLayer = new ItemBuffers(loadingLabel, bitmapVextexPositionArray, bitmapTexPositionArray);

        }

        return loadingLabelLayer;
    }

    /**
     * Builds the event panel for point i, with one line per event showing the formatted date of
     * the point and the event's description. It returns null when the point has no events.
     */
    private ItemListBuffers getHoldingEventLabel(KLineCandleEntity kLineCandleEntity, int i, boolean showLabel) {
        Mash mash = kLineCandleEntity.getKLineArray().get(i);
        List<Event> eventList = mash.event;

        ItemListBuffers eventLabelLayer = null;

        if (eventList != null && eventList.size() != 0) {
            // 有持仓的事件数据才显示
            List<LabelItem> labelItemList = new ArrayList<>();

            // 事件框
            RectF eventPanelWindow = ChartLayout.getChartRect(104);
            GLRect glEventPanelWindow = VertexBuilder.toNormalizedRect(eventPanelWindow,
                    GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                    GLRenderer.surfaceHeight, GLRenderer.orthoScale);

            for (int j = 0; j < eventList.size(); j++) {
                // Lines are 1.3 text heights apart, starting one text height down; with
                // TEXT_HEIGHT 20 they sit at 20, 46 and 72.
                float y = 1.3F * TEXT_HEIGHT * j + TEXT_HEIGHT;

                Event event = eventList.get(j);

                String tempLabel = ChartTextUtils.formatDate(mash.date) + " " + event.desc;

                float x = 0;
                // Text is left-padded when the point is past the threshold, and otherwise
                // right-aligned to the panel width.
                if (showLabel) {
                    x = ChartTextUtils.getDefaultPadding();
                } else {
                    x = ChartTextUtils.getRightAlignedX(tempLabel, DEFAULT_TEXT_SIZE, eventPanelWindow.width());
                }

                LabelItem eventLabel = new LabelItem(tempLabel, x, y,
                        DEFAULT_TEXT_SIZE, -1);

                labelItemList.add(eventLabel);
            }

            float[] indicatorVextexPositionArray = VertexBuilder.createRectVertices(glEventPanelWindow, HORI_PANEL_Z);
            float[] indicatorTexPositionArray = VertexBuilder.getUnitTexCoords();

            eventLabelLayer = new ItemListBuffers(labelItemList, indicatorVextexPositionArray, indicatorTexPositionArray);
        }
        return eventLabelLayer;
    }

    private LayerWrapper getLeftUpperPanelLabel(TrendChartParams params) {
        // Builds the left-axis labels: five adjusted prices from mMaxPrice down to mMinPrice in
        // quarter steps, each with two decimals and a fixed one-character suffix. On a 99.6 to
        // 100.4 axis they read 100.40, 100.20, 100.00, 99.80 and 99.60.
        List<LabelItem> itemArray = new ArrayList<>();

        // Y 轴刻度
        float gap = (mMaxPrice - mMinPrice) / 4;
        String label1 = FormatUtils.formatTwoDecimals(Float.valueOf(mMaxPrice)) + "\u5143";

        RectF leftUpperPanel = ChartLayout.getChartRect(7);
        GLRect glLeftUpperPanel = VertexBuilder.toNormalizedRect(leftUpperPanel,
                GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        // Static charts place every label at the default padding in the small font, with the same
        // vertical offsets as the right panel.
        if (params.isStaticChart()) {
            // Static chart - left-aligned small labels
            float x = ChartTextUtils.getDefaultPadding();
            itemArray.add(new LabelItem(label1, x, TEXT_HEIGHT, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label2 = FormatUtils.formatTwoDecimals(Float.valueOf(mMaxPrice - gap)) + "\u5143";
            itemArray.add(new LabelItem(label2, x, leftUpperPanel.height() / 4 - 2 * TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label3 = FormatUtils.formatTwoDecimals(Float.valueOf(mMaxPrice - 2 * gap)) + "\u5143";
            itemArray.add(new LabelItem(label3, x, leftUpperPanel.height() / 2 - 2 * TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label4 = FormatUtils.formatTwoDecimals(Float.valueOf(mMaxPrice - 3 * gap)) + "\u5143";
            itemArray.add(new LabelItem(label4, x, leftUpperPanel.height() / 4 * 3 - 2 * TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534));

            String label5 = FormatUtils.formatTwoDecimals(Float.valueOf(mMinPrice)) + "\u5143";
            itemArray.add(new LabelItem(label5, x, leftUpperPanel.height() - TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534));
        } else {
            // Regular chart - right-align
            Logger2.debug(TAG, "getLeftUpperPanelLabel::leftUpperVerticalPanelWindow.width() = " + leftUpperPanel.width());
            int fontSize1 = ChartTextUtils.getAdaptiveTextSize(leftUpperPanel.width(), label1, DEFAULT_TEXT_SIZE);
            Logger2.debug(TAG, "getLeftUpperPanelLabel::label1 = " + label1 + " textSize = " + fontSize1 + " x = "
                    + ChartTextUtils.getRightAlignedX(label1, fontSize1, leftUpperPanel.width()));
            // Regular charts fit each label's font to the panel width and right-align it without
            // padding. Vertically they follow the right panel: inner labels use half of the first
            // label's padded half height as their offset.
            float textHeight1 = ChartTextUtils.getPaddedHalfHeight(fontSize1);
            float x1 = ChartTextUtils.getRightAlignedX(label1, fontSize1, leftUpperPanel.width());
            itemArray.add(new LabelItem(label1, x1, textHeight1, fontSize1, -11908534));

            String label2 = FormatUtils.formatTwoDecimals(Float.valueOf(mMaxPrice - gap)) + "\u5143";
            int fontSize2 = ChartTextUtils.getAdaptiveTextSize(leftUpperPanel.width(), label2, DEFAULT_TEXT_SIZE);
            Logger2.debug(TAG, "getLeftUpperPanelLabel::label2 = " + label2 + " textSize = " + fontSize2 + " x = "
                    + ChartTextUtils.getRightAlignedX(label2, fontSize2, leftUpperPanel.width()));
            float x2 = ChartTextUtils.getRightAlignedX(label2, fontSize2, leftUpperPanel.width());
            // The offset is half of label1's padded half height, not label2's.
            float y2 = textHeight1 / 2 + leftUpperPanel.height() / 4;
            itemArray.add(new LabelItem(label2, x2, y2, fontSize2, -11908534));

            String label3 = FormatUtils.formatTwoDecimals(Float.valueOf(mMaxPrice - 2 * gap)) + "\u5143";
            int fontSize3 = ChartTextUtils.getAdaptiveTextSize(leftUpperPanel.width(), label3, DEFAULT_TEXT_SIZE);
            Logger2.debug(TAG, "getLeftUpperPanelLabel::label3 = " + label3 + " textSize = " + fontSize3 + " x = "
                    + ChartTextUtils.getRightAlignedX(label3, fontSize3, leftUpperPanel.width()));
            float x3 = ChartTextUtils.getRightAlignedX(label3, fontSize3, leftUpperPanel.width());
            float y3 = textHeight1 / 2 + leftUpperPanel.height() / 2;
            itemArray.add(new LabelItem(label3, x3, y3, fontSize3, -11908534));

            String label4 = FormatUtils.formatTwoDecimals(Float.valueOf(mMaxPrice - 3 * gap)) + "\u5143";
            int fontSize4 = ChartTextUtils.getAdaptiveTextSize(leftUpperPanel.width(), label4, DEFAULT_TEXT_SIZE);
            Logger2.debug(TAG, "getLeftUpperPanelLabel::label4 = " + label4 + " textSize = " + fontSize4 + " x = "
                    + ChartTextUtils.getRightAlignedX(label4, fontSize4, leftUpperPanel.width()));
            float x4 = ChartTextUtils.getRightAlignedX(label4, fontSize4, leftUpperPanel.width());
            float y4 = textHeight1 / 2 + leftUpperPanel.height() / 4 * 3;
            itemArray.add(new LabelItem(label4, x4, y4, fontSize4, -11908534));

            String label5 = FormatUtils.formatTwoDecimals(Float.valueOf(mMinPrice)) + "\u5143";
            int fontSize5 = ChartTextUtils.getAdaptiveTextSize(leftUpperPanel.width(), label5, DEFAULT_TEXT_SIZE);
            Logger2.debug(TAG, "getLeftUpperPanelLabel::label5 = " + label5 + " textSize = " + fontSize5 + " x = "
                    + ChartTextUtils.getRightAlignedX(label5, fontSize5, leftUpperPanel.width()));
            float x5 = ChartTextUtils.getRightAlignedX(label5, fontSize5, leftUpperPanel.width());
            itemArray.add(new LabelItem(label5, x5, leftUpperPanel.height() - TEXT_DESCENT, fontSize5, -11908534));
        }

        ItemListBuffers itemListBuffers = new ItemListBuffers(itemArray,
                VertexBuilder.createRectVertices(glLeftUpperPanel, LEFT_UPPER_PANEL_Z),
                VertexBuilder.getUnitTexCoords());

        return new LayerWrapper(itemListBuffers);
    }

    private void setHoldingLines(KLineRenderData renderData, KLineCandleEntity entity, TrendChartParams params,
                                         int txPointIndex, float ay, IndicatorGroup indicatorGroup) {
        // Builds the crosshair. The vertical line takes its x from the candle texture buffer at
        // txPointIndex * 6, and the horizontal line takes its y from the grid buffer at
        // txPointIndex * 3 + 1; both span between the two panel rects. Two value quads flank the
        // second panel: one holds the close price, the other the net change ratio.
        RectF leftUpperPanel = ChartLayout.getChartRect(100);
        RectF rightUpperPanel = ChartLayout.getChartRect(4);

        GLRect glLeftUpperPanel = VertexBuilder.toNormalizedRect(leftUpperPanel,
                GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);
        GLRect glRightUpperPanel = VertexBuilder.toNormalizedRect(rightUpperPanel,
                GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        // 当前十字线所对应的y值
        float xy = renderData.getGridVertices().getVertices()[txPointIndex * 3 + 1];

        // Line vertices for holding indicator lines: one vertical, one horizontal
        float[] lineVertices = {
                renderData.getCandleTextures().getVertices()[txPointIndex * 6], glLeftUpperPanel.top, HOLDING_LINE_Z,
                renderData.getCandleTextures().getVertices()[txPointIndex * 6], glRightUpperPanel.bottom, HOLDING_LINE_Z,
                glRightUpperPanel.left, xy, HOLDING_LINE_Z,
                glLeftUpperPanel.right, xy, HOLDING_LINE_Z
        };

        // One RGBA colour per line vertex, for four vertices in all.
        float[] mLineColorArray = {
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3]
        };

        // Use ComponentBitmapCache holding panel bitmap
        Bitmap cacheBitmap = ComponentBitmapCache.getInstance().getBitmap(18);

        // Converts the cached bitmap's pixel size to GL units, as in getLoadingLabel. A
        // 200-pixel-wide bitmap on a 1080-pixel surface with aspect ratio 0.5 is about 0.185 wide.
        float bitmapWidth = cacheBitmap.getWidth() / (GLRenderer.surfaceWidth / 2.0F) * GLRenderer.aspectRatio;
        float bitmapHeight = cacheBitmap.getHeight() / (GLRenderer.surfaceHeight / 2.0F);

        // Left holding panel quad position, kept inside the panels vertically
        float a1x = glRightUpperPanel.left - bitmapWidth;
        float b1x = glRightUpperPanel.left;

        // The quad is first centred on the crosshair's y.
        float a1y = bitmapHeight / 2 + xy;
        float b2y = a1y - bitmapHeight;

        // It is then clamped so it stays inside the panels: a top above the first panel's top is
        // pinned to that top. Otherwise a bottom below the second panel's bottom is pinned to that
        // bottom. At most one clamp applies.
        if (a1y > glLeftUpperPanel.top) {
            a1y = glLeftUpperPanel.top;
            b2y = glLeftUpperPanel.top - bitmapHeight;
        } else if (b2y < glRightUpperPanel.bottom) {
            b2y = glRightUpperPanel.bottom;
            a1y = glRightUpperPanel.bottom + bitmapHeight;
        }

        // The left quad ends at the second panel's left edge; the right quad starts at its right
        // edge, and both share the same top and bottom.
        float[] mLabelLeftUpperVextexPositionArray = VertexBuilder.createRectVertices(a1x, a1y, b1x, b2y, HOLDING_INDICATOR_LABEL_Z);

        // Holding price text
        String strValue = ChartTextUtils.formatDecimals(params.getDerivativeType(), entity.getKLineArray().get(txPointIndex).kline.close);

        // Right holding panel quad position
        float[] rightUpVextexPositionArray = VertexBuilder.createRectVertices(glRightUpperPanel.right, a1y,
                glRightUpperPanel.right + bitmapWidth, b2y, HOLDING_INDICATOR_LABEL_Z);

        // Holding change ratio text
        String ratioValue = ChartTextUtils.formatPercent(entity.getKLineArray().get(txPointIndex).kline.netChangeRatio);

        // The price text's font is shrunk to fit the bitmap width, while the ratio text keeps the
        // default size.
        int textSize = ChartTextUtils.getAdaptiveTextSize(cacheBitmap.getWidth(), strValue, DEFAULT_TEXT_SIZE);
        float textTop = ChartTextUtils.getPaddedHalfHeight(textSize);

        // Label coordinates are in bitmap pixels, centred horizontally and vertically within the
        // bitmap.
        LabelItem secondaryLabelItem = new LabelItem(strValue,
                ChartTextUtils.getCenteredX(strValue, textSize, cacheBitmap.getWidth()),
                ChartTextUtils.getMidpoint(cacheBitmap.getHeight(), textTop),
                textSize, -1);

        LabelItem labelItem2 = new LabelItem(ratioValue,
                ChartTextUtils.getCenteredX(ratioValue, DEFAULT_TEXT_SIZE, cacheBitmap.getWidth()),
                ChartTextUtils.getMidpoint(cacheBitmap.getHeight(), ChartTextUtils.getPaddedHalfHeight(DEFAULT_TEXT_SIZE)),
                DEFAULT_TEXT_SIZE, -1);

        // Both value quads receive colorStripes as their third buffer.
        float[] rightUpColor = ChartTheme.colorStripes;

        // The axis pair holds the four line vertices and their colours.
        indicatorGroup.setAxisPair(new VertexPair(lineVertices, mLineColorArray));

        if (secondaryLabelItem != null) {
            // The price label goes in the primary slot on the left quad, and the ratio label in
            // the secondary slot on the right quad.
            indicatorGroup.setPrimaryLines(new ItemBuffers(secondaryLabelItem, mLabelLeftUpperVextexPositionArray, rightUpColor));
            indicatorGroup.setSecondaryLines(new ItemBuffers(labelItem2, rightUpVextexPositionArray, rightUpColor));
        }
    }
}
