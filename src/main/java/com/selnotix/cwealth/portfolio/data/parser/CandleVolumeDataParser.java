/*
 * Turns candle data into OpenGL buffers for the volume bar chart under a K-line chart, along with
 * its border, date grid lines and text labels. The constructor sizes flat vertex and color arrays
 * for a fixed number of bars. parseGridData must run first: it sets the height scale and adds the
 * four border lines. parseMashData is then called once per bar index, writing one quad and its
 * color into the arrays. For derivative type 4 on the HK exchange, bar heights and labels use
 * kline.amount; otherwise they use kline.volume. The getters wrap the shared arrays and grid lists
 * for drawing, and convert a touch position back into a value.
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
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;

import java.util.ArrayList;
import java.util.List;

/**
 * K线底部成交量柱状图的数据解析
 */
public class CandleVolumeDataParser extends BasicCandleBottomDataParser {

    /**
     * Depth values handed to VertexBuilder: bars at 1.0 and grid lines at -1.0, while the panel
     * and hover-label rectangles share 1.5.
     */
    private static final float VOLUME_REC_Z = 1.0f;
    private static final float GRID_Z = -1.0f;
    private static final float LEFT_LOWER_PANEL_Z = 1.5f;
    private static final float HOLD_LEFT_UPPER_LABEL_Z = 1.5f;

    /**
     * Bar quads, 18 floats per bar index, which is room for six x,y,z vertices (two triangles)
     * written by setQuadVertices.
     */
    private final float[] mVolumeRectVerticesArray;

    /**
     * Bar colors, 24 floats per bar index, which is one RGBA color repeated for six vertices by
     * repeatRgba6.
     */
    private final float[] mVolumeRectColorsArray;

    /**
     * Top and bottom of the value range mapped onto the canvas height; mMaxFigure is also the
     * number shown in the left panel label.
     */
    private final double mMaxFigure;

    private final double mMinFigure;

    /**
     * GL units per unit of volume or amount, set by parseGridData. Until that runs it stays 0, so
     * every bar is flat at the bottom, or 0.01 tall if its value is positive.
     */
    private float mVolumeHeightUnit;

    private final TrendChartParams mTrendChartParams;

    public CandleVolumeDataParser(final TrendChartParams trendChartParams, int size, double maxFigure,
                                  double minFigure) {
        mTrendChartParams = trendChartParams;
        // size must exceed the largest index later passed to parseMashData, because writes start
        // at index*18 and index*24 with no bounds check here.
        mVolumeRectVerticesArray = new float[size * 18];
        mVolumeRectColorsArray = new float[size * 24];
        mMaxFigure = maxFigure;
        mMinFigure = minFigure;
    }

    public void parseMashData(Mash mash, int index, float x, float width, final String dateLabel,
                              float gridLineXPos) {

        final Kline kline = mash.kline;

        // Only bars that carry a date label add a vertical grid line, placed at gridLineXPos and
        // spanning the full canvas height.
        if (dateLabel != null) {
            addGridLine(mGLCanvas.top, mGLCanvas.bottom, gridLineXPos);
        }

        // 衍生品类型为4的港股按成交额绘制，其余按成交量
        float visiblePosY;
        // Height is linear from mMinFigure. Example: GL top 1, bottom -1, max 1000, min 0 gives a
        // unit of 0.002, so a value of 250 maps to y = 0.002*250 - 1 = -0.5. Values at or below
        // the minimum sit on the bottom.
        if (mTrendChartParams.getDerivativeType() == 4
                && mTrendChartParams.getExchangeType() == StockExchangeType.HK) {
            if (kline.amount - mMinFigure <= 0.0) {
                visiblePosY = mGLCanvas.bottom;
            } else {
                visiblePosY = (float) (mVolumeHeightUnit * (kline.amount - mMinFigure) + mGLCanvas.bottom);
            }
            // A positive value never draws invisibly thin. A value of 1 in the example above
            // reaches only -0.998, which is less than 0.01 above the bottom, so it is raised to
            // -0.99. The same holds for positive values at or below mMinFigure.
            if (kline.amount > 0.0 && (visiblePosY - mGLCanvas.bottom) < 0.01f) {
                visiblePosY = mGLCanvas.bottom + 0.01f;
            }
        } else {
            if (kline.volume - mMinFigure <= 0.0) {
                visiblePosY = mGLCanvas.bottom;
            } else {
                visiblePosY = (float) (mVolumeHeightUnit * (kline.volume - mMinFigure) + mGLCanvas.bottom);
            }
            if (kline.volume > 0.0f && (visiblePosY - mGLCanvas.bottom) < 0.01f) {
                visiblePosY = mGLCanvas.bottom + 0.01f;
            }
        }

        // The quad spans x to x+width horizontally and visiblePosY down to the canvas bottom, at
        // this bar's slot in the shared array.
        VertexBuilder.setQuadVertices(mVolumeRectVerticesArray, index
                        * 18, x, visiblePosY, x + width,
                mGLCanvas.bottom, VOLUME_REC_Z);
        final float[] color;
        // A close below the open takes ChartTheme.colorUp, a close above takes colorDown, and an
        // equal close takes colorSlateGray.
        if (kline.close < kline.open) {
            color = ChartTheme.colorUp;
        } else if (kline.close > kline.open) {
            color = ChartTheme.colorDown;
        } else {
            color = ChartTheme.colorSlateGray;
        }
        VertexBuilder.repeatRgba6(mVolumeRectColorsArray, index
                * 24, color);

    }

