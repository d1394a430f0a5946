/*
 * Turns a KLineCandleEntity into GL vertex and color buffers for a two-series chart. The primary
 * series is scaled between mMinPrice and mMaxPrice and drawn as bodies, wicks and a line; an
 * optional second line is scaled between mMin2 and mMax2. parseData is the entry point: it stores
 * the value ranges in fields, creates a CandleVolumeDataParser for the lower panel and builds the
 * axis label panels. It then runs getCandleCanvasData, which walks the items once, feeds each one
 * to the lower-panel parser and appends date labels to a list that parseData handed to getHoriData
 * earlier. The helpers share state through fields rather than arguments: the static window fields
 * set by getHoriData and getCandleCanvasData, and mCanvasStartPointX, which the item loop advances
 * and which getTimeLineX and addEvents read mid-loop. addHoldingData and removeHoldingData later
 * attach and clear a crosshair indicator on a group that parseData returned, relying on the
 * lower-panel parser that parseData last created.
 */
package com.selnotix.cwealth.portfolio.data.parser;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Pair;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.data.klinedata.Event;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineCandleEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.Kline;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.graphics.shape.data.StringsLabel;
import com.selnotix.cwealth.portfolio.graphics.shape.data.KLineRenderData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.IndicatorGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PathLists;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LayerWrapper;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.shape.data.DetailedLayerGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.VertexPair;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemListBuffers;
import com.selnotix.cwealth.portfolio.graphics.gl.MeshData;
import com.selnotix.cwealth.portfolio.graphics.gl.GLRect;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 沪股通：资金余量
 */

public class HugutongDataParser extends BasicCandleDataParser {
    private static final String TAG = HugutongDataParser.class.getSimpleName();
    /**
     * Z values for each layer's vertices, giving a fixed depth order: the canvas frame at -1.8
     * lies furthest back, grid lines at -1, bodies and wicks at 0, the two lines at 1, events and
     * most labels at 1.5 to 1.6, and the holding marker, lines and tags near 2.
     */
    private static final float CANDLE_Z = 0.0F;
    private static final float WICK_Z = 0.0F;
    private static final float GRID_Z = -1.0F;
    private static final float MA_LINE_Z = 1.0F;
    private static final float EVENT_Z = 1.5F;
    private static final float HOLDING_LINE_Z = 2.0F;
    private static final float CANDLE_CANVAS_Z = -1.8F;
    private static final float HORI_PANEL_Z = 1.5F;
    private static final float LOADING_LABEL_Z = 1.5F;
    private static final float LEFT_UPPER_PANEL_Z = 1.510F;
    private static final float HOLDING_INDICATOR_LABEL_Z = 2.0F;
    private static final float EVENT_LABEL_Z = 1.5F;
    private static final float MA_LABEL_Z = 1.5F;
    private static final float STATIC_ADJUST_LABEL_Z = 1.6F;
    /**
     * Depth of the holding marker; addHoldingData writes the same value, 1.91, directly into the
     * marker vertex.
     */
    private final float HOLDING_CIRCLE_Z = 1.91F;
    /**
     * Fraction of the spacing between neighbouring items taken by a body, leaving the rest as a
     * gap; with a spacing of 0.05 GL units a body is 0.04 wide.
     */
    private static final float CANDLE_WIDTH_RATIO = 0.8F;

    /**
     * Radius handed to the MeshData that draws the holding marker at the selected item.
     */
    private final float HOLDING_CIRCLE_RADIUS = 0.02F;

    /**
     * Lower-panel parser, replaced on every parseData call; getCandleCanvasData feeds it item by
     * item and addHoldingData asks it for the holding label, so both must run after parseData has
     * set it.
     */
    private BasicCandleBottomDataParser mBottomDataParser;

    /**
     * Item count of the primary series; every per-item array in getCandleCanvasData is sized from
     * it.
     */
    private int mCandleDataSize;
    /**
     * Value range of the primary series; parseData sets the minimum to 0 when both ends are equal,
     * so the range used as a divisor is not zero.
     */
    private float mMinPrice;
    private float mMaxPrice;
    /**
     * Value range of the second series, with the same collapse to 0 when both ends are equal.
     */
    private float mMin2;
    private float mMax2;
    /**
     * Horizontal cursor in GL units: reset to the canvas left, or further right under a negative
     * scroll offset, and moved one spacing per item. getLoadingLabel reads it before the loop;
     * addEvents and getTimeLineX read it during the loop.
     */
    private float mCanvasStartPointX;

    /**
     * Static, so shared by every instance: the GL rectangle of the item canvas set by
     * getCandleCanvasData, and the pixel rectangle of the horizontal label panel set by
     * getHoriData, both read by helpers afterwards.
     */
    private static GLRect mGlCandleCanvasWindow;
    private static RectF mHorizontalPanelWindow;
    /**
     * Text sizes and metrics taken from ChartTheme once, when the class loads, and reused for all
     * label positioning below.
     */
    private static final int DEFAULT_TEXT_SIZE;
    private static final int DEFAULT_SMALL_TEXT_SIZE;
    private static final float TEXT_DESCENT;
    private static final float SMALL_TEXT_HEIGHT;
    private static final float TEXT_HEIGHT;

    static {
        // Static charts use the tiny size and others the small one; TEXT_HEIGHT and
        // SMALL_TEXT_HEIGHT are padded half heights used as vertical offsets when placing labels.
        DEFAULT_TEXT_SIZE = ChartTheme.textSizeSmall;
        DEFAULT_SMALL_TEXT_SIZE = ChartTheme.textSizeTiny;
        TEXT_DESCENT = ChartTextUtils.getDescentDp(DEFAULT_TEXT_SIZE);
        TEXT_HEIGHT = ChartTextUtils.getPaddedHalfHeight((float) DEFAULT_TEXT_SIZE);
        SMALL_TEXT_HEIGHT = ChartTextUtils.getPaddedHalfHeight((float) DEFAULT_SMALL_TEXT_SIZE);

        Logger2.debug(TAG, "DEFAULT_TEXT_SIZE = " + DEFAULT_TEXT_SIZE + " TEXT_DESCENT = " + TEXT_DESCENT + " TEXT_HEIGHT = " + TEXT_HEIGHT + " DEFAULT_SMALL_TEXT_SIZE = " + DEFAULT_SMALL_TEXT_SIZE + " SMALL_TEXT_HEIGHT = " + SMALL_TEXT_HEIGHT);
    }

    public HugutongDataParser() {
    }

