/*
 * Draws the margin-trading bar chart under a K-line chart, where each candle slot holds two
 * half-width bars scaled against one shared min and max. The constructor first replaces the
 * inherited canvas, panel and upper-label rectangles with ChartLayout entries, then sizes two
 * parallel pairs of vertex and color arrays. parseGridData must run next to set the height scale
 * and border lines. parseMashData then fills both arrays at each bar index. The left panel shows
 * mMaxFigure as a yuan amount. No per-bar hover label is produced, because getHoldingLabel returns
 * null.
 */
package com.selnotix.cwealth.portfolio.data.parser;

import android.util.Pair;

import com.selnotix.cwealth.portfolio.data.klinedata.Kline;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemListBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LayerWrapper;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PathLists;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PrimaryShape;
import com.selnotix.cwealth.portfolio.graphics.shape.data.RenderBase;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.shape.data.VertexPair;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

// 每根K线绘制左右两根柱：左为payments，右为purchases
public class MarginStockVolumeDataParser extends BasicCandleBottomDataParser {

    private static final String TAG = MarginStockVolumeDataParser.class.getSimpleName();

    private static final float VOLUME_REC_Z = 1.0f;
    private static final float GRID_Z = -1.0f;
    private static final float LEFT_LOWER_PANEL_Z = 1.5f;
    private static final float HOLD_LEFT_UPPER_LABEL_Z = 1.5f;

    /**
     * The left (payments) bars, 18 floats per index, which is room for six x,y,z vertices.
     */
    private final float[] mVolumeRectVerticesArray;


    private final float[] mVolumeRectColorsArray;

    /**
     * The right (purchases) bars, with the same layout as the left-bar arrays.
     */
    private final float[] mVolumeRectVerticesArray2;


    private final float[] mVolumeRectColorsArray2;

    private final double mMaxFigure;

    private final double mMinFigure;

    /**
     * Shared by both bar series, so payments and purchases heights are directly comparable. It
     * stays 0 until parseGridData runs.
     */
    private float mVolumeHeightUnit;

    private final TrendChartParams mTrendChartParams;

    public MarginStockVolumeDataParser(final TrendChartParams trendChartParams, int size, double maxFigure,
                                       double minFigure) {
        super();
        // Must run before any parse call, since parseGridData and parseMashData read mGLCanvas
        // from these rectangles rather than from the base class defaults.
        resetCanvas();
        mTrendChartParams = trendChartParams;
        mVolumeRectVerticesArray = new float[size * 18];
        mVolumeRectColorsArray = new float[size * 24];
        mVolumeRectVerticesArray2 = new float[size * 18];
        mVolumeRectColorsArray2 = new float[size * 24];
        mMaxFigure = maxFigure;
        mMinFigure = minFigure;
    }


