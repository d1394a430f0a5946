/*
 * Converts a minute-level price entity into the drawable pieces of a trend chart: a price label
 * panel, a volume label panel, a percentage panel, a horizontal label panel, the volume grid and,
 * through the subclass's transCanvasData, the minute price canvas. parseData drives these steps in
 * a fixed order and fills shared fields that later steps and subclass methods read, such as the
 * volume range, the display price range and rate, the close-price label row and the GL windows of
 * both canvases. addHoldingData and parseHeartAni then read the vertex arrays in the returned
 * group. addHoldingData places a touch crosshair with price and percent tags, and parseHeartAni
 * builds a pulsing dot on the latest price point. removeHoldingData clears the crosshair again.
 */
package com.selnotix.cwealth.portfolio.data.parser;

import android.graphics.Color;
import android.graphics.RectF;
import android.util.Pair;

import com.selnotix.cwealth.portfolio.data.klinedata.KLineMinuteEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.TimeLine;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.gl.GLRect;
import com.selnotix.cwealth.portfolio.graphics.gl.MeshData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemListBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LayerWrapper;
import com.selnotix.cwealth.portfolio.graphics.shape.data.MinuteRenderData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.MinuteShapeGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PathLists;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PrimaryShape;
import com.selnotix.cwealth.portfolio.graphics.shape.data.SeriesData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TexturePair;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.shape.data.VertexPair;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.util.Logger2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BasicMinuteDataParser {

    private static final String TAG = BasicMinuteDataParser.class.getSimpleName();

    /**
     * These text metrics for the default size are computed once, when the class loads, and are
     * shared by every label that uses the default size.
     */
    protected static final int DEFAULT_TEXT_SIZE = ChartTheme.textSizeTiny;
    protected static final float TEXT_DESCENT = ChartTextUtils.getDescentDp(DEFAULT_TEXT_SIZE);
    protected static final float TEXT_HEIGHT = ChartTextUtils.getPaddedHalfHeight((float) DEFAULT_TEXT_SIZE);

    //LeftUpperPanel
    private static final float LEFT_UPPER_PANEL_Z = 1.5f;
    //LeftLowerPanel
    private static final float LEFT_LOWER_PANEL_Z = 1.5f;
    //Right Panel
    private static final float RIGHT_PANEL_Z = 1.5f;
    //Horizontal Panel
    private static final float HORI_PANEL_Z = 1.5f;

    //MinuteCanvas
    protected static final float GRID_Z = -1f;

    /**
     * Depth values for the canvas layers that subclasses fill. The grid (-1) and the minute canvas
     * (-1.8) sit below them, while the panels (1.5) and the touch overlays (1.6 to 1.93) sit
     * above.
     */
    protected static final float PRICE_TREND_Z = 0.4f;
    protected static final float DASH_LINE_Z = -0.5f;
    protected static final float VOLUME_REC_Z = 0f;

    protected static final float MINUTE_CANVAS_Z = -1.8f;

    //Canvas BOUND CLICK
    private static final float HOLDING_LINE_Z = 1.9f;
    private static final float HOLDING_INDICATOR_Z = 1.6f;
    private static final float HOLDING_CIRCLE_Z = 1.91f;
    /**
     * Radius of the touch circle in GL units, the same value as HEART_INNER_CIRCLE_RADIUS.
     */
    private static final float HOLDING_CIRCLE_RADIUS = 0.02f;

    //Mess Data
    protected float mPrePriceLabelY;
    /**
     * Half of the symmetric display range as a fraction of the previous close, for example 0.044
     * for ±4.4%. adjustDisplayPrice sets it, and in this class only transRightPanel reads it.
     */
    private float mDisplayRate;
    /**
     * Number of minute points. It sizes the volume buffers at 18 position floats and 24 color
     * floats per point.
     */
    protected int mMinutesDataSize;
    protected double mMaxVolumn;

    /**
     * When the max and min volumes are equal, parseData sets the min to 0, so the range is empty
     * only when both are zero.
     */
    protected double mMinVolumn;
    protected float mMinDisplayPrice; // may be adjusted to optimize display
    protected float mMaxDisplayPrice;
    /**
     * GL height per unit of volume, set in transVolume. It is 0 when the max volume is 0.
     */
    protected float mVolumeHeightUnit;
    protected float mMinutesSpace;
    protected float mInHoriPanelMiddleHeightOffset;
    /**
     * Volume bar buffers with 6 vertices per minute. transVolume allocates them zero-filled, but
     * this class never writes bar values into them.
     */
    protected float[] mVolumeCanvasRecVerticesArray;
    protected float[] mVolumeCanvasRecColorsArray;
    /**
     * Labels for the horizontal panel. transHoriPanel wraps this list but adds nothing to it.
     */
    protected List<LabelItem> mHorizontalPanelLabels = new ArrayList<LabelItem>();
    //Mess Data
    protected RectF mMinutesCanvasWindow;
    /**
     * GL-space bounds of the minute canvas and the volume canvas. parseData sets them before
     * transVolume and transCanvasData run, and addHoldingData reads them afterwards.
     */
    protected GLRect mGlMinutesCanvasWindow;
    protected RectF mHorizontalPanelWindow;
    protected GLRect mGlVoumeCanvasWindow;
    protected List<float[]> mMessLinesVertices = new ArrayList<float[]>();
    protected List<float[]> mMessLinesColors = new ArrayList<float[]>();


    /**
     * 调整可显示的最高和最低价，以使昨收价横轴位于图表的中间，并返回上下浮动比例
     *
     * @param prePrice 昨收价
     * @return 相对昨收价的浮动比例
     */
    private float adjustDisplayPrice(final float prePrice) {
        float a = mMaxDisplayPrice - prePrice;
        float b = prePrice - mMinDisplayPrice;
        float max = a < b ? b : a;

        // Takes the larger distance from the close, scales it to thousandths and rounds up.
        // Example: max 10.437, min 9.9, close 10 gives 0.437/10*1000 = 43.7, which becomes 44.
        int rate = (int) Math.ceil(max / prePrice * 1000);

        // Forcing an even count keeps half the rate exact at one decimal in percent. With rate 44
        // the labels read 4.4% and 2.2%, but an odd 43 would need 2.15%.
        if (rate % 2 != 0) {
            rate++;
        }
        // The range becomes symmetric around the close. Example: temp 0.044 gives a max of 10.44
        // and a min of 9.56, so the close row lands in the vertical middle of the chart.
        float temp = rate / 1000f;
        mMaxDisplayPrice = prePrice * (1 + temp);
        mMinDisplayPrice = prePrice * (1 - temp);
        return temp;
    }

    private String nicePrintDisplayRate(float rate) {
        // The pattern keeps at least one integer digit and exactly one decimal, so 2.2f prints
        // "2.2" and 12f prints "12.0".
        DecimalFormat mDecimalFormat = new DecimalFormat("##0.0");
        return mDecimalFormat.format(rate);//format 返回的是字符串
    }


    /**
     * Must run before addHoldingData or parseHeartAni use the returned group. The left upper panel
     * is built before the right panel because transLeftUpperPanel computes mPrePriceLabelY, which
     * transRightPanel then reads.
     */
    public MinuteShapeGroup parseData(KLineMinuteEntity klineMinEntity, TrendChartParams params) {
        List<TimeLine> tlines = klineMinEntity.getKLineArray();
        mMinutesDataSize = tlines.size();

        //find max and min volumn
        mMaxVolumn = klineMinEntity.getMaxIndicator();
        mMinVolumn = klineMinEntity.getMinIndicator();
        // With equal values, all minutes traded the same volume. Dropping the min to 0 gives the
        // bars a nonzero range; for example, all volumes at 500 give a range of 500.
        if (mMaxVolumn == mMinVolumn) {
            mMinVolumn = 0;
        }

        mMaxDisplayPrice = klineMinEntity.getMaxPrice();
        mMinDisplayPrice = klineMinEntity.getMinPrice();
        // A flat price has no range. Setting the min to 0 lets adjustDisplayPrice widen the range
        // from the close instead of dividing by zero inside the label math.
        if (mMaxDisplayPrice == mMinDisplayPrice) {
            mMinDisplayPrice = 0;
        }
        // This must run before the panels are built, because they read the adjusted display range.
        // transRightPanel reads the rate returned here.
        mDisplayRate = adjustDisplayPrice(klineMinEntity.getPreClose());

        //left upper panel
        LayerWrapper leftUpper = transLeftUpperPanel(params, klineMinEntity);
        //left lower panel(volumn)
        LayerWrapper leftLower = transLeftLowerPanel(params);
        //right upper panel
        LayerWrapper rightUpper = transRightPanel(params, klineMinEntity);
        //horizontal panel,
        LayerWrapper horizontalPanel = transHoriPanel();

        //volume canvas
        RectF volRect = ChartLayout.getChartRect(5);
        // The volume window must be set before transVolume, which derives the grid lines and the
        // bar height unit from it.
        mGlVoumeCanvasWindow = VertexBuilder.toNormalizedRect(volRect, GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);
        PrimaryShape volumeCanvas = transVolume(params);
        //minute canvas
        mMinutesCanvasWindow = ChartLayout.getChartRect(200);
        // The minute window is set just before transCanvasData, so the subclass and
        // transCanvasGrid can map prices into it.
        mGlMinutesCanvasWindow = VertexBuilder.toNormalizedRect(mMinutesCanvasWindow, GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);
        MinuteRenderData renderData = transCanvasData(klineMinEntity, tlines, params);
        return new MinuteShapeGroup(volumeCanvas, leftUpper, leftLower, horizontalPanel, renderData, rightUpper);
    }

    public void addHoldingData(MinuteShapeGroup processedData, KLineMinuteEntity klineMinEntity, TrendChartParams params, int pointIndex) {
        // A group with no price paths has no point to mark, so nothing is added.
        if (processedData.getRenderData().getPricePaths().getPrimaryPaths().size() == 0) {// no price data
            return;
        }
        // pointIndex must lie within the minute series. Both this lookup and the path walk below
        // fail with an index error otherwise.
        TimeLine tli = klineMinEntity.getKLineArray().get(pointIndex);

        MinuteRenderData renderData = processedData.getRenderData();
        PrimaryShape shape = (PrimaryShape) processedData.getBase();
        // The base vertices are read as 18 floats per point (6 vertices of xyz). The crosshair x
        // is the average of the x at offset 0 and the x at offset 6 of that point's block.
        float x = shape.getPrimary().getVertices()[pointIndex * 18];
        float xIndicator = (x + (shape.getPrimary().getVertices()[pointIndex * 18 + 6])) / 2;

        int pathIndex = 0;
        // The price paths are flat xyz triples, split across several arrays. Offset 3*i+1 is the y
        // of point i, and the loop walks it into the right array. Example: arrays of lengths 30
        // and 60 with pointIndex 12 give 37, which becomes 7 in array 1, the y of that array's
        // third point.
        int pointInPathIndex = (pointIndex * 3) + 1;
        while (pointInPathIndex >= renderData.getPricePaths().getPrimaryPaths().get(pathIndex).length) {
            pointInPathIndex -= renderData.getPricePaths().getPrimaryPaths().get(pathIndex).length;
            pathIndex++;
        }
        float y = renderData.getPricePaths().getPrimaryPaths().get(pathIndex)[pointInPathIndex];

        // Two segments: a vertical one from the minute canvas top down to the volume canvas
        // bottom, and a horizontal one across the minute canvas at the price y.
        float[] messLinesVertices = new float[]{
                xIndicator, mGlMinutesCanvasWindow.top, HOLDING_LINE_Z,
                xIndicator, mGlVoumeCanvasWindow.bottom, HOLDING_LINE_Z,
                mGlMinutesCanvasWindow.left, y, HOLDING_LINE_Z,
                mGlMinutesCanvasWindow.right, y, HOLDING_LINE_Z,
        };

        // One RGBA color per crosshair vertex, four vertices in all.
        float[] messLinesColors = new float[]{
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
                ChartTheme.colorInk[0], ChartTheme.colorInk[1], ChartTheme.colorInk[2], ChartTheme.colorInk[3],
        };

        float bitmapWidth = ComponentBitmapCache.getInstance().getWidth(201);
        float bitmapHeight = ComponentBitmapCache.getInstance().getHeight(201);
        // Converts pixel sizes to GL units. Width is scaled by the aspect ratio; height is divided
        // by half the surface height, so a 50 px tag on a 1000 px surface is 0.1 tall.
        float glBitmapWidth = bitmapWidth / (GLRenderer.surfaceWidth / 2) * GLRenderer.aspectRatio;
        float glBitmapHeight = bitmapHeight / (GLRenderer.surfaceHeight / 2);
        //window price rect
        float windowPriceRectLeft = mGlMinutesCanvasWindow.left - glBitmapWidth;
        float windowPriceRectRight = mGlMinutesCanvasWindow.left;
        float windowPriceRectTop = glBitmapHeight / 2 + y;
        float windowPriceRectBottom;
        // Clamps the tag so it never rises above the canvas top. There is no matching clamp at the
        // bottom.
        if (windowPriceRectTop > mGlMinutesCanvasWindow.top) {
            windowPriceRectTop = mGlMinutesCanvasWindow.top;
        }
        windowPriceRectBottom = windowPriceRectTop - glBitmapHeight;
        float[] windowPriceRectVertices = VertexBuilder.createRectVertices(windowPriceRectLeft, windowPriceRectTop,
                windowPriceRectRight, windowPriceRectBottom, HOLDING_INDICATOR_Z);
        //window last percent (cmp with pre close)
        float windowPercentRectLeft = mGlMinutesCanvasWindow.right;
        float windowPercentRectRight = mGlMinutesCanvasWindow.right + glBitmapWidth;
        // The percent tag sits just right of the canvas and shares the price tag's top, so both
        // tags stay level.
        float windowPercentRectTop = windowPriceRectTop;
        float windowPercentRectBottom = windowPercentRectTop - glBitmapHeight;
        float[] windowPercentRectVertices = VertexBuilder.createRectVertices(windowPercentRectLeft, windowPercentRectTop,
                windowPercentRectRight, windowPercentRectBottom, HOLDING_INDICATOR_Z);

        //cal text size
        String priceStr = ChartTextUtils.formatDecimals(params.getDerivativeType(), tli.price);
        // The price text shrinks to fit the tag width. The percent text keeps the default size.
        int adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(bitmapWidth, priceStr, DEFAULT_TEXT_SIZE);
        float priceTextY = ChartTextUtils.getMidpoint((float) ComponentBitmapCache.getInstance().getHeight(201),
                ChartTextUtils.getPaddedHalfHeight((float) DEFAULT_TEXT_SIZE));
        float priceTextX = ChartTextUtils.getCenteredX(priceStr, adaptiveTextSize, bitmapWidth);

        LabelItem priceLabel = new LabelItem(priceStr, priceTextX, priceTextY, adaptiveTextSize, Color.WHITE);
        String netRate = ChartTextUtils.formatPercent(tli.netChangeRatio);
        float netRateTextX = ChartTextUtils.getCenteredX(netRate, DEFAULT_TEXT_SIZE, bitmapWidth);
        LabelItem netRateLabel = new LabelItem(netRate, netRateTextX, priceTextY, DEFAULT_TEXT_SIZE, Color.WHITE);

        // The touch circle is centered on the crosshair intersection and uses the
        // HOLDING_CIRCLE_RADIUS constant.
        float[] circleLineVertices = new float[]{xIndicator, y, HOLDING_CIRCLE_Z};
        MeshData meshData = new MeshData(circleLineVertices, ChartTheme.colorInk, 720, HOLDING_CIRCLE_RADIUS);
        SeriesData data = new SeriesData(new VertexPair(messLinesVertices, messLinesColors),
                new ItemBuffers(priceLabel, windowPriceRectVertices, VertexBuilder.getUnitTexCoords()),
                new ItemBuffers(netRateLabel, windowPercentRectVertices, VertexBuilder.getUnitTexCoords()),
                meshData);
        // This replaces any previous series, so repeated calls move the crosshair rather than
        // stacking it.
        renderData.setSeries(data);
    }

    public boolean removeHoldingData(MinuteShapeGroup processedData) {
        // Returns false only for a null group. A group with no series still returns true.
        if (processedData == null) {
            Logger2.d(TAG, "processedData is null");
            return false;
        }
        MinuteRenderData renderData = processedData.getRenderData();
        if (renderData.getSeries() != null) {
            renderData.setSeries(null);
        }
        return true;
    }

    //-----------------------------------------------------------------
    protected abstract void transMinuteTimeline(TrendChartParams params, List<float[]> messLinesVertices);

    protected abstract MinuteRenderData transCanvasData(KLineMinuteEntity klineMinEntity, List<TimeLine> tlineArray, TrendChartParams params);

    protected void transCanvasGrid(TrendChartParams params, List<float[]> messLinesVertices, List<float[]> messLinesColors) {
        // Outer border of the minute canvas: the left and right edges, followed by the top and
        // bottom edges below.
        messLinesVertices.add(VertexBuilder.createVerticalLine(mGlMinutesCanvasWindow.left, mGlMinutesCanvasWindow.top, mGlMinutesCanvasWindow.bottom, GRID_Z));//실선
        messLinesVertices.add(VertexBuilder.createVerticalLine(mGlMinutesCanvasWindow.right, mGlMinutesCanvasWindow.top, mGlMinutesCanvasWindow.bottom, GRID_Z));//실선
        // centerY is the vertical middle of the window. No line is drawn at it here.
        float centerY = (mGlMinutesCanvasWindow.top - mGlMinutesCanvasWindow.bottom) / 2 + mGlMinutesCanvasWindow.bottom;
        messLinesVertices.add(VertexBuilder.createHorizontalLine(mGlMinutesCanvasWindow.left, mGlMinutesCanvasWindow.right, mGlMinutesCanvasWindow.top, GRID_Z));//실선 그냥
        messLinesVertices.add(VertexBuilder.createHorizontalLine(mGlMinutesCanvasWindow.left, mGlMinutesCanvasWindow.right, mGlMinutesCanvasWindow.bottom, GRID_Z));//실선 그냥
        // These two lines sit a quarter of the height above and below the center. Example: a
        // window from -1 to 1 gets lines at 0.5 and -0.5.
        messLinesVertices.add(VertexBuilder.createHorizontalLine(mGlMinutesCanvasWindow.left, mGlMinutesCanvasWindow.right, centerY + (mGlMinutesCanvasWindow.top - mGlMinutesCanvasWindow.bottom) / 4, GRID_Z));//실선 그냥
        messLinesVertices.add(VertexBuilder.createHorizontalLine(mGlMinutesCanvasWindow.left, mGlMinutesCanvasWindow.right, centerY - (mGlMinutesCanvasWindow.top - mGlMinutesCanvasWindow.bottom) / 4, GRID_Z));//실선 그냥

        // Appends two silver colors for every entry in the vertices list, counting any entries
        // already present before this call.
        for (int k = 0; k < messLinesVertices.size(); k++) {
            messLinesColors.add(ChartTheme.colorSilver);
            messLinesColors.add(ChartTheme.colorSilver);
        }
    }

    protected PrimaryShape transVolume(TrendChartParams params) {
        List<float[]> messLinesVertices = new ArrayList<float[]>();
        List<float[]> messLinesColor = new ArrayList<float[]>();
        // Six vertices per minute, with 3 position floats and 4 color floats each. The arrays
        // start zeroed.
        mVolumeCanvasRecVerticesArray = new float[mMinutesDataSize * 6 * 3];
        mVolumeCanvasRecColorsArray = new float[mMinutesDataSize * 6 * 4];

        // When this runs from parseData, the divisor is nonzero here, because of the equal-range
        // rule there. Example: a window height of 0.4 with volumes from 200 to 1000 gives 0.0005
        // per unit.
        if (mMaxVolumn != 0) {
            mVolumeHeightUnit = (float) ((mGlVoumeCanvasWindow.top - mGlVoumeCanvasWindow.bottom) / (mMaxVolumn - mMinVolumn));
        } else {
            mVolumeHeightUnit = 0;
        }

        // Border of the volume canvas: right, left, top and bottom edges.
        messLinesVertices.add(VertexBuilder.createVerticalLine(mGlVoumeCanvasWindow.right, mGlVoumeCanvasWindow.top, mGlVoumeCanvasWindow.bottom, GRID_Z));//실선
        messLinesVertices.add(VertexBuilder.createVerticalLine(mGlVoumeCanvasWindow.left, mGlVoumeCanvasWindow.top, mGlVoumeCanvasWindow.bottom, GRID_Z));
        messLinesVertices.add(VertexBuilder.createHorizontalLine(mGlVoumeCanvasWindow.left, mGlVoumeCanvasWindow.right, mGlVoumeCanvasWindow.top, GRID_Z));//실선
        messLinesVertices.add(VertexBuilder.createHorizontalLine(mGlVoumeCanvasWindow.left, mGlVoumeCanvasWindow.right, mGlVoumeCanvasWindow.bottom, GRID_Z));

        // One pair of silver colors for each border line.
        for (int i = 0; i < messLinesVertices.size(); i++) {
            messLinesColor.add(ChartTheme.colorSilver);
            messLinesColor.add(ChartTheme.colorSilver);
        }
        return new PrimaryShape(new PathLists(messLinesVertices, messLinesColor), new VertexPair(mVolumeCanvasRecVerticesArray, mVolumeCanvasRecColorsArray));
    }

    private LayerWrapper transLeftUpperPanel(TrendChartParams params, KLineMinuteEntity obj) {
        float prePrice = obj.getPreClose();

        RectF rect = ChartLayout.getChartRect(0);
        GLRect glRect = VertexBuilder.toNormalizedRect(rect, GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        List<LabelItem> labels = new ArrayList<LabelItem>();

        /* top */
        String maxPriceStr = ChartTextUtils.formatDecimals(params.getDerivativeType(), mMaxDisplayPrice);
        //Align
        if (mMaxDisplayPrice != 0) {
            // Pixel row of the close price, measured downward from the rect top. Because
            // adjustDisplayPrice centers the close, this is half the height, for example 100 for a
            // height of 200. When the max is 0, the previous value is kept.
            mPrePriceLabelY = rect.height() - ((prePrice - mMinDisplayPrice) / (mMaxDisplayPrice - mMinDisplayPrice)) * rect.height();
        }
        Logger2.log(TAG, "transLeftUpperPanel::mPrePriceLabelY = " + mPrePriceLabelY
                + " mMaxPrice = " + mMaxDisplayPrice + " mMinPrice = " + mMinDisplayPrice + " preClose = " + prePrice);

        //lower mid
        float lowerMidColY = mPrePriceLabelY + ((rect.height() - mPrePriceLabelY) / 2);
        //upper mid
        float upperMidColY = mPrePriceLabelY - ((mPrePriceLabelY - 0) / 2);
        // The mid rows lie halfway between the close row and the top or bottom edge. With a height
        // of 200 and a close row at 100, they are 50 and 150, and their labels show the prices
        // halfway between the close and the max or min.
        if (params.isStaticChart()) {
            //top
            labels.add(new LabelItem(maxPriceStr, 0, 0 + TEXT_HEIGHT, DEFAULT_TEXT_SIZE, -11908534));
            //upper mid
            String upperMidStr = ChartTextUtils.formatDecimals(params.getDerivativeType(), (mMaxDisplayPrice + prePrice) / 2);
            labels.add(new LabelItem(upperMidStr, 0, upperMidColY + TEXT_HEIGHT, DEFAULT_TEXT_SIZE, -11908534));
            //pre close price
            String prePriceStr = ChartTextUtils.formatDecimals(params.getDerivativeType(), prePrice);
            labels.add(new LabelItem(prePriceStr, 0, mPrePriceLabelY + TEXT_HEIGHT, DEFAULT_TEXT_SIZE, -11908534));
            //lower mid
            String lowerMidStr = ChartTextUtils.formatDecimals(params.getDerivativeType(), (mMinDisplayPrice + prePrice) / 2);
            labels.add(new LabelItem(lowerMidStr, 0, lowerMidColY + TEXT_HEIGHT, DEFAULT_TEXT_SIZE, -11908534));
            //bot
            String lowerStr = ChartTextUtils.formatDecimals(params.getDerivativeType(), mMinDisplayPrice);
            // The bottom label is raised by the text descent so that it stays inside the rect.
            labels.add(new LabelItem(lowerStr, 0, rect.height() - TEXT_DESCENT, DEFAULT_TEXT_SIZE, -11908534));
        } else {
            ///////////////////////////////////////// int for mini chart//////////////////////////////
            float textSize = ChartTextUtils.getAdaptiveTextSize(rect.width(), maxPriceStr, ChartTheme.textSizeSmall);
            // The mini layout fits the text size to the width of the max price string, and then
            // right-aligns every label at that string's x.
            float halfHeight = ChartTextUtils.getPaddedHalfHeight(textSize);
            float descentHeight = ChartTextUtils.getDescentDp(textSize);
            float maxPriceStrX = ChartTextUtils.getRightAlignedX(maxPriceStr, textSize, rect.width());
            // In the mini chart the close label is moved off-screen (y = -100) when it would
            // overlap the top or bottom label. Only a local copy is moved, so the shared field
            // keeps the real position for the right panel.
            float preLabelY = mPrePriceLabelY;
            // Overlap test: the close label is hidden when its row comes within about one label
            // height of the top or bottom label.
            if ((mPrePriceLabelY + halfHeight / 2 > rect.height() - descentHeight - halfHeight)
                    || mPrePriceLabelY - halfHeight / 2 < halfHeight) {
                preLabelY = -100;
            }
            //top
            labels.add(new LabelItem(maxPriceStr, maxPriceStrX, 0 + halfHeight, textSize, -11908534));
            //upper mid
            String upperMidStr = ChartTextUtils.formatDecimals(params.getDerivativeType(), (mMaxDisplayPrice + prePrice) / 2);
            labels.add(new LabelItem(upperMidStr, maxPriceStrX, upperMidColY + halfHeight / 2, textSize, -11908534));
            //pre close price
            String prePriceStr = ChartTextUtils.formatDecimals(params.getDerivativeType(), prePrice);
            labels.add(new LabelItem(prePriceStr, maxPriceStrX, preLabelY + halfHeight / 2, textSize, -11908534));
            //lower mid
            String lowerMidStr = ChartTextUtils.formatDecimals(params.getDerivativeType(), (mMinDisplayPrice + prePrice) / 2);
            labels.add(new LabelItem(lowerMidStr, maxPriceStrX, lowerMidColY + halfHeight / 2, textSize, -11908534));
            //bot
            String lowerStr = ChartTextUtils.formatDecimals(params.getDerivativeType(), mMinDisplayPrice);
            labels.add(new LabelItem(lowerStr, maxPriceStrX, rect.height() - descentHeight, textSize, -11908534));
            ///////////////////////////////////////// int for mini chart//////////////////////////////
        }
        ItemListBuffers buffers = new ItemListBuffers(labels,
                VertexBuilder.createRectVertices(glRect, LEFT_UPPER_PANEL_Z),
                VertexBuilder.getUnitTexCoords());
        return new LayerWrapper(buffers);
    }

    private LayerWrapper transLeftLowerPanel(TrendChartParams params) {
        RectF rect = ChartLayout.getChartRect(1);
        GLRect glRect = VertexBuilder.toNormalizedRect(rect, GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        List<LabelItem> labels = new ArrayList<LabelItem>();

        // The formatter returns two strings for the volume axis. The first is the top label and
        // the second is the bottom label.
        Pair<String, String> splitDim = ChartTextUtils.formatVolumeWithUnit(params.getExchangeType(), params.getDerivativeType(), mMaxVolumn);
        //top
        String topStr = splitDim.first;
        // Both labels use the size that fits the top string, so they render at the same size.
        int textSize = ChartTextUtils.getAdaptiveTextSize(rect.width(), topStr, DEFAULT_TEXT_SIZE);
        labels.add(new LabelItem(topStr, ChartTextUtils.getRightAlignedX(topStr, textSize, rect.width()), TEXT_HEIGHT, textSize, -11908534));
        //bot
        String botStr = splitDim.second;
        labels.add(new LabelItem(botStr, ChartTextUtils.getRightAlignedX(botStr, textSize, rect.width()), rect.height() - TEXT_DESCENT, textSize, -11908534));

        ItemListBuffers buffers = new ItemListBuffers(labels,
                VertexBuilder.createRectVertices(glRect, LEFT_LOWER_PANEL_Z),
                VertexBuilder.getUnitTexCoords());
        return new LayerWrapper(buffers);
    }

    private LayerWrapper transRightPanel(TrendChartParams params, KLineMinuteEntity obj) {
        RectF rect = ChartLayout.getChartRect(3);
        GLRect glRect = VertexBuilder.toNormalizedRect(rect, GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        /* percentage */
        float heightRate = mDisplayRate;
        // The top label shows the full display rate, for example 0.044 gives "+4.4%". The mid
        // labels show half of it ("+2.2%" and "-2.2%"), and the bottom label shows "-4.4%".
        String temp = nicePrintDisplayRate(heightRate * 100);
        String percentStr = "+" + temp + "%";
        List<LabelItem> labels = new ArrayList<LabelItem>();

        float lowerMidColY = mPrePriceLabelY + ((rect.height() - mPrePriceLabelY) / 2);
        float upperMidColY = mPrePriceLabelY - ((mPrePriceLabelY - 0) / 2);
        // In the static layout, every label is right-aligned at the x of the top string.
        if (params.isStaticChart()) {
            float percentStrX = ChartTextUtils.getRightAlignedX(percentStr, DEFAULT_TEXT_SIZE, rect.width());
            //top percentage
            labels.add(new LabelItem(percentStr, percentStrX, 0 + TEXT_HEIGHT, DEFAULT_TEXT_SIZE, -11908534));
            //upper percentage
            String upperPercentStr = "+" + nicePrintDisplayRate((heightRate * 100) / 2) + "%";
            labels.add(new LabelItem(upperPercentStr, percentStrX, upperMidColY + TEXT_HEIGHT, DEFAULT_TEXT_SIZE, -11908534));
            //pre percentage
            String prePercentStr = " 0.0%";
            // The close row always reads 0.0%. The leading space stands where the other labels
            // have a sign.
            labels.add(new LabelItem(prePercentStr, percentStrX, mPrePriceLabelY + TEXT_HEIGHT, DEFAULT_TEXT_SIZE, -11908534));
            //lower percentage
            String lowerPercentStr = "-" + nicePrintDisplayRate((heightRate * 100) / 2) + "%";
            labels.add(new LabelItem(lowerPercentStr, percentStrX, lowerMidColY + TEXT_HEIGHT, DEFAULT_TEXT_SIZE, -11908534));
            //bot percentage
            String footPercentStr = "-" + nicePrintDisplayRate((heightRate * 100)) + "%";
            labels.add(new LabelItem(footPercentStr, percentStrX, rect.height() - TEXT_DESCENT, DEFAULT_TEXT_SIZE, -11908534));
        }  else {
            ///////////////////////////////////// code for mini chart //////////////////////////
            float textSize = ChartTextUtils.getAdaptiveTextSize(rect.width(), percentStr, ChartTheme.textSizeSmall);
            float halfHeight = ChartTextUtils.getPaddedHalfHeight(textSize);
            float descentHeight = ChartTextUtils.getDescentDp(textSize);
            if ((mPrePriceLabelY + halfHeight / 2 > rect.height() - descentHeight - halfHeight)
                    || mPrePriceLabelY - halfHeight / 2 < halfHeight) {
                // Unlike the left panel, this branch writes -100 into the shared field itself, so
                // anything that reads mPrePriceLabelY after this call sees the moved value.
                mPrePriceLabelY = -100;
            }
            //top percentage
            labels.add(new LabelItem(percentStr, 0, 0 + halfHeight, textSize, -11908534));
            //upper percentage
            String upperStr = "+" + nicePrintDisplayRate((heightRate * 100) / 2) + "%";
            labels.add(new LabelItem(upperStr, 0, upperMidColY + halfHeight / 2, textSize, -11908534));
            //pre percentage
            String preStr = " 0.0%";
            labels.add(new LabelItem(preStr, 0, mPrePriceLabelY + halfHeight / 2, textSize, -11908534));
            //lower percentage
            String lowerStr = "-" + nicePrintDisplayRate((heightRate * 100) / 2) + "%";
            labels.add(new LabelItem(lowerStr, 0, lowerMidColY + halfHeight / 2, textSize, -11908534));
            //bot percentage
            String botStr = "-" + nicePrintDisplayRate((heightRate * 100)) + "%";
            labels.add(new LabelItem(botStr, 0, rect.height() - descentHeight, textSize, -11908534));
        }
        ItemListBuffers buffers = new ItemListBuffers(labels,
                VertexBuilder.createRectVertices(glRect, RIGHT_PANEL_Z),
                VertexBuilder.getUnitTexCoords());
        return new LayerWrapper(buffers);
    }

    private LayerWrapper transHoriPanel() {
        mHorizontalPanelWindow = ChartLayout.getChartRect(2);
        GLRect glRect = VertexBuilder.toNormalizedRect(mHorizontalPanelWindow, GLRenderer.surfaceWidth, GLRenderer.aspectRatio,
                GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        // Stores the vertical text offset for the horizontal panel, derived from the panel height
        // and the padded text height, for use when its labels are placed.
        mInHoriPanelMiddleHeightOffset = ChartTextUtils.getMidpoint(mHorizontalPanelWindow.height(), TEXT_HEIGHT);

        ItemListBuffers buffers = new ItemListBuffers(mHorizontalPanelLabels,
                VertexBuilder.createRectVertices(glRect, HORI_PANEL_Z),
                VertexBuilder.getUnitTexCoords());
        return new LayerWrapper(buffers);
    }

    /**
     * 在最后一个价格点上生成心跳动画的内圆和外圆，外圆随 alphaIndex 变大变淡
     */
    public TexturePair parseHeartAni(MinuteShapeGroup processedData, int alphaIndex) {
        // Requires at least one price path; an empty list fails at the next line. The last xyz
        // triple of the last path is the latest price point.
        List<float[]> list = processedData.getRenderData().getPricePaths().getPrimaryPaths();
        float[] lastPath = list.get(list.size() - 1);
        int len = lastPath.length;
        float x = lastPath[len - 3];
        float y = lastPath[len - 2];
        //out circle
        float[] circleLineVertices = new float[]{x, y, HEART_OUT_CIRCLE_Z};
        // The outer ring fades and grows with alphaIndex. Example: index 10 gives alpha 0.65 and
        // radius 0.002*10+0.02 = 0.04. Alpha stays positive up to index 28 (0.02).
        float alpha = 1f - 0.035f * alphaIndex;
        float[] colorHeart = new float[]{ChartTheme.colorTeal[0], ChartTheme.colorTeal[1], ChartTheme.colorTeal[2], alpha};
        MeshData outCircleData = new MeshData(circleLineVertices, colorHeart, 360, HEART_OUT_CIRCLE_RADIUS_RATIO * alphaIndex + HEART_INNER_CIRCLE_RADIUS);
        //inner circle
        circleLineVertices = new float[]{x, y, HEART_INNER_CIRCLE_Z};
        // The inner dot keeps a fixed radius and color and sits at a slightly higher depth than
        // the ring.
        MeshData innerCircleData = new MeshData(circleLineVertices, ChartTheme.colorAzure, 360, HEART_INNER_CIRCLE_RADIUS);

        return new TexturePair(innerCircleData, outCircleData);
    }

    //heart ani ###############################################################
    private static final float HEART_OUT_CIRCLE_Z = 1.92f;
    private static final float HEART_INNER_CIRCLE_Z = 1.93f;
    private static final float HEART_OUT_CIRCLE_RADIUS_RATIO = 0.002f;
    private static final float HEART_INNER_CIRCLE_RADIUS = 0.02f;
}