    /**
     * Builds the full layer group for one data set. Order matters. The value ranges are fixed
     * first, since every scale below divides by them. getHoriData runs before getCandleCanvasData
     * because it sets the panel window that the item loop reads. The lower-panel buffers are read
     * only after getCandleCanvasData has fed every item to the lower-panel parser.
     */
    @Override
    public DetailedLayerGroup parseData(final KLineCandleEntity dayData, final TrendChartParams tParams) {
        // The primary list sets the item count; the second list may be null or empty, which
        // getCandleCanvasData checks before indexing it.
        final List<Mash> candleData = dayData.getKLineArray();
        final List<Mash> candleData2 = dayData.getKLineArray2();

        this.mCandleDataSize = candleData.size();
        this.mMinPrice = dayData.getMinPrice();
        this.mMaxPrice = dayData.getMaxPrice();
        this.mMin2 = dayData.getMin2();
        this.mMax2 = dayData.getMax2();

        Logger2.debug(TAG, "parseData::mMinPrice = " + this.mMinPrice + " mMaxPrice = " + this.mMaxPrice + " mMin2 = " + this.mMin2 + " mMax2 = " + this.mMax2);
        // A flat series would give a zero range, so dropping the minimum to 0 spans the axis from
        // zero instead. For example, min = max = 5 becomes 0..5 and the line sits at the top. When
        // both ends are 0 the range stays 0, and the zero-maximum check in getCandleCanvasData
        // takes over.
        if (this.mMaxPrice == this.mMinPrice) {
            mMinPrice = 0.0F;
        }

        // Same collapse for the second series; its zero-maximum case is handled by the loIHa
        // check.
        if (this.mMax2 == this.mMin2) {
            mMin2 = 0.0F;
        }

        // The indicator range for the lower panel gets the same treatment before being passed to
        // CandleVolumeDataParser together with the item count.
        double max = dayData.getMaxIndicator();
        double min = dayData.getMinIndicator();
        if (max == min) {
            min = 0.0;
        }
        final ChartType chartType = tParams.getChartType();

        Logger2.debug(TAG, "parseData::chartType = " + chartType);

        //count, max, min
        this.mBottomDataParser = new CandleVolumeDataParser(tParams, this.mCandleDataSize, max, min);
        // One shared list: getHoriData wraps it while it is still empty, then getCandleCanvasData
        // adds a date label to it for each item that has an interval entry.
        ArrayList<LabelItem> labelList = new ArrayList<>();
        // Axis labels on the left; getLeftUpperPanelLabel adds labels only for the HUGUTONG chart
        // type.
        LayerWrapper leftUpperPanelLabel = getLeftUpperPanelLabel(tParams);
        // Right axis labels for the second series exist only for ACCOUNT charts; for every other
        // type null is passed on into the group.
        LayerWrapper rightUpperPanelLabel = null;
        if(tParams.getChartType() == ChartType.ACCOUNT)
            rightUpperPanelLabel = getRightUpperPanelLabel(tParams);

        LayerWrapper horiPanelLabel = getHoriData(labelList, tParams);
        // Also fills mBottomDataParser and labelList as a side effect, which the return statement
        // below depends on.
        KLineRenderData candleData1 = this.getCandleCanvasData(dayData, candleData, candleData2, tParams, labelList);
        // The one-entry annotation label is attached to the render data as its volume labels.
        StringsLabel balanchLabelString = getMarketAnnotationLabel(tParams);
        candleData1.setVolumeLabels(balanchLabelString);

        // The lower-panel canvas and its left labels come from the parser that getCandleCanvasData
        // just fed.
        return new DetailedLayerGroup(this.mBottomDataParser.getBottomCanvasData(), leftUpperPanelLabel, this.mBottomDataParser.getLeftLowerPanelData(),
                horiPanelLabel, candleData1, rightUpperPanelLabel);
    }

    /**
     * Places the annotation text in layout rectangle 301, converted to normalized GL coordinates,
     * as one textured quad at the event-label depth.
     */
    private StringsLabel getMarketAnnotationLabel(TrendChartParams tParams) {
        RectF horiWindow = ChartLayout.getChartRect(301);
        GLRect mRiver = VertexBuilder.toNormalizedRect(horiWindow, GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);
        String[] labels = getHugutongLableString();

        return new StringsLabel(labels, VertexBuilder.createRectVertices(mRiver, EVENT_LABEL_Z), VertexBuilder.getUnitTexCoords());
    }

    /**
     * Returns a new one-entry array on each call, so callers never share or alter one copy.
     */
    private String[] getHugutongLableString() {
        String[] labels = {"资金存量"};
        return labels;
    }