    private void resetCanvas() {
        // Each window rect, in surface pixels, is paired with its normalized GL rect. The pixel
        // rects serve text layout and touch mapping; the GL rects serve vertices.
        mCanvas = ChartLayout.getChartRect(213);
        mGLCanvas = VertexBuilder.toNormalizedRect(mCanvas, GLRenderer.surfaceWidth,
                GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        mPanelWindow = ChartLayout.getChartRect(214);
        mPanel = VertexBuilder.toNormalizedRect(mPanelWindow, GLRenderer.surfaceWidth,
                GLRenderer.aspectRatio, GLRenderer.surfaceHeight, GLRenderer.orthoScale);

        mUpperLabelWindow = ChartLayout.getChartRect(215);
        mUpperLabel = VertexBuilder.toNormalizedRect(mUpperLabelWindow,
                GLRenderer.surfaceWidth, GLRenderer.aspectRatio, GLRenderer.surfaceHeight,
                GLRenderer.orthoScale);
    }

    public void parseMashData(Mash mash, int index, float x, float width, final String dateLabel, float gridLineXPos) {
        final Kline kline = mash.kline;

        Logger2.debug(TAG, "parseMashData::kline.payments = " + kline.payments + " mMinFigure = " + mMinFigure + " mMaxFigure = " + mMaxFigure);
        if (dateLabel != null) {
            addGridLine(mGLCanvas.top, mGLCanvas.bottom, gridLineXPos);
        }

        final float visiblePosY;
        // Height is linear from mMinFigure. Example: GL range -1 to 1 with values from 0 to 2000
        // gives a unit of 0.001, so payments of 500 reach -0.5. Values at or below the minimum
        // stay on the bottom.
        if (kline.payments - mMinFigure <= 0.0) {
            visiblePosY = mGLCanvas.bottom;
        } else {
            visiblePosY = (float) (mVolumeHeightUnit * (kline.payments - mMinFigure) + mGLCanvas.bottom);
        }
        // Positive payments drawn less than 0.01 above the bottom are lifted to exactly 0.01, so
        // that they stay visible.
        final float newVisiblePosY = kline.payments > 0 && (visiblePosY - mGLCanvas.bottom) < 0.01f ? mGLCanvas.bottom + 0.01f : visiblePosY;
        // The payments bar fills the left half of the slot, from x to x + width/2.
        VertexBuilder.setQuadVertices(mVolumeRectVerticesArray, index
                        * 18, x, newVisiblePosY, x + width / 2,
                mGLCanvas.bottom, VOLUME_REC_Z);

        // Every payments bar uses colorUp, whatever the candle's direction.
        VertexBuilder.repeatRgba6(mVolumeRectColorsArray, index
                * 24, ChartTheme.colorUp);


        final float visiblePosY2;
        if (kline.purchases - mMinFigure <= 0.0) {
            visiblePosY2 = mGLCanvas.bottom;
        } else {
            visiblePosY2 = (float) (mVolumeHeightUnit * (kline.purchases - mMinFigure) + mGLCanvas.bottom);
        }

        // Uses the same 0.01 minimum as the payments bar, applied to purchases.
        final float newVisiblePosY2 = kline.purchases > 0 && (visiblePosY2 - mGLCanvas.bottom) < 0.01f ? mGLCanvas.bottom + 0.01f : visiblePosY2;
        // The purchases bar fills the right half of the slot, from x + width/2 to x + width, so
        // the two bars touch without overlapping.
        VertexBuilder.setQuadVertices(mVolumeRectVerticesArray2, index
                        * 18, x + width / 2, newVisiblePosY2, x + width,
                mGLCanvas.bottom, VOLUME_REC_Z);

        // Every purchases bar uses colorDown.
        VertexBuilder.repeatRgba6(mVolumeRectColorsArray2, index
                * 24, ChartTheme.colorDown);

    }

    @Override
    public RenderBase getBottomCanvasData() {
        // Passes both bar series as separate vertex pairs after the grid paths. The arrays are
        // live, not copied.
        return new PrimaryShape(new PathLists(mGridLinesVertices, mGridLinesColors), new VertexPair(
                mVolumeRectVerticesArray, mVolumeRectColorsArray), new VertexPair(mVolumeRectVerticesArray2, mVolumeRectColorsArray2));
    }

    @Override
    public void parseGridData() {

        // A zero max or an empty range leaves the scale at 0, so the division is never reached,
        // and positive bars show only the 0.01 sliver.
        if (mMaxFigure == 0.0 || (mMaxFigure - mMinFigure) == 0.0) {
            mVolumeHeightUnit = 0.0f;
        } else {
            mVolumeHeightUnit = (float) ((mGLCanvas.top - mGLCanvas.bottom) / (mMaxFigure - mMinFigure));
        }

        mGridLinesVertices.add(VertexBuilder.createHorizontalLine(mGLCanvas.left,
                mGLCanvas.right, mGLCanvas.bottom, GRID_Z));
        mGridLinesVertices.add(VertexBuilder.createHorizontalLine(mGLCanvas.left, mGLCanvas.right,
                mGLCanvas.top, GRID_Z));

        mGridLinesVertices.add(VertexBuilder.createVerticalLine(mGLCanvas.left, mGLCanvas.top,
                mGLCanvas.bottom, GRID_Z));
        mGridLinesVertices.add(VertexBuilder.createVerticalLine(mGLCanvas.right, mGLCanvas.top,
                mGLCanvas.bottom, GRID_Z));

        // Eight silver entries, two for each of the four border lines added above.
        for (int i = 0; i < 4; ++i) {
            mGridLinesColors.add(ChartTheme.colorSilver);
            mGridLinesColors.add(ChartTheme.colorSilver);
        }

    }

    @Override
    public LayerWrapper getLeftLowerPanelData() {
        final float[] rectVertices = VertexBuilder.createRectVertices(mPanel, LEFT_LOWER_PANEL_Z);

        final float[] textureCoords = VertexBuilder.getUnitTexCoords();

        final List<LabelItem> items = new ArrayList();

        if (!mTrendChartParams.isStaticChart()) {
            // Value and unit are joined into one label, unlike the two-line layout of the candle
            // volume panel. The text is right-aligned near the top and shrunk from textSizeSmall
            // to fit the panel width.
            final Pair<String, String> pair = ChartTextUtils.formatYuanWithUnit((float) mMaxFigure);
            final String figure = pair.first + pair.second;
            final int adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(mPanelWindow.width(), figure,
                    ChartTheme.textSizeSmall);
            float leftX, topY;
            leftX = ChartTextUtils.getRightAlignedX(figure, adaptiveTextSize, mPanelWindow.width());
            topY = ChartTextUtils.getPaddedHalfHeight(adaptiveTextSize);

            items.add(new LabelItem(figure, leftX, topY, adaptiveTextSize,
                    -11908534));
        }

        return new LayerWrapper(new ItemListBuffers(items, rectVertices, textureCoords));
    }


    @Override
    public ItemListBuffers getHoldingLabel(Mash mash, boolean inAdvance) {
        // Returns null, so callers of this parser get no hover label for a bar.
        return null;
    }

    @Override
    public String getBottomCanvasHoldingLabel(TrendChartParams trendChartParams, float posY) {
        // Maps a touch y in mCanvas pixels back to a value: the bottom gives mMinFigure and the
        // top gives mMaxFigure. Example: a quarter of the way up a 0 to 2000 range gives 500.
        final double value = (posY - mCanvas.bottom) / (mCanvas.top - mCanvas.bottom)
                * (mMaxFigure - mMinFigure) + mMinFigure;
        return ChartTextUtils.formatScaledValue(trendChartParams.getExchangeType(), trendChartParams.getDerivativeType(),
                mMaxFigure, value);
    }
}