    @Override
    public RenderBase getBottomCanvasData() {
        // Hands out the live arrays and lists, not snapshots, so bars parsed after this call still
        // appear in the returned shape.
        return new PrimaryShape(new PathLists(mGridLinesVertices, mGridLinesColors), new VertexPair(
                mVolumeRectVerticesArray, mVolumeRectColorsArray));
    }

    @Override
    public void parseGridData() {

        // A zero max or an empty range gives a zero scale instead of dividing by zero; all bars
        // then follow the bottom or 0.01 rule in parseMashData.
        if (mMaxFigure == 0.0 || (mMaxFigure - mMinFigure) == 0.0) {
            mVolumeHeightUnit = 0.0f;
        } else {
            mVolumeHeightUnit = (float) ((mGLCanvas.top - mGLCanvas.bottom) / (mMaxFigure - mMinFigure));
        }

        // Border lines are added in the order bottom, top, left, right. Each call appends, so
        // calling this twice duplicates them.
        mGridLinesVertices.add(VertexBuilder.createHorizontalLine(mGLCanvas.left,
                mGLCanvas.right, mGLCanvas.bottom, GRID_Z));
        mGridLinesVertices.add(VertexBuilder.createHorizontalLine(mGLCanvas.left, mGLCanvas.right,
                mGLCanvas.top, GRID_Z));

        mGridLinesVertices.add(VertexBuilder.createVerticalLine(mGLCanvas.left, mGLCanvas.top,
                mGLCanvas.bottom, GRID_Z));
        mGridLinesVertices.add(VertexBuilder.createVerticalLine(mGLCanvas.right, mGLCanvas.top,
                mGLCanvas.bottom, GRID_Z));

        // Four passes adding two silver entries give eight colors, two for each of the four border
        // lines above.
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
        // A static chart gets only the empty panel rectangle, with no text.
        if (!mTrendChartParams.isStaticChart()) {
            final Pair<String, String> pair = ChartTextUtils.formatVolumeWithUnit(
                    mTrendChartParams.getExchangeType(), mTrendChartParams.getDerivativeType(), mMaxFigure);
            final String volumeText = pair.first;
            final String volumeUnit = pair.second;

            // Both labels share one text size, shrunk from textSizeSmall to fit the panel width.
            // The number is right-aligned near the top, and the unit is right-aligned one text
            // descent above the panel bottom.
            final float unitTextHeight = ChartTextUtils.getDescentDp(ChartTheme.textSizeSmall);
            final int adaptiveTextSize = ChartTextUtils.getAdaptiveTextSize(mPanelWindow.width(), volumeText,
                    ChartTheme.textSizeSmall);
            float leftX, topY;
            leftX = ChartTextUtils.getRightAlignedX(volumeText, adaptiveTextSize, mPanelWindow.width());
            topY = ChartTextUtils.getPaddedHalfHeight(adaptiveTextSize);

            items.add(new LabelItem(volumeText, leftX, topY, adaptiveTextSize,
                    -11908534));

            items.add(new LabelItem(volumeUnit, ChartTextUtils.getRightAlignedX(volumeUnit, adaptiveTextSize,
                    mPanelWindow.width()),
                    mPanelWindow.height() - unitTextHeight, adaptiveTextSize,
                    -11908534));
        }

        return new LayerWrapper(new ItemListBuffers(items, rectVertices, textureCoords));
    }

    @Override
    public ItemListBuffers getHoldingLabel(Mash mash, boolean inAdvance) {
        final Kline kline = mash.kline;
        double largeValue;
        // Uses the same amount-versus-volume rule as parseMashData, so the label matches the bar's
        // height source.
        if (mTrendChartParams.getDerivativeType() == 4
                && mTrendChartParams.getExchangeType() == StockExchangeType.HK) {
            largeValue = kline.amount;
        } else {
            largeValue = kline.volume;
        }
        final Pair<String, String> pair = ChartTextUtils.formatVolumeWithUnit(
                mTrendChartParams.getExchangeType(), mTrendChartParams.getDerivativeType(), largeValue);
        final float offsetY = ChartTextUtils.getPaddedHalfHeight(ChartTheme.textSizeSmall);
        final String fullValueStr = pair.first + pair.second;

        final float[] holdingBoxVertices = VertexBuilder.createRectVertices(mUpperLabel, HOLD_LEFT_UPPER_LABEL_Z);
        final float[] holdUpperLeftTextureCoords = VertexBuilder.getUnitTexCoords();
        float xPos;
        // inAdvance puts the label at the default left padding; otherwise it is right-aligned
        // within the upper label window.
        if (inAdvance) {
            xPos = ChartTextUtils.getDefaultPadding();
        } else {
            xPos = ChartTextUtils.getRightAlignedX(fullValueStr, ChartTheme.textSizeSmall, mUpperLabelWindow.width());
        }
        final List<LabelItem> labels = new ArrayList(1);
        labels.add(new LabelItem(fullValueStr, xPos, offsetY, ChartTheme.textSizeSmall,
                -11908534));
        return new ItemListBuffers(labels, holdingBoxVertices, holdUpperLeftTextureCoords);
    }

    @Override
    public String getBottomCanvasHoldingLabel(TrendChartParams trendChartParams, float posY) {
        // Reverses the bar mapping using window coordinates of mCanvas: posY at mCanvas.bottom
        // yields mMinFigure, at mCanvas.top yields mMaxFigure, and halfway yields their midpoint.
        // Example: range 0 to 1000 at the midpoint gives 500.
        final double value = (posY - mCanvas.bottom) / (mCanvas.top - mCanvas.bottom)
                * (mMaxFigure - mMinFigure) + mMinFigure;
        return ChartTextUtils.formatScaledValue(trendChartParams.getExchangeType(), trendChartParams.getDerivativeType(),
                mMaxFigure, value);
    }
}