    /**
     * Records the panel's pixel rectangle in mHorizontalPanelWindow, for getTimeLineX and for the
     * label centering in getCandleCanvasData, and builds one quad over the panel for the given
     * label list.
     */
    private LayerWrapper getHoriData(List<LabelItem> labels, TrendChartParams tParams) {
        mHorizontalPanelWindow = ChartLayout.getChartRect(6);
        GLRect mRiver = VertexBuilder.toNormalizedRect(mHorizontalPanelWindow, GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        float[] horizontal_vertices = VertexBuilder.createRectVertices(mRiver, HORI_PANEL_Z);
        float[] horizontal_textures = VertexBuilder.getUnitTexCoords();
        return new LayerWrapper(new ItemListBuffers(labels, horizontal_vertices, horizontal_textures));
    }

    /**
     * Attaches a crosshair indicator for the item at index to a group built by parseData; it does
     * nothing when the vertex array read through getGridVertices is empty. The marker vertex takes
     * its x and y from that array at index. The indicator combines the holding label from the
     * lower-panel parser, the item's event labels (null when it has none) and the marker mesh,
     * before setHoldingLines adds the axis lines and value tags.
     */
    @Override
    public void addHoldingData(final DetailedLayerGroup layer, final KLineCandleEntity dayData, final TrendChartParams tParams, final int index, float amount) {
        if (layer.getGroup().getGridVertices().getVertices().length == 0) {
            return;
        }
        KLineRenderData candleData1 = layer.getGroup();
        final Mash candleData2 = dayData.getKLineArray().get(index);

        float[] candleVertex = new float[]{VertexBuilder.getVertexX(candleData1.getGridVertices().getVertices(), index), VertexBuilder.getVertexY(candleData1.getGridVertices().getVertices(), index), 1.91F};

        IndicatorGroup indicator = new IndicatorGroup(this.mBottomDataParser.getHoldingLabel(candleData2, true),
                                                      this.getHoldingEventLabel(dayData, index, true),
                                                      new MeshData(candleVertex, ChartTheme.colorInk, 720, HOLDING_CIRCLE_RADIUS));
        this.setHoldingLines(candleData1, dayData, tParams, index, amount, indicator);
        candleData1.setIndicatorGroup(indicator);
    }

    /**
     * Detaches any indicator from the group so the next draw shows none; returns true for any
     * non-null layer, whether or not an indicator was attached.
     */
    @Override
    public boolean removeHoldingData(final DetailedLayerGroup layer, KLineCandleEntity dayData, TrendChartParams tParams) {
        // Logs and returns false, since there is no layer to read.
        if (layer == null) {
            Logger2.error(TAG, "processedData is null");
            return false;
        }
        KLineRenderData candleData1 = layer.getGroup();
        if (candleData1.getIndicatorGroup() != null) {
            candleData1.setIndicatorGroup((IndicatorGroup) null);
        }

        return true;
    }

    /**
     * Builds all upper-canvas buffers in one pass. Horizontal spacing comes from the canvas width,
     * the scroll offset and the item count, and vertical scales come from the two value ranges.
     * Each item then writes fixed-size slots in flat arrays, adds a divider and date label when it
     * has an interval entry, and hands its data to the lower-panel parser. Positions are tracked
     * twice: in normalized GL units for the drawn buffers, and in the layout units of the RectF
     * for the outline in chVertices.
     */
    private KLineRenderData getCandleCanvasData(final KLineCandleEntity dayData, final List<Mash> candleData, final List<Mash> candleData2, final TrendChartParams tParams, final ArrayList<LabelItem> labelList) {
        Logger2.debug(TAG, "getCandleCanvasData::TrendChartParams.mChartType = " + tParams.getChartType() + " TrendChartParams.isStatic = " + tParams.isStaticChart());
        final ChartType chartType = tParams.getChartType();

        // Layout rectangle 109 is the item canvas; its normalized form is kept in the static field
        // because the grid, edge, line and event helpers all read it.
        RectF candleCanvasWindow = ChartLayout.getChartRect(109);

        mGlCandleCanvasWindow = VertexBuilder.toNormalizedRect(candleCanvasWindow, GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);
        Logger2.debug(TAG, "getCandleCanvasData::candleCanvasWindow = " + candleCanvasWindow.toShortString() + " mGlCandleCanvasWindow = " + mGlCandleCanvasWindow.toString() + " windowWidth = " + ChartLayout.width + " windowHeight = " + ChartLayout.height);

        List<float[]> gridVertices = new ArrayList<>();
        List<float[]> gridTextures = new ArrayList<>();
        List<float[]> holdingCircleVertices = new ArrayList<>();
        ArrayList<float[]> holdingCircleTextures = new ArrayList<>();
        // The loop's index multipliers rely on these per-item strides. Bodies take 18 floats (6
        // vertices of x, y, z) and 24 color floats (6 RGBA), wicks take 6 and 8 (2 vertices), and
        // each line point takes 3 and 4. Slots an item doesn't write stay at Java's default zero.
        float[] cVertices = new float[this.mCandleDataSize * 18];
        float[] cTextures = new float[this.mCandleDataSize * 24];
        float[] wVertices = new float[this.mCandleDataSize * 6];
        float[] wTextures = new float[this.mCandleDataSize * 8];
        float[] opVertices = new float[this.mCandleDataSize * 3];
        float[] opTextures = new float[this.mCandleDataSize * 4];
        float[] hiVertices = new float[this.mCandleDataSize * 3];
        float[] hiTextures = new float[this.mCandleDataSize * 4];
        float[] loVertices = new float[this.mCandleDataSize * 3];
        float[] loTextures = new float[this.mCandleDataSize * 4];
        float[] clVertices = new float[this.mCandleDataSize * 3];
        float[] clTextures = new float[this.mCandleDataSize * 4];
        float[] ma1Vertices = new float[this.mCandleDataSize * 3];
        float[] ma1Textures = new float[this.mCandleDataSize * 4];
        // Outline path in layout units: an x, y pair per item plus 4 floats for two closing
        // points.
        float[] chVertices = new float[this.mCandleDataSize * 2 + 4];

        // Reset on every call, since the previous parse left it one spacing past the last item.
        this.mCanvasStartPointX = 0.0F;
        Logger2.debug(TAG, "params.getmScrollOffset() = " + tParams.getScrollOffset());

        float tCandleStartPoint = 0.0F;

        // A negative offset pushes the first item right by that fraction of the canvas width, in
        // both unit systems. With offset -0.1 and a GL width of 1.6 the first item starts 0.16 in;
        // with a layout width of 800 the layout start is 80. getLoadingLabel fills the gap this
        // leaves on the left.
        if (tParams.getScrollOffset() < 0.0F) {
            this.mCanvasStartPointX = mGlCandleCanvasWindow.left - tParams.getScrollOffset() * (mGlCandleCanvasWindow.right - mGlCandleCanvasWindow.left);
            tCandleStartPoint = 0.0F - tParams.getScrollOffset() * (candleCanvasWindow.right - candleCanvasWindow.left);
        } else {
            this.mCanvasStartPointX = mGlCandleCanvasWindow.left;
        }

        Logger2.debug(TAG, "getCandleCanvasData::params.getmScrollOffset() = " + tParams.getScrollOffset());

        float tCandleRightMargin = 0.0F;
        float tCandleRightMarginInDp = 0.0F;
        // A positive offset pulls the right end in by that fraction instead: offset 0.2 on a GL
        // width of 1.6 ends the items 0.32 short of the right edge.
        if (tParams.getScrollOffset() > 0.0F) {
            tCandleRightMargin = mGlCandleCanvasWindow.right - tParams.getScrollOffset() * (mGlCandleCanvasWindow.right - mGlCandleCanvasWindow.left);
            tCandleRightMarginInDp = candleCanvasWindow.right - tParams.getScrollOffset() * (candleCanvasWindow.right - candleCanvasWindow.left);
        } else {
            tCandleRightMargin = mGlCandleCanvasWindow.right;
            tCandleRightMarginInDp = candleCanvasWindow.right;
        }

        float iha = 0.0F;
        float tCandleCandleSpaceInDp = 0.0F;

        // iha is GL height per unit of value; tCandleCandleSpaceInDp is the same in layout units
        // and, despite its name, is used only vertically. With a GL height of 1.2 and a range of
        // 100 to 400, iha is 1.2 / 300 = 0.004. A zero maximum gives scale 0, which puts every
        // point on the bottom edge.
        if (this.mMaxPrice == 0.0F) {
            iha = 0.0F;
            tCandleCandleSpaceInDp = 0.0F;
        } else {
            iha = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom) / (this.mMaxPrice - this.mMinPrice);
            tCandleCandleSpaceInDp = candleCanvasWindow.height() / (this.mMaxPrice - this.mMinPrice);
        }

        float loIHa = 0.0F;
        // Vertical scale for the second series, taken from its own range, so each line fills the
        // full canvas height independently.
        if (this.mMax2 == 0.0F) {
            loIHa = 0.0F;
        } else {
            loIHa = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom) / (this.mMax2 - this.mMin2);

        }
        float candleCandleSpace = 0;
        float tCandleCandleSpaceWB = 0.0F;
        // Short data sets without scrolling are laid out on a fixed grid of 30 steps, so items
        // keep a readable width and occupy only the left part; 10 items on a GL width of 1.5 are
        // spaced 0.05 apart and end 0.45 in. Otherwise the width is split into count - 1 steps,
        // putting the first item on the left edge and the last on the right margin. With one item
        // and a non-zero offset that divisor is zero, and the float division yields infinity.
        if (this.mCandleDataSize < 31 && tParams.getScrollOffset() == 0.0F) {
            candleCandleSpace = (tCandleRightMargin - this.mCanvasStartPointX) / 30.0F;
            tCandleCandleSpaceWB = (tCandleRightMarginInDp - (candleCanvasWindow.left + tCandleStartPoint)) / 30.0F;
        } else {
            candleCandleSpace = (tCandleRightMargin - this.mCanvasStartPointX) / (this.mCandleDataSize - 1);
            tCandleCandleSpaceWB = (tCandleRightMarginInDp - (candleCanvasWindow.left + tCandleStartPoint)) / (this.mCandleDataSize - 1);
        }

        Logger2.debug(TAG, "mGlCandleCanvasWindow.right = " + mGlCandleCanvasWindow.right + " mGlCandleCanvasWindow.left = " + mGlCandleCanvasWindow.left +
                " candleRightMargin = " + tCandleRightMargin + " mCanvasStartPointX = " + this.mCanvasStartPointX + " candleCandleSpace = " + candleCandleSpace + "");

        Logger2.debug(TAG, "candleCanvasWindow.right = \t" + candleCanvasWindow.right + " candleCanvasWindow.left = " + candleCanvasWindow.left + "tCandleRightMargin = " + tCandleRightMarginInDp + " tStartPoints = " + tCandleStartPoint + " tCandleSpace  = " + tCandleCandleSpaceWB + " candleCanvasWindow.width() = " + candleCanvasWindow.width());


        // Body width in GL units; the layout-unit width is also used as the margin for
        // isInEdgeArea.
        float candleWidth = candleCandleSpace * CANDLE_WIDTH_RATIO;

        float tCandleWidthInDp = tCandleCandleSpaceWB * CANDLE_WIDTH_RATIO;
        float tCandleWidthLeftDp = tCandleStartPoint + tCandleWidthInDp / 2;//SUPPRESS CHECKSTYLE OperatorWrap;

        float candleWidthLeft = this.mCanvasStartPointX + candleWidth / 2.0F;
        float ifc = candleWidth / 2.0F;

        // The seven frame and grid lines go in first, each with two colors, so the divider lines
        // added in the loop keep the one-line-to-two-colors pairing.
        this.addGrid(gridVertices, gridTextures, tParams);

        // Must run before the loop, because it anchors the loading label's right edge to the
        // cursor before the loop advances it.
        ItemBuffers labelItem = this.getLoadingLabel(tParams);

        int index = 0;
        Mash kLineData = null;
        Mash kLine2Data = null;
        // Vertical center for date labels within the horizontal panel; needs
        // mHorizontalPanelWindow from getHoriData.
        float label_center_y = ChartTextUtils.getMidpoint(mHorizontalPanelWindow.height(), TEXT_HEIGHT);
        while (index < candleData.size()) {
            Logger2.debug(TAG, "getCandleCanvasData::i = " + index + " candleData.size() = " + candleData.size());
            kLineData = candleData.get(index);
            // The second series is optional; when present it is read at the same index, so it must
            // be at least as long as the first.
            if (candleData2 != null && candleData2.size() > 0) {
                kLine2Data = candleData2.get(index);
            } else {
                kLine2Data = null;
            }

            Kline k = kLineData.kline;

            int cvi = index * 18;
            int ctIndex = index * 24;
            int wvi = index * 6;
            int wtIndex = index * 8;
            int csvi = index * 2;
            // A null interval entry means the item gets no divider and no date label; the interval
            // list needs an entry for each item.
            String low = (String) dayData.getIntervalList().get(index);
            //candle start x
            float candleStartX = this.mCanvasStartPointX;
            if ((low != null)) {
                int textSize = DEFAULT_TEXT_SIZE;
                // Static charts use the smaller text size for date labels.
                if (tParams.isStaticChart()) {
                    textSize = DEFAULT_SMALL_TEXT_SIZE;
                }

                // Padded half width of the date text at the chosen size, used both to clamp the
                // label and to shift it left by half its width.
                float width = ChartTextUtils.getPaddedHalfWidth(low, textSize);
                //edge
                if (!isInEdgeArea(candleStartX, tCandleWidthInDp)) {
                    // Dividers within one body width of either canvas edge are skipped, leaving
                    // only the frame lines from addGrid there; each divider adds two colors to
                    // keep the pairing.
                    float[] vertLine = VertexBuilder.createVerticalLine(candleStartX, mGlCandleCanvasWindow.top, mGlCandleCanvasWindow.bottom, GRID_Z);
                    gridVertices.add(vertLine);
                    gridTextures.add(ChartTheme.colorSilver);
                    gridTextures.add(ChartTheme.colorSilver);
                }

                // getTimeLineX returns the pixel x of the cursor, clamped to the panel;
                // subtracting the half width turns that center into the label's left x.
                float labelXoffset = getTimeLineX(width, 0.0F);
                LabelItem descLabelItem = new LabelItem(low, labelXoffset - width, label_center_y, textSize, -11908534);
                labelList.add(descLabelItem);
            }

            // Point of the primary line at the cursor x; each item writes only its own 3-float and
            // 4-float slot.
            this.setCandleLine(kLineData.kline.close, iha, clVertices, clTextures, index, this.mCanvasStartPointX, ChartTheme.colorCornflower);
            // Items without a second-series entry leave their slot at zero.
            if (kLine2Data != null) {
                this.setLine(kLine2Data.kline.close, loIHa, ma1Vertices, ma1Textures, index, this.mCanvasStartPointX, ChartTheme.colorCoral);
            }

            // Layout-unit y grows downward, so the value's height above the minimum is subtracted
            // from the canvas height. With height 300 and range 0 to 600 (0.5 per unit), a value
            // of 200 gives y = 300 - 100 = 200.
            chVertices[csvi] = tCandleStartPoint;
            chVertices[csvi + 1] = candleCanvasWindow.height() - (kLineData.kline.close - mMinPrice) * tCandleCandleSpaceInDp;

            //StaticChart 就是小图，没有Event Box
            this.addEvents(tParams.isStaticChart(), kLineData.event, candleWidth, holdingCircleVertices, holdingCircleTextures);

            // Value to GL y is the bottom plus the height above the minimum times iha. With bottom
            // -0.4, minimum 100 and iha 0.004, a value of 250 maps to -0.4 + 0.6 = 0.2.
            float openYGPos = (k.open - this.mMinPrice) * iha + mGlCandleCanvasWindow.bottom;
            float closeYGPos = (k.close - this.mMinPrice) * iha + mGlCandleCanvasWindow.bottom;
            float highYGPos = (k.high - this.mMinPrice) * iha + mGlCandleCanvasWindow.bottom;
            float lowYGPos = (k.low - this.mMinPrice) * iha + mGlCandleCanvasWindow.bottom;

            float textureArray[];

            // Body and wick color: a close below the open takes colorUp, and a close above it
            // takes colorDown. When close and open match, the close is compared with preClose the
            // same way, and a close equal to both gets slate gray.
            if (k.close < k.open) {
                textureArray = ChartTheme.colorUp;
            } else if (k.close > k.open) {
                textureArray = ChartTheme.colorDown;
            } else if (k.close < k.preClose) {
                textureArray = ChartTheme.colorUp;
            } else if (k.close > k.preClose) {
                textureArray = ChartTheme.colorDown;
            } else {
                textureArray = ChartTheme.colorSlateGray;
            }

            // 柱状图
            if (this.mBottomDataParser instanceof CandleVolumeDataParser) {
                // Near a canvas edge the lower-panel parser gets no interval label and x 0,
                // mirroring the skipped divider above; elsewhere it gets the label and the item's
                // x.
                if (!isInEdgeArea(candleStartX, tCandleWidthInDp)) {
                    ((CandleVolumeDataParser) this.mBottomDataParser).parseMashData(kLineData, index, this.mCanvasStartPointX, candleWidth, low, candleStartX);
                } else {
                    ((CandleVolumeDataParser) this.mBottomDataParser).parseMashData(kLineData, index, this.mCanvasStartPointX, candleWidth, null, 0.0F);
                }
            }

            // The body quad spans from the cursor to the cursor plus the body width, between the
            // open and close heights.
            float cr = this.mCanvasStartPointX + candleWidth;
            VertexBuilder.setQuadVertices(cVertices, cvi, this.mCanvasStartPointX, openYGPos, cr, closeYGPos, CANDLE_Z);
            VertexBuilder.repeatRgba6(cTextures, ctIndex, textureArray);

            // The wick is a vertical line from high to low, placed at the body's left x.
            VertexBuilder.setVerticalLine(wVertices, wvi, this.mCanvasStartPointX, highYGPos, lowYGPos, WICK_Z);
            VertexBuilder.repeatRgba2(wTextures, wtIndex, textureArray);

            // Both cursors advance by one spacing so the next item lands one step right.
            this.mCanvasStartPointX += candleCandleSpace;

            //下一根K线的中线点。
            candleWidthLeft = this.mCanvasStartPointX + candleWidth / 2.0F;
            tCandleStartPoint += tCandleCandleSpaceWB;
            tCandleWidthLeftDp += tCandleCandleSpaceWB;//SUPPRESS CHECKSTYLE OperatorWrap
            ++index;
        }


        // The closing points drop the path to just above the canvas bottom: first at the last
        // item's x (the cursor minus one spacing), then at x 0. With 3 items spaced 10 apart from
        // 0, they are (20, h - 1) and (0, h - 1), the int casts dropping the fraction of the
        // height.
        chVertices[this.mCandleDataSize * 2] = tCandleStartPoint - tCandleCandleSpaceWB;
        chVertices[this.mCandleDataSize * 2 + 1] = (int) candleCanvasWindow.height() - 1;
        chVertices[this.mCandleDataSize * 2 + 2] = 0.0F;
        chVertices[this.mCandleDataSize * 2 + 3] = (int) candleCanvasWindow.height() - 1;

        // Wraps the arrays for rendering; the order of the KLineRenderData arguments decides which
        // buffer each getter returns later.
        PathLists landPointData1 = new PathLists(gridVertices, gridTextures);
        VertexPair lineData1 = new VertexPair(clVertices, clTextures);
        VertexPair lineData2 = new VertexPair(ma1Vertices, ma1Textures);
        VertexPair data1 = new VertexPair(wVertices, wTextures);
        VertexPair data2 = new VertexPair(cVertices, cTextures);
        VertexPair data3 = new VertexPair(opVertices, opTextures);
        VertexPair data4 = new VertexPair(hiVertices, hiTextures);
        VertexPair k = new VertexPair(loVertices, loTextures);

        // Full-canvas quad at the rearmost depth, behind the grid and the items.
        float[] frame = VertexBuilder.createRectVertices(mGlCandleCanvasWindow, CANDLE_CANVAS_Z);
        VertexPair vaa = new VertexPair(frame, VertexBuilder.getUnitTexCoords());
        KLineRenderData candleData1 = new KLineRenderData(landPointData1, lineData1, lineData2, data1, data2, data3, data4, k, chVertices, vaa, null);
        // Event squares are attached only when at least one item had events.
        if (holdingCircleVertices.size() != 0) {
            candleData1.setTimePaths(new PathLists(holdingCircleVertices, holdingCircleTextures));
        }

        // Null unless the scroll offset is negative, since getLoadingLabel returns nothing
        // otherwise.
        candleData1.setPriceLines(labelItem);
        return candleData1;
    }

    // True when the x position lies within edgeWidth of the left or right border of the candle canvas.
    private boolean isInEdgeArea(float x, float edgeWidth) {
        // Compares in surface pixels, and points exactly on the margin count as edge. With a
        // canvas from 40 to 1040 and an edge width of 12, x = 52 is in the edge area and x = 53 is
        // not.
        float pixelX = ChartTextUtils.toSurfacePixelCoordinate(x);
        float canvasLeft = ChartTextUtils.toSurfacePixelCoordinate(mGlCandleCanvasWindow.left);
        float canvasRight = ChartTextUtils.toSurfacePixelCoordinate(mGlCandleCanvasWindow.right);
        if (pixelX > canvasLeft + edgeWidth && pixelX < canvasRight - edgeWidth) {
            return false;
        }
        return true;
    }

    /**
     * Maps a value to the GL y of the primary line using iha. A zero value is placed on the bottom
     * edge rather than scaled, which keeps it inside the canvas when the minimum is above zero;
     * with minimum 100 and iha 0.004, scaling 0 would land 0.4 below the bottom.
     */
    private void setCandleLine(final float close, final float iha, float[] clVertices, float[] clTextures, final int index, final float startPoint, final float[] textures) {
        int vi = index * 3;
        float d1 = 0.0F;//SUPPRESS CHECKSTYLE OperatorWrap
        d1 = close != 0.0F ? (close - this.mMinPrice) * iha + mGlCandleCanvasWindow.bottom :
                mGlCandleCanvasWindow.bottom;
        VertexBuilder.setPoint(clVertices, vi, startPoint, d1, MA_LINE_Z);
        int ti = index * 4;
        VertexBuilder.setRgba(clTextures, ti, textures);
    }

    /**
     * Same mapping for the second series, measured from mMin2 with the scale the caller passes
     * (loIHa); zero again lands on the bottom edge.
     */
    private void setLine(final float close, final float iha, float[] clVertices, float[] clTextures, final int index, final float startPoint, final float[] textures) {
        int vi = index * 3;
        float d1 = close != 0.0F ? (close - this.mMin2) * iha + mGlCandleCanvasWindow.bottom :
                mGlCandleCanvasWindow.bottom;
        VertexBuilder.setPoint(clVertices, vi, startPoint, d1, MA_LINE_Z);
        int ti = index * 4;
        VertexBuilder.setRgba(clTextures, ti, textures);
    }

    /**
     * Draws one square per event on the current item, only on non-static charts. Squares are one
     * body width wide, starting at the canvas bottom and stacked upward with a one-width gap; with
     * width 0.04 and bottom -0.4, event 0 spans -0.4 to -0.36 and event 1 spans -0.32 to -0.28.
     * Each square's color comes from getColorArray by its position j and is added repeatedly to
     * the color list.
     */
    private void addEvents(final boolean isStaticChart, final List<Event> tevents, final float candleWidth, final List<float[]> riverVertices, final List<float[]> rayVerticesList) {
        if (!isStaticChart && tevents.size() != 0) {
            for (int j = 0; j < tevents.size(); ++j) {
                final float left = this.mCanvasStartPointX;
                final float top = mGlCandleCanvasWindow.bottom + j * candleWidth * 2.0F;
                final float right = this.mCanvasStartPointX + candleWidth;
                final float bottom = top + candleWidth;
                final float[] tmp = VertexBuilder.createRectVertices(left, bottom, right, top, EVENT_Z);
                riverVertices.add(tmp);
                final float[] tmparray = ChartTextUtils.getColorArray(j);
                VertexBuilder.addRepeated(rayVerticesList, tmparray);
            }
        }
    }

    /**
     * Adds seven lines to the grid list: horizontals at one and three quarters down from the top,
     * at the middle, at the bottom and at the top, then verticals at the left and right edges.
     */
    private void addGrid(final List<float[]> gridVertices, final List<float[]> gridTextures,
                         final TrendChartParams tParams) {
        // With top 0.8 and bottom -0.4 the interval is 0.3, so the horizontals fall at 0.5, -0.1,
        // 0.2, -0.4 and 0.8.
        final float interval = (mGlCandleCanvasWindow.top - mGlCandleCanvasWindow.bottom) / 4.0F;


        float y = mGlCandleCanvasWindow.top - interval;
        Logger2.debug(TAG, "addGrid::mGlCandleCanvasWindow.bottom = " + mGlCandleCanvasWindow.bottom + " mGlCandleCanvasWindow.top = " + mGlCandleCanvasWindow.top);
        Logger2.debug(TAG, "addGrid::1/4 y = " + y);
        float[] path = VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.right, y, GRID_Z);
        gridVertices.add(path);

        y = mGlCandleCanvasWindow.top - interval * 3.0F;
        Logger2.debug(TAG, "addGrid::3/4 y = " + y);
        path = VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.right, y, GRID_Z);
        gridVertices.add(path);

        //middle line
        y = (mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom) / 2.0F;
        path = VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.right, y, GRID_Z);
        gridVertices.add(path);

        y = mGlCandleCanvasWindow.bottom;
        path = VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.right, y, GRID_Z);
        gridVertices.add(path);

        y = mGlCandleCanvasWindow.top;
        path = VertexBuilder.createHorizontalLine(mGlCandleCanvasWindow.left, mGlCandleCanvasWindow.right, y, GRID_Z);
        gridVertices.add(path);

        y = mGlCandleCanvasWindow.left;
        path = VertexBuilder.createVerticalLine(y, mGlCandleCanvasWindow.top, mGlCandleCanvasWindow.bottom, GRID_Z);
        gridVertices.add(path);
        y = mGlCandleCanvasWindow.right;
        path = VertexBuilder.createVerticalLine(y, mGlCandleCanvasWindow.top, mGlCandleCanvasWindow.bottom, GRID_Z);
        gridVertices.add(path);

        //two colors for each of the seven grid lines
        for (int j = 0; j < 7; ++j) {
            gridTextures.add(ChartTheme.colorSilver);
            gridTextures.add(ChartTheme.colorSilver);
        }
    }

    /**
     * Turns the cursor x plus an offset from normalized GL units into a surface pixel x: divide
     * out the aspect ratio, scale by half the surface width, then shift by half the surface width.
     * With aspect 1.5 and a surface 1080 wide, cursor 0.75 gives 0.5 × 540 + 540 = 810. Past the
     * panel's right edge the result is pinned to the sum of the two static margins plus the panel
     * width minus the full text width. Past the left edge it is pinned to the sum of the margins
     * alone.
     */
    private float getTimeLineX(final float halfTextWidth, float x) {

        float resultX = (mCanvasStartPointX + x) / GLRenderer.aspectRatio * (GLRenderer.surfaceWidth / 2f) + (GLRenderer.surfaceWidth / 2f);

        if (resultX + halfTextWidth > mHorizontalPanelWindow.width()) {
            resultX = App.getInstance().getResources().getDimension(R.dimen.trendchart_static_left_margin)
                    + App.getInstance().getResources().getDimension(R.dimen.trendchart_static_chart_right_margin)
                    + mHorizontalPanelWindow.width() - halfTextWidth * 2.0F;
        } else if (resultX - halfTextWidth < 0.0F) {
            resultX = App.getInstance().getResources().getDimension(R.dimen.trendchart_static_left_margin)
                    + App.getInstance().getResources().getDimension(R.dimen.trendchart_static_chart_right_margin);
        }

        return resultX;

    }

    /**
     * Builds the loading label only when the scroll offset is negative, and returns null
     * otherwise. Bitmap 102's pixel size is converted to GL units as elsewhere: width over half
     * the surface width times the aspect ratio, height over half the surface height. Its right
     * edge sits at the cursor and it is vertically centered on the canvas. candleWidth here holds
     * that height: a bitmap 60 high on a surface 1920 high gives 0.0625.
     */
    private ItemBuffers getLoadingLabel(TrendChartParams tParams) {

        ItemBuffers itemBuffers = null;
        Logger2.debug(TAG, "getLoadingLabel::params.getmScrollOffset = " + tParams.getScrollOffset() + "params.getmScrollLoadingMsg = " + tParams.getScrollLoadingMsg());
        if (tParams.getScrollOffset() < 0.0F) {
            Bitmap bitmap = ComponentBitmapCache.getInstance().getBitmap(102);
            float candleWidth = bitmap.getHeight() / (GLRenderer.surfaceHeight / 2f);
            float right = mCanvasStartPointX;
            float left = mCanvasStartPointX - bitmap.getWidth() / (GLRenderer.surfaceWidth / 2f) * GLRenderer.aspectRatio;

            float top = (mGlCandleCanvasWindow.top + mGlCandleCanvasWindow.bottom) / 2.0F - candleWidth / 2;
            float bottom = top + candleWidth;

            // Message text from the params, at x 0 and vertically centered within the bitmap
            // height.
            LabelItem label = new LabelItem(tParams.getScrollLoadingMsg(), 0.0F, ChartTextUtils.getMidpoint((float) bitmap.getHeight(), TEXT_HEIGHT), DEFAULT_TEXT_SIZE, -11908534);
            float[] a1 = VertexBuilder.createRectVertices(left, bottom, right, top, LOADING_LABEL_Z);
            float[] a2 = VertexBuilder.getUnitTexCoords();
            itemBuffers = new ItemBuffers(label, a1, a2);
        }

        return itemBuffers;
    }

    /**
     * Returns null when the item has no events; otherwise it builds one label per event, laid out
     * in window 104. Each label joins the item's formatted date with the event text. Lines step
     * down by 1.3 text heights, so with TEXT_HEIGHT 20 they sit at 20, 46 and 72. isTodata picks
     * left alignment at the default padding, otherwise right alignment within the window width.
     */
    private ItemListBuffers getHoldingEventLabel(final KLineCandleEntity dayData, final int index,
                                                 final boolean isTodata) {
        List<Event> mEvents = dayData.getKLineArray().get(index).event;
        ItemListBuffers labels = null;
        if (mEvents != null && mEvents.size() != 0) {
            List<LabelItem> mLabelList = new ArrayList<>();
            RectF holdingEventWindow = ChartLayout.getChartRect(104);
            GLRect mGlHoldingEventWindow = VertexBuilder.toNormalizedRect(holdingEventWindow, GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);
            for (int i = 0; i < mEvents.size(); ++i) {
                float eventY = 1.3F * TEXT_HEIGHT * i + TEXT_HEIGHT;
                Event event = mEvents.get(i);
                String day_desc = ChartTextUtils.formatDate(dayData.getKLineArray().get(index).date) + " " + event.desc;
                float eventX;
                if (isTodata) {
                    eventX = ChartTextUtils.getDefaultPadding();//SUPPRESS CHECKSTYLE OperatorWrap
                } else {
                    eventX = ChartTextUtils.getRightAlignedX(day_desc, DEFAULT_TEXT_SIZE, holdingEventWindow.width());
                }
                LabelItem labelItem = new LabelItem(day_desc, eventX, eventY, DEFAULT_TEXT_SIZE, -1);
                mLabelList.add(labelItem);
            }


            float[] eventLabelVertices = VertexBuilder.createRectVertices(mGlHoldingEventWindow, EVENT_LABEL_Z);
            float[] eventLabelTextures = VertexBuilder.getUnitTexCoords();
            labels = new ItemListBuffers(mLabelList, eventLabelVertices, eventLabelTextures);
        }
        return labels;
    }

    /**
     * Five labels for the second series' axis, from mMax2 down to mMin2 in quarter steps, each
     * with a percent sign; a range of 2 to 10 gives 10, 8, 6, 4 and 2. Static charts use the tiny
     * size, right-aligned, with the three inner labels raised two descents above their quarter
     * lines. Other charts size each label to fit the panel width, right-align it with 6 units of
     * padding and drop the inner labels by half the first label's padded half height. In both
     * cases the bottom label sits one descent above the panel bottom.
     */
    private LayerWrapper getRightUpperPanelLabel(final TrendChartParams tParams) {
        List<LabelItem> mLabelList = new ArrayList<>();

        float interval = (this.mMax2 - this.mMin2) / 4.0F;


        String label1 = FormatUtils.formatTwoDecimals(Float.valueOf(this.mMax2)) + "%";

        RectF rightUpperVerticalPanelWindow = ChartLayout.getChartRect(111);
        GLRect mGlRightUpperVerticalGLWindow = VertexBuilder.toNormalizedRect(rightUpperVerticalPanelWindow, GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        if (tParams.isStaticChart()) {
            LabelItem label = new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, DEFAULT_SMALL_TEXT_SIZE, rightUpperVerticalPanelWindow.width()), TEXT_HEIGHT, DEFAULT_SMALL_TEXT_SIZE, -11908534);
            mLabelList.add(label);
            label1 = FormatUtils.formatTwoDecimals(Float.valueOf(this.mMax2 - interval)) + "%";
            LabelItem label2 = new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, DEFAULT_SMALL_TEXT_SIZE, rightUpperVerticalPanelWindow.width()), rightUpperVerticalPanelWindow.height() / 4.0F - TEXT_DESCENT * 2.0F, DEFAULT_SMALL_TEXT_SIZE, -11908534);
            mLabelList.add(label2);
            label1 = FormatUtils.formatTwoDecimals(Float.valueOf(this.mMax2 - 2.0F * interval)) + "%";
            LabelItem label3 = new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, DEFAULT_SMALL_TEXT_SIZE, rightUpperVerticalPanelWindow.width()), rightUpperVerticalPanelWindow.height() / 2.0F - TEXT_DESCENT * 2.0F, DEFAULT_SMALL_TEXT_SIZE, -11908534);
            mLabelList.add(label3);
            label1 = FormatUtils.formatTwoDecimals(Float.valueOf(this.mMax2 - 3.0F * interval)) + "%";
            LabelItem label4 = new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, DEFAULT_SMALL_TEXT_SIZE, rightUpperVerticalPanelWindow.width()), rightUpperVerticalPanelWindow.height() / 4.0F * 3.0F - TEXT_DESCENT * 2.0F, DEFAULT_SMALL_TEXT_SIZE, -11908534);
            mLabelList.add(label4);

            label1 = FormatUtils.formatTwoDecimals(Float.valueOf(this.mMin2)) + "%";
            LabelItem label5 = new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1,
                                                                                     DEFAULT_SMALL_TEXT_SIZE,
                                                                                     rightUpperVerticalPanelWindow.width()),
                                             rightUpperVerticalPanelWindow.height() - TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534);
            mLabelList.add(label5);
        } else {
            int textSize = ChartTextUtils.getAdaptiveTextSize(rightUpperVerticalPanelWindow.width(), label1, DEFAULT_TEXT_SIZE);
            float y = ChartTextUtils.getPaddedHalfHeight((float) textSize);
            // The first label's offset is kept so every inner label shifts by the same amount,
            // even though each label has its own text size.
            final float firstLabelHeight = y;
            LabelItem label = new LabelItem(label1, ChartTextUtils.getRightAlignedXWithPadding(label1, textSize, rightUpperVerticalPanelWindow.width(), 6.0F), y, textSize, -11908534);
            mLabelList.add(label);
            label1 = FormatUtils.formatTwoDecimals(Float.valueOf(this.mMax2 - interval)) + "%";
            textSize = ChartTextUtils.getAdaptiveTextSize(rightUpperVerticalPanelWindow.width(), label1, DEFAULT_TEXT_SIZE);
            y = rightUpperVerticalPanelWindow.height() / 4.0F + firstLabelHeight / 2.0F;
            LabelItem label2 = new LabelItem(label1, ChartTextUtils.getRightAlignedXWithPadding(label1, textSize, rightUpperVerticalPanelWindow.width(), 6.0F), y, textSize, -11908534);
            mLabelList.add(label2);
            label1 = FormatUtils.formatTwoDecimals(Float.valueOf(this.mMax2 - 2.0F * interval)) + "%";
            textSize = ChartTextUtils.getAdaptiveTextSize(rightUpperVerticalPanelWindow.width(), label1, DEFAULT_TEXT_SIZE);
            y = rightUpperVerticalPanelWindow.height() / 2.0F + firstLabelHeight / 2.0F;
            LabelItem label3 = new LabelItem(label1, ChartTextUtils.getRightAlignedXWithPadding(label1, textSize, rightUpperVerticalPanelWindow.width(), 6.0F), y, textSize, -11908534);
            mLabelList.add(label3);
            label1 = FormatUtils.formatTwoDecimals(Float.valueOf(this.mMax2 - 3.0F * interval)) + "%";
            textSize = ChartTextUtils.getAdaptiveTextSize(rightUpperVerticalPanelWindow.width(), label1, DEFAULT_TEXT_SIZE);
            y = rightUpperVerticalPanelWindow.height() / 4.0F * 3.0F + firstLabelHeight / 2.0F;
            LabelItem label4 = new LabelItem(label1, ChartTextUtils.getRightAlignedXWithPadding(label1, textSize, rightUpperVerticalPanelWindow.width(), 6.0F), y, textSize, -11908534);
            mLabelList.add(label4);

            label1 = FormatUtils.formatTwoDecimals(Float.valueOf(this.mMin2)) + "%";
            int textSize1 = ChartTextUtils.getAdaptiveTextSize(rightUpperVerticalPanelWindow.width(), label1,
                                                               DEFAULT_TEXT_SIZE);


            LabelItem label5 = new LabelItem(label1, ChartTextUtils.getRightAlignedXWithPadding(label1, textSize1, rightUpperVerticalPanelWindow.width(), 6.0F), rightUpperVerticalPanelWindow.height() - TEXT_DESCENT, textSize1, -11908534);
            mLabelList.add(label5);
        }


        // Quad over panel 111 at the left-panel depth.
        return new LayerWrapper(new ItemListBuffers(mLabelList, VertexBuilder.createRectVertices(mGlRightUpperVerticalGLWindow, LEFT_UPPER_PANEL_Z), VertexBuilder.getUnitTexCoords()));
    }

    /**
     * Five left-axis labels from mMaxPrice down to mMinPrice in quarter steps, each value
     * formatted with a unit chosen from the exchange and derivative types. Only the HUGUTONG chart
     * type gets labels; for other types the list stays empty and mGlLeftUpperVerticalGLWindow
     * stays null. Static charts left-align at the default padding in the tiny size; others
     * right-align within window 7 with a size fitted to the width.
     */
    private LayerWrapper getLeftUpperPanelLabel(final TrendChartParams tParams) {
        Logger2.debug(TAG, "getLeftUpperPanelLabel::params.isStatic = " + tParams.isStaticChart() + " getmStockExchangeType = " + tParams.getExchangeType() + " getmDerivativeType = " + tParams.getDerivativeType());
        String label1 = "";
        final ChartType chartType = tParams.getChartType();
        List<LabelItem> mLabelList = new ArrayList<>();
        GLRect mGlLeftUpperVerticalGLWindow = null;

        if (chartType == ChartType.HUGUTONG) {
            // Step between labels: a range of 0 to 400 gives 100, so the labels show 400, 300,
            // 200, 100 and 0.
            float interval = (this.mMaxPrice - this.mMinPrice) / 4.0F;
            Pair<String, String> result = ChartTextUtils.formatVolumeWithUnit(
                    tParams.getExchangeType(),
                    tParams.getDerivativeType(),
                    this.mMaxPrice);
            // The value and unit parts of the pair are joined into one string.
            label1 = result.first + result.second;

            RectF leftUpperVerticalPanelWindow = ChartLayout.getChartRect(7);
            mGlLeftUpperVerticalGLWindow = VertexBuilder.toNormalizedRect(leftUpperVerticalPanelWindow, GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);

            if (tParams.isStaticChart()) {
                float xPos = ChartTextUtils.getDefaultPadding();

                LabelItem label = new LabelItem(label1, xPos, TEXT_HEIGHT, DEFAULT_SMALL_TEXT_SIZE, -11908534);
                mLabelList.add(label);

                result = ChartTextUtils.formatVolumeWithUnit(tParams.getExchangeType(),
                        tParams.getDerivativeType(),
                        this.mMaxPrice - interval);
                label1 = result.first + result.second;
                // On static charts the inner labels sit two descents above their quarter lines of
                // window 7.
                LabelItem label2 = new LabelItem(label1, xPos, leftUpperVerticalPanelWindow.height() / 4.0F - TEXT_DESCENT * 2.0F, DEFAULT_SMALL_TEXT_SIZE, -11908534);
                mLabelList.add(label2);

                result = ChartTextUtils.formatVolumeWithUnit(tParams.getExchangeType(),
                        tParams.getDerivativeType(),
                        this.mMaxPrice - 2.0F * interval);
                label1 = result.first + result.second;

                LabelItem label3 = new LabelItem(label1, xPos, leftUpperVerticalPanelWindow.height() / 2.0F - TEXT_DESCENT * 2.0F, DEFAULT_SMALL_TEXT_SIZE, -11908534);
                mLabelList.add(label3);

                result = ChartTextUtils.formatVolumeWithUnit(tParams.getExchangeType(),
                        tParams.getDerivativeType(),
                        this.mMaxPrice - 3.0F * interval);
                label1 = result.first + result.second;

                LabelItem label4 = new LabelItem(label1, xPos, leftUpperVerticalPanelWindow.height() / 4.0F * 3.0F - TEXT_DESCENT * 2.0F, DEFAULT_SMALL_TEXT_SIZE, -11908534);
                mLabelList.add(label4);

                result = ChartTextUtils.formatVolumeWithUnit(tParams.getExchangeType(),
                        tParams.getDerivativeType(),
                        this.mMinPrice);
                label1 = result.first + result.second;
                LabelItem label5 = new LabelItem(label1, xPos, leftUpperVerticalPanelWindow.height() - TEXT_DESCENT, DEFAULT_SMALL_TEXT_SIZE, -11908534);
                mLabelList.add(label5);
            } else {
                Logger2.debug(TAG, "getLeftUpperPanelLabel::leftUpperVerticalPanelWindow.width() = " + leftUpperVerticalPanelWindow.width());
                int textSize = ChartTextUtils.getAdaptiveTextSize(leftUpperVerticalPanelWindow.width(), label1, DEFAULT_TEXT_SIZE);
                Logger2.debug(TAG, "getLeftUpperPanelLabel::label1 = " + label1 + " textSize = " + textSize + " x = " + ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()));
                float y = ChartTextUtils.getPaddedHalfHeight((float) textSize);
                // Kept from the first label so each inner label is dropped by the same amount
                // below its quarter line.
                final float firstLabelHeight = y;
                LabelItem label = new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()), y, textSize, -11908534);
                mLabelList.add(label);

                result = ChartTextUtils.formatVolumeWithUnit(tParams.getExchangeType(),
                        tParams.getDerivativeType(),
                        this.mMaxPrice - interval);
                label1 = result.first + result.second;

                textSize = ChartTextUtils.getAdaptiveTextSize(leftUpperVerticalPanelWindow.width(), label1, DEFAULT_TEXT_SIZE);
                Logger2.debug(TAG, "getLeftUpperPanelLabel::label2 = " + label1 + " textSize = " + textSize + " x = " + ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()));
                y = leftUpperVerticalPanelWindow.height() / 4.0F + firstLabelHeight / 2.0F;
                LabelItem label2 = new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()), y, textSize, -11908534);
                mLabelList.add(label2);

                result = ChartTextUtils.formatVolumeWithUnit(tParams.getExchangeType(),
                        tParams.getDerivativeType(),
                        this.mMaxPrice - 2.0F * interval);
                label1 = result.first + result.second;
                textSize = ChartTextUtils.getAdaptiveTextSize(leftUpperVerticalPanelWindow.width(), label1, DEFAULT_TEXT_SIZE);
                Logger2.debug(TAG, "getLeftUpperPanelLabel::label3 = " + label1 + " textSize = " + textSize + " x = " + ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()));
                y = leftUpperVerticalPanelWindow.height() / 2.0F + firstLabelHeight / 2.0F;
                LabelItem label3 = new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()), y, textSize, -11908534);
                mLabelList.add(label3);

                result = ChartTextUtils.formatVolumeWithUnit(tParams.getExchangeType(),
                        tParams.getDerivativeType(),
                        this.mMaxPrice - 3.0F * interval);
                label1 = result.first + result.second;
                textSize = ChartTextUtils.getAdaptiveTextSize(leftUpperVerticalPanelWindow.width(), label1, DEFAULT_TEXT_SIZE);
                Logger2.debug(TAG, "getLeftUpperPanelLabel::label4 = " + label1 + " textSize = " + textSize + " x = " + ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()));
                y = leftUpperVerticalPanelWindow.height() / 4.0F * 3.0F + firstLabelHeight / 2.0F;
                LabelItem label4 = new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()), y, textSize, -11908534);
                mLabelList.add(label4);

                result = ChartTextUtils.formatVolumeWithUnit(tParams.getExchangeType(),
                        tParams.getDerivativeType(),
                        this.mMinPrice);
                label1 = result.first + result.second;
                textSize = ChartTextUtils.getAdaptiveTextSize(leftUpperVerticalPanelWindow.width(), label1, DEFAULT_TEXT_SIZE);
                Logger2.debug(TAG, "getLeftUpperPanelLabel::label5 = " + label1 + " textSize = " + textSize + " x = " + ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()));
                // The bottom label sits one descent above the panel bottom.
                LabelItem label5 = new LabelItem(label1, ChartTextUtils.getRightAlignedX(label1, textSize, leftUpperVerticalPanelWindow.width()), leftUpperVerticalPanelWindow.height() - TEXT_DESCENT, textSize, -11908534);
                mLabelList.add(label5);
            }
        }


        return new LayerWrapper(new ItemListBuffers(mLabelList, VertexBuilder.createRectVertices(mGlLeftUpperVerticalGLWindow, LEFT_UPPER_PANEL_Z), VertexBuilder.getUnitTexCoords()));
    }

    /**
     * Draws the crosshair for the item at index, plus two value tags at its height. The vertical
     * line's x is read at stride 6 from the array returned by getCandleTextures and runs the full
     * height of canvas 109. The horizontal line's y is read at stride 3 from the array returned by
     * getGridVertices and runs the full canvas width. The tags are bitmap-18-sized quads just
     * outside window 4, one left of its left edge and one right of its right edge.
     */
    private void setHoldingLines(final KLineRenderData canvasData, final KLineCandleEntity dayData, final TrendChartParams tParams, final int index, float amount, IndicatorGroup indicator) {
        RectF candleCanvas_rect = ChartLayout.getChartRect(109);
        RectF companySubtitleWindow = ChartLayout.getChartRect(4);
        // mGlCompanySubtitleWindow is built from canvas rectangle 109 and
        // mGlCompanySubtitle2Window from rectangle 4; the lines and the top clamp use the first,
        // the tag x positions and the bottom clamp the second.
        GLRect mGlCompanySubtitleWindow = VertexBuilder.toNormalizedRect(candleCanvas_rect, GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);
        GLRect mGlCompanySubtitle2Window = VertexBuilder.toNormalizedRect(companySubtitleWindow, GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        float y = 0.0F;//SUPPRESS CHECKSTYLE OperatorWrap

        y = canvasData.getGridVertices().getVertices()[index * 3 + 1];
        // Four vertices, two per line, at the holding-line depth; the matching 16 color floats
        // repeat colorInk once per vertex.
        float[] vertices = new float[] {canvasData.getCandleTextures().getVertices()[index * 6], mGlCompanySubtitleWindow.top, HOLDING_LINE_Z, canvasData.getCandleTextures().getVertices()[index * 6], mGlCompanySubtitleWindow.bottom, HOLDING_LINE_Z, mGlCompanySubtitleWindow.left, y, HOLDING_LINE_Z, mGlCompanySubtitleWindow.right, y, HOLDING_LINE_Z};
        float[] textures = {ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2],
                            ChartTheme.colorInk[3], ChartTheme.colorInk[0], ChartTheme.colorInk[1],
                            ChartTheme.colorInk[2], ChartTheme.colorInk[3], ChartTheme.colorInk[0],
                            ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
                            ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2],
                            ChartTheme.colorInk[3]};
        Bitmap v12 = ComponentBitmapCache.getInstance().getBitmap(18);
        // Bitmap size converted to GL units as for the loading label: width over half the surface
        // width times the aspect ratio, height over half the surface height.
        float v12w = v12.getWidth() / (GLRenderer.surfaceWidth / 2f) * GLRenderer.aspectRatio;
        float v12h = v12.getHeight() / (GLRenderer.surfaceHeight / 2f);

        float left_holding_x = mGlCompanySubtitle2Window.left - v12w;
        float right_holding_x = mGlCompanySubtitle2Window.left;
        // Tags are centered on the line's y, then pushed back inside when they overflow: the top
        // is capped at the canvas top, or else the bottom is raised to window 4's bottom. With
        // height 0.1, y 0.78 and canvas top 0.8, the top 0.83 is pulled down to 0.8 and the bottom
        // set to 0.7.
        float right_y = v12h / 2.0F + y;
        float left_y = right_y - v12h;
        if (right_y > mGlCompanySubtitleWindow.top) {
            right_y = mGlCompanySubtitleWindow.top;
            left_y = mGlCompanySubtitleWindow.top - v12h;
        } else if (left_y < mGlCompanySubtitle2Window.bottom) {
            left_y = mGlCompanySubtitle2Window.bottom;
            right_y = mGlCompanySubtitle2Window.bottom + v12h;
        }

        float[] hrVerticalBar = VertexBuilder.createRectVertices(left_holding_x, right_y, right_holding_x, left_y, HOLDING_INDICATOR_LABEL_Z);
        // The left tag shows the item's close formatted per derivative type; the right tag shows
        // its netChangeRatio as a percent.
        String mtaHolding = ChartTextUtils.formatDecimals(tParams.getDerivativeType(), dayData.getKLineArray().get(index).kline.close);
        float[] hrHorizontalBar = VertexBuilder.createRectVertices(mGlCompanySubtitle2Window.right, right_y, mGlCompanySubtitle2Window.right + v12w, left_y, HOLDING_INDICATOR_LABEL_Z);
        String chartRatio = ChartTextUtils.formatPercent(dayData.getKLineArray().get(index).kline.netChangeRatio);

        // The close text is sized to fit the bitmap width while the ratio keeps the default size;
        // both are centered horizontally and vertically inside the bitmap.
        int textSize = ChartTextUtils.getAdaptiveTextSize(v12.getWidth(), mtaHolding, DEFAULT_TEXT_SIZE);
        float fow = ChartTextUtils.getPaddedHalfHeight((float) textSize);
        LabelItem verticalLabel = new LabelItem(mtaHolding, ChartTextUtils.getCenteredX(mtaHolding, textSize, v12.getWidth()), ChartTextUtils.getMidpoint((float) v12.getHeight(), fow), textSize, -1);
        LabelItem horizontalLabel = new LabelItem(chartRatio, ChartTextUtils.getCenteredX(chartRatio, DEFAULT_TEXT_SIZE, v12.getWidth()), ChartTextUtils.getMidpoint((float) v12.getHeight(), ChartTextUtils.getPaddedHalfHeight((float) DEFAULT_TEXT_SIZE)), DEFAULT_TEXT_SIZE, -1);

        // Both tags use colorStripes as their background colors.
        float[] bottomLabel = ChartTheme.colorStripes;
        indicator.setAxisPair(new VertexPair(vertices, textures));
        if (verticalLabel != null) {
            indicator.setPrimaryLines(new ItemBuffers(verticalLabel, hrVerticalBar, bottomLabel));
            indicator.setSecondaryLines(new ItemBuffers(horizontalLabel, hrHorizontalBar, bottomLabel));
        }
    }
}
