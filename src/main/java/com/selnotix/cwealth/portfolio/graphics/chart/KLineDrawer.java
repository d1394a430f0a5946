/*
 * Draws one frame of a K-line or trend chart from a KLineRenderData snapshot by issuing the layer
 * draws in a fixed order: grid, area fill, candles, axes, text, volume, lines, time paths,
 * legends, indicator group, then price and volume overlays. Layers with text or filled shapes are
 * first painted with an Android Canvas onto a Bitmap taken from ComponentBitmapCache, then drawn
 * as a textured quad through the inherited drawTextured. Once uploaded, each of those bitmaps is
 * refilled with eraseColor, so the shared cache slot does not carry this frame's pixels into its
 * next use. The chart type decides whether the grid and candles arrive as textures or as plain
 * line vertices, and it also picks bitmap slots and colours. drawBarGroup calls GLES20 directly,
 * so these methods run on the thread that holds the GL context.
 */
package com.selnotix.cwealth.portfolio.graphics.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTheme;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.chart2.VertexBuilder;
import com.selnotix.cwealth.portfolio.graphics.shape.data.IndicatorGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemListBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.KLineRenderData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.shape.data.StringsLabel;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * 绘制和K线有关的图表分层
 *
 */
public class KLineDrawer extends ShapeDrawer {

    /**
     * Tag for the Logger2 debug traces in drawKLine and drawMarketAnnotationLabels.
     */
    private static final String TAG3 = KLineDrawer.class.getSimpleName();

    /**
     * 绘制K线图表的方法集
     */
    public void drawKLine(KLineRenderData data, boolean portrait, TrendChartParams params) {

        if ((params.getChartType() == TrendChartView.ChartType.DAY_K) || (params.getChartType() == TrendChartView.ChartType.WEEK_K) || (params.getChartType() == TrendChartView.ChartType.MONTH_K)) {
            if (data.getGridTextures().getVertices().length != 0) {
                drawLayer(data.getGridTextures());
            }
        } else {
            if (data.getGridVertices().getVertices().length != 0) {
                drawLines(data.getGridVertices(), CommonUtils.dipToPixels(App.getInstance(), 1F));
            }
        }

        // The area fill is drawn only for chart types without candles, and only when colour values
        // exist, because drawKLineSeries reads those values as interleaved x,y points.
        if ((!((params.getChartType() == TrendChartView.ChartType.DAY_K) || (params.getChartType() == TrendChartView.ChartType.WEEK_K) || (params.getChartType() == TrendChartView.ChartType.MONTH_K)))) {
            if (data.getColorValues() != null && data.getColorValues().length != 0) {
                drawKLineSeries(data, portrait, params);
            }
        }

        // Candle charts draw candles as a line strip from texture data. Other types draw them as
        // separate line segments, and only if candle vertices exist.
        if ((params.getChartType() == TrendChartView.ChartType.DAY_K) || (params.getChartType() == TrendChartView.ChartType.WEEK_K) || (params.getChartType() == TrendChartView.ChartType.MONTH_K)) {         // 如果是k线图表要特殊处理
            if (data.getCandleTextures().getVertices().length != 0) {
                drawLineStrip(data.getCandleTextures(), CommonUtils.dipToPixels(App.getInstance(), 1F));
            }
        } else {
            if (data.getCandleVertices() != null && data.getCandleVertices().getVertices().length > 0) {
                drawLines(data.getCandleVertices(), CommonUtils.dipToPixels(App.getInstance(), 1F));
            }
        }

        // Axis paths are drawn only when at least one primary path is present.
        if (data.getAxisPaths().getPrimaryPaths().size() != 0) {
            drawGrid(data.getAxisPaths());
        }

        // Unlike the neighbouring layers, this one is checked only for null, so an empty vertex
        // array still reaches drawLineStrip.
        if (data.getTextTextures() != null) {
            drawLineStrip(data.getTextTextures(), CommonUtils.dipToPixels(App.getInstance(), 1f));
        }

        if (data.getVolumeVertices().getVertices().length != 0) {
            drawLines(data.getVolumeVertices(), CommonUtils.dipToPixels(App.getInstance(), 1F));
        }

        if (data.getVolumeTextures().getVertices().length != 0) {
            drawLines(data.getVolumeTextures(), CommonUtils.dipToPixels(App.getInstance(), 1F));
        }

        if (data.getLineVertices().getVertices().length != 0) {
            drawLines(data.getLineVertices(), CommonUtils.dipToPixels(App.getInstance(), 1F));
        }

        if (data.getTimePaths() != null) {
            drawLayer(data.getTimePaths());
        }

        // The price legend appears only in landscape. data.isVisible() selects drawLegend's
        // layout: true lays the labels out left to right from x 0, and false right-aligns them.
        if (!portrait && data.getPriceLabels() != null && data.getPriceLabels().getLabels() != null) {
            drawSeriesPair(data.isVisible(), data.getPriceLabels());
        }

        // Volume labels are drawn in both orientations, and params chooses their bitmap slot and
        // colours.
        if (data.getVolumeLabels() != null && data.getVolumeLabels().getLabels() != null) {
            Logger2.debug(TAG3, "draw::marginMarketLabel = " + data.getVolumeLabels().toString());
            drawSeriesPairStyled(false, data.getVolumeLabels(), params);
        }

        // Inside the indicator group, the axis pair is drawn at 0.5dp, half the width of the other
        // lines. The secondary bar group follows. The primary lines come next and are skipped for
        // the margin, account and HUGUTONG types. The group style is drawn last in every case.
        if (data.getIndicatorGroup() != null) {
            IndicatorGroup group = data.getIndicatorGroup();
            if (group.getAxisPair().getVertices().length != 0) {
                drawLineStrip(group.getAxisPair(), CommonUtils.dipToPixels(App.getInstance(), 0.5F));
            }

            if (group.getSecondaryGroups() != null) {
                drawBarGroup(group.getSecondaryGroups());
            }

            if (!((params.getChartType() == TrendChartView.ChartType.MARGIN_MARKET) || (params.getChartType() == TrendChartView.ChartType.ACCOUNT) || (params.getChartType() == TrendChartView.ChartType.MARGIN_STOCK) || (params.getChartType() == TrendChartView.ChartType.HUGUTONG))) {
                if (group.getPrimaryLines() != null) {
                    drawTextWithColor(group.getPrimaryLines(), ComponentBitmapCache.getInstance().getBitmap(18), -14277082);
                }

            }
            drawGraph(group.getStyle());
        }

        // Price and volume overlay lines are drawn last, each with its own cached bitmap slot.
        if (data.getPriceLines() != null) {
            drawTextWithColor(data.getPriceLines(), ComponentBitmapCache.getInstance().getBitmap(103), -9981467);
        }

        if (data.getVolumeLines() != null) {
            drawTexturedLayer(data.getVolumeLines(), ComponentBitmapCache.getInstance().getBitmap(102));
        }


        // Logs the volume line object right after it is drawn.
        Logger2.debug(TAG3,"draw::kLineCanvasData.getmLoadingLabel = " + data.getVolumeLines());

    }

    /**
     * Fills the area under the series on a cached bitmap, then maps that bitmap onto the quad
     * given by data.getTextVertices(). If the comment below leaves the bitmap null, the method
     * returns before any Canvas or GL work.
     */
    private void drawKLineSeries(KLineRenderData data, boolean portrait, TrendChartParams params) {
        Bitmap bitmap;
        TrendChartView.ChartType chartType = params.getChartType();
        // The cached bitmap id depends on the chart type and orientation. For MARGIN_STOCK in
        // portrait, and for any type not listed, bitmap is null, and the fill is skipped.
        if ((chartType == TrendChartView.ChartType.MINUTES) ||
                (chartType == TrendChartView.ChartType.FIVEDAYS) ||
                (chartType == TrendChartView.ChartType.ONEMONTH) ||
                (chartType == TrendChartView.ChartType.THREEMONTH) ||
                (chartType == TrendChartView.ChartType.SIXMONTH) ||
                (chartType == TrendChartView.ChartType.ONEYEAR) ||
                (chartType == TrendChartView.ChartType.TWOYEAR) ||
                (chartType == TrendChartView.ChartType.FIVEYEAR)) {
            if (portrait) {
                bitmap = ComponentBitmapCache.getInstance().getBitmap(207);
            } else {
                bitmap = ComponentBitmapCache.getInstance().getBitmap(100);
            }
        }  else if ((chartType) == TrendChartView.ChartType.MARGIN_MARKET || (chartType == TrendChartView.ChartType.HUGUTONG)) {
            if (portrait) {
                bitmap = ComponentBitmapCache.getInstance().getBitmap(208);
            } else {
                bitmap = ComponentBitmapCache.getInstance().getBitmap(109);
            }
        } else if ((chartType) == TrendChartView.ChartType.ACCOUNT  || (chartType == TrendChartView.ChartType.TRADE_RECORD)) {
            if (portrait) {
                bitmap = ComponentBitmapCache.getInstance().getBitmap(209);
            } else {
                bitmap = ComponentBitmapCache.getInstance().getBitmap(210);
            }
        } else if ((chartType) == TrendChartView.ChartType.MARGIN_STOCK) {
            if (portrait) {
                bitmap = null;
            } else {
                bitmap = ComponentBitmapCache.getInstance().getBitmap(211);
            }
        } else {
            bitmap = null;
        }

        if (bitmap == null) {
            return;
        }

        // The Canvas writes straight into the cached bitmap's pixels, so the texture upload below
        // sees the filled area.
        Canvas canvas = new Canvas(bitmap);

        final Paint paint = new Paint();
        // isFirstLine is false here, so the whole series is filled as a single closed shape.
        drawAreaPath(canvas, paint, data.getColorValues(), false , params);

        /** 将位图数据绑定到纹理中 */
        final FloatBuffer verticesBuffer = allocateBuffer(data.getTextVertices().getVertices().length * 4);
        // The buffer is sized at four bytes per float. position(0) rewinds after put, because put
        // advances the position and a read from the end would find no data.
        verticesBuffer.put(data.getTextVertices().getVertices()).position(0);

        final FloatBuffer textureBuffer = allocateBuffer(data.getTextVertices().getTextures().length * 4);
        textureBuffer.put(data.getTextVertices().getTextures()).position(0);

        drawTextured(verticesBuffer, textureBuffer, bitmap);

        /** 清空 bitmap */
        bitmap.eraseColor(-1);
    }

    /**
     * areaVertices holds points as interleaved x,y pairs, so n points take 2n floats. The y of the
     * last float serves as the baseline the fill closes down to. An array of 0 or 1 values draws
     * nothing, and the canvas is not cleared either.
     */
    private void drawAreaPath(Canvas canvas, Paint paint, float[] areaVertices, boolean isFirstLine, TrendChartParams params) {
        if (areaVertices.length > 1) {
            // Paints the whole bitmap opaque white first, so pixels left from an earlier use of
            // the same cache slot never show through the fill.
            canvas.drawARGB(255, 255, 255, 255);
            paint.setAntiAlias(true);
            Path path = new Path();

            // This branch splits the fill into two shapes with different colours. The first covers
            // at most points 0 to 15 and closes at x 0. The second starts at point 15 (floats 30
            // and 31) and runs to the end.
            if(isFirstLine){
                Path market = new Path();
                market.lineTo(areaVertices[0], areaVertices[1]);
                int i = 1;
                // The loop stops at point 15, or at point n-3 if that comes first. Afterwards i is
                // one past the last point drawn, so i*2-2 below is that point's x. Example with 40
                // points: i runs from 1 to 15 and ends at 16, so float 30 gives the corner x.
                for(; i <= 15 && i < (areaVertices.length / 2 - 2); i++) {
                    market.lineTo(areaVertices[i * 2], areaVertices[i * 2 + 1]);
                }

                market.lineTo(areaVertices[i * 2 - 2], areaVertices[areaVertices.length- 1]);
                market.lineTo(0, areaVertices[areaVertices.length- 1]);
                market.close();
                paint.setColor(-2165505);
                paint.setStrokeWidth(1);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(market, paint);

                // The second shape is drawn only when there are more than 15 points.
                if((areaVertices.length / 2) > 15){
                    path.lineTo(areaVertices[30], areaVertices[31]);
                    i = 16;
                    for(; i < (areaVertices.length / 2 - 2); i++) {
                        path.lineTo(areaVertices[i * 2], areaVertices[i * 2 + 1]);
                    }
                    path.lineTo(areaVertices[(areaVertices.length / 2 - 2) * 2], areaVertices[areaVertices.length- 1]);
                    path.lineTo(areaVertices[30], areaVertices[areaVertices.length- 1]);
                    path.lineTo(areaVertices[30], areaVertices[31]);
                    path.close();
                    paint.setColor(-2134189075);
                    paint.setStrokeWidth(1);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path, paint);
                }
            }else {
                // Plots points 0 to n-3. It then drops to the baseline at point n-2's x, runs back
                // along the baseline to point 0's x, and returns to point 0. Example with 10
                // floats (n=5): p0, p1, p2, then (x3, y4), then (x0, y4), then p0.
                path.lineTo(areaVertices[0], areaVertices[1]);
                int i = 1;
                for(; i < (areaVertices.length / 2 - 2); i++) {
                    path.lineTo(areaVertices[i * 2], areaVertices[i * 2 + 1]);
                }
                // With 2 or 3 floats n is 1, and (n-2)*2 would be -2, an invalid index. The guard
                // skips that corner, and the shape closes straight along x0.
                if(areaVertices.length > 3) {
                    path.lineTo(areaVertices[(areaVertices.length / 2 - 2) * 2], areaVertices[areaVertices.length - 1]);
                }
                path.lineTo(areaVertices[0], areaVertices[areaVertices.length - 1]);
                path.lineTo(areaVertices[0], areaVertices[1]);

                path.close();

                // MARGIN_STOCK uses its own fill colour, and all other types share one.
                if (params.getChartType() == TrendChartView.ChartType.MARGIN_STOCK) {
                    paint.setColor(872401971);
                } else {
                    paint.setColor(-2134189075);
                }
                paint.setStrokeWidth(1);
                paint.setStyle(Paint.Style.FILL);

                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * Draws the price legend into cache slot 101, using the layout rect that ChartLayout gives for
     * the same id. The steps are: clear, paint with drawLegend, upload as a textured quad, then
     * erase.
     */
    private void drawSeriesPair(boolean portrait, StringsLabel seriesPair) {
        final Bitmap bitmap = ComponentBitmapCache.getInstance()
                .getBitmap(101);
        // The bitmap is cleared before painting because the cache slot may still hold an earlier
        // legend.
        bitmap.eraseColor(0);

        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        drawLegend(canvas, bitmap, paint,
                ChartLayout.getChartRect(101),
                seriesPair.getLabels(), portrait);

        final FloatBuffer verticesBuffer = allocateBuffer(seriesPair.getVertices().length * 4);
        verticesBuffer.put(seriesPair.getVertices()).position(0);

        final FloatBuffer textureBuffer = allocateBuffer(seriesPair.getTextures().length * 4);
        textureBuffer.put(seriesPair.getTextures()).position(0);

        drawTextured(verticesBuffer, textureBuffer, bitmap);

        bitmap.eraseColor(-1);
    }

    /**
     * Same flow as drawSeriesPair, but the labels come from drawMarketAnnotationLabels. Static
     * charts use cache slot 52 and others use 53. The layout rect is always rect 301.
     */
    private void drawSeriesPairStyled(boolean portrait, StringsLabel seriesPair, TrendChartParams params) {

        final Bitmap bitmap;

        if (params.isStaticChart()) {
            bitmap = ComponentBitmapCache.getInstance().getBitmap(52);
        } else {
            bitmap = ComponentBitmapCache.getInstance().getBitmap(53);
        }


        bitmap.eraseColor(0);

        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        drawMarketAnnotationLabels(canvas, bitmap, paint,
                ChartLayout.getChartRect(301),
                seriesPair.getLabels(), params);

        final FloatBuffer verticesBuffer = allocateBuffer(seriesPair.getVertices().length * 4);
        verticesBuffer.put(seriesPair.getVertices()).position(0);

        final FloatBuffer textureBuffer = allocateBuffer(seriesPair.getTextures().length * 4);
        textureBuffer.put(seriesPair.getTextures()).position(0);

        drawTextured(verticesBuffer, textureBuffer, bitmap);

        bitmap.eraseColor(-1);
    }

    /**
     * Paints the secondary bars, each coloured by its index through ChartTextUtils.getColor, then
     * draws their texts on the same canvas and uploads the result as one textured quad.
     */
    private void drawBarGroup(ItemListBuffers barGroup) {
        final List<LabelItem> labels = barGroup.getItems();
        final Bitmap bitmap = ComponentBitmapCache.getInstance().getBitmap(104);
        // The blend function uses GL_ONE for the source, which fits colour that already carries
        // its alpha, as Android bitmaps do. Blending is not disabled afterwards, so it stays on
        // for every later draw in drawKLine.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        final Canvas canvas = new Canvas(bitmap);
        bitmap.eraseColor(0);

        final Paint paint = new Paint();

        for (int i = 0; i < labels.size(); i++) {
            VertexBuilder.drawBar(canvas, bitmap, paint, labels.get(i), ChartTextUtils.getColor(i));
        }

        final FloatBuffer verticesBuffer = allocateBuffer(barGroup.getVertices().length * 4);
        final FloatBuffer textureBuffer = allocateBuffer(barGroup.getTextures().length * 4);

        // The texts are drawn after all bars, so they sit on top of them in the bitmap.
        ChartTextUtils.drawTexts(canvas, paint, labels);

        verticesBuffer.put(barGroup.getVertices()).position(0);
        textureBuffer.put(barGroup.getTextures()).position(0);

        drawTextured(verticesBuffer, textureBuffer, bitmap);

        bitmap.eraseColor(-1);
    }

    /**
     * 绘制图表顶部的数字标签
     */
    private void drawMarketAnnotationLabels(Canvas canvas, Bitmap bitmap, Paint paint, RectF labelRect, String[] labels, TrendChartParams param) {

        // Lays the labels out from right to left. Each label's text is right-aligned against the
        // current edge, followed by a colour swatch modifier to its left, then labelSpacing before
        // the next text. labels[0] must exist. Swatches span from h/5 to 4h/5 of the rect height h
        // and are 3h/5 wide, or 6h/5 when the chart is not static. Example with h=50: top 10,
        // bottom 40, width 30 or 60.
        float topRectHeight = 5;

        // modifier is twice MARGIN_SMALL, and the gap between labels is twice that again.
        float modifier = KLineConfig.MARGIN_SMALL * 2;

        float labelSpacing = modifier * 2;
        int size;

        // The text size comes from the rect and the theme's small size, and the baseline is set so
        // the text is centred vertically in the rect.
        size = ChartTextUtils.fitTextSizeToHeight(labelRect.width(), ChartTheme.textSizeSmall);
        float fontY = ChartTextUtils.getMidpoint(labelRect.height(), ChartTextUtils.getTextHalfHeight(size));

        Logger2.debug(TAG3,"drawMarketAnnotationLabels::rect.height / 2 = " + labelRect.height() / 2 + " fontY = " + fontY + " rect.height() = " + labelRect.height() + " textHeight = " + ChartTextUtils.getPaddedHalfHeight(size) + " textSize = " + size);

        paint.setAntiAlias(true);
        paint.setTextSize(size);

        int colors;
        // By default the first label touches the right edge. Only types other than the three
        // listed leave a margin of modifier there.
        float right = labelRect.width();

        if (param.getChartType() == TrendChartView.ChartType.MARGIN_MARKET) {
            colors = -10053121;
        } else if ((param.getChartType()) == TrendChartView.ChartType.MARGIN_STOCK) {
            colors = -13382554;
        } else if (param.getChartType() == TrendChartView.ChartType.ACCOUNT) {
            colors = -52429;
        } else {
            colors = -10053121;
            right = labelRect.width() - modifier;
        }
        // Subtracting the text width makes labels[0] end exactly at right.
        float left = right - ChartTextUtils.getTextWidth(labels[0], size);

        paint.setColor(colors);

        canvas.drawText(labels[0], left, fontY, paint);

        // The first swatch's right edge sits modifier to the left of the first text.
        right = left - modifier;

        paint.setColor(colors);

        float top = 0;
        float bottom = 0;
        if (param.isStaticChart()) {
            left = right - labelRect.height() / topRectHeight * 3;
            top = labelRect.height() / topRectHeight;
            bottom = 4 * (labelRect.height() / topRectHeight);
        } else {
            left = right - labelRect.height() / topRectHeight * 3 * 2;
            top = labelRect.height() / topRectHeight;
            bottom = 4 * (labelRect.height() / topRectHeight);
        }

        canvas.drawRect(right, top, left, bottom, paint);

        float textStart;

        // The second label ends labelSpacing left of the first swatch, with its own colour per
        // chart type. textStart records the new left edge for the third label.
        if (labels.length >= 2) {
            float textEnd = left - labelSpacing - ChartTextUtils.getTextWidth(labels[1], size);
            if (param.getChartType() == TrendChartView.ChartType.ACCOUNT) {
                colors = -10053121;
            } else if ((param.getChartType()) == TrendChartView.ChartType.MARGIN_STOCK) {
                colors = -52429;
            } else {
                colors = -52429;
            }
            paint.setColor(colors);

            canvas.drawText(labels[1], textEnd, fontY, paint);

            right = textEnd - modifier;

            paint.setColor(colors);

            float top1 = labelRect.height() / topRectHeight;
            float bottom1 = 4 * (labelRect.height() / topRectHeight);

            if (param.isStaticChart()) {
                textStart = right - labelRect.height() / topRectHeight * 3;
            } else {
                textStart = right - labelRect.height() / topRectHeight * 3 * 2;
            }

            canvas.drawRect(right, top1, textStart, bottom1, paint);

        } else {
            // With only one label, textStart becomes 0. The later blocks also need at least three
            // labels, so none of them read it.
            textStart = 0;
        }

        // The third and fourth labels repeat the same step, moving further left from textStart.
        if (labels.length >= 3) {
            float textEnd = textStart - labelSpacing - ChartTextUtils.getTextWidth(labels[2], size);
            if (param.getChartType() == TrendChartView.ChartType.ACCOUNT) {
                colors = -10053121;
            } else if ((param.getChartType()) == TrendChartView.ChartType.MARGIN_STOCK) {
                colors = -10053121;
            } else {
                colors = -52429;
            }
            paint.setColor(colors);

            canvas.drawText(labels[2], textEnd, fontY, paint);

            right = textEnd - modifier;

            paint.setColor(colors);
            float top2 = labelRect.height() / topRectHeight;
            float bottom2 = 4 * (labelRect.height() / topRectHeight);

            if (param.isStaticChart()) {
                textStart = right - labelRect.height() / topRectHeight * 3;
            } else {
                textStart = right - labelRect.height() / topRectHeight * 3 * 2;
            }

            canvas.drawRect(right, top2, textStart, bottom2, paint);
        } else {
            textStart = 0;
        }

        if (labels.length >= 4) {
            float textEnd = textStart - labelSpacing - ChartTextUtils.getTextWidth(labels[3], size);
            if (param.getChartType() == TrendChartView.ChartType.ACCOUNT) {
                colors = -10053121;
            } else if ((param.getChartType()) == TrendChartView.ChartType.MARGIN_STOCK) {
                colors = -13261;
            } else {
                colors = -52429;
            }
            paint.setColor(colors);

            canvas.drawText(labels[3], textEnd, fontY, paint);

            right = textEnd - modifier;

            paint.setColor(colors);

            float top2 = labelRect.height() / topRectHeight;
            float bottom2 = 4 * (labelRect.height() / topRectHeight);
            if (param.isStaticChart()) {
                textStart = right - labelRect.height() / topRectHeight * 3;
            } else {
                textStart = right - labelRect.height() / topRectHeight * 3 * 2;
            }

            canvas.drawRect(right, top2, textStart, bottom2, paint);
        }
    }

    /**
     * Draws three coloured dots, each paired with a text. labels must hold at least three entries.
     * The dot radius is MARGIN_SMALL (m) and labelGap is 4m.
     */
    private void drawLegend(Canvas canvas, Bitmap bitmap, Paint paint, RectF rect,
                            String[] labels, boolean portrait) {
        final float modifier = KLineConfig.MARGIN_SMALL;
        final float legendSize = modifier;

        float left;
        final int size;
        final float labelGap = modifier * 4;
        int colors;
        final float centerY = rect.height() / 2;
        final float fontY;

        final float halfFontHeight;

        halfFontHeight = ChartTextUtils.getPaddedHalfHeight(
                ChartTheme.textSizeSmall);
        size = ChartTheme.textSizeSmall;

        // fontY centres the text vertically in rect using the padded half height of the small
        // theme text size.
        fontY = ChartTextUtils.getMidpoint(rect.height(), halfFontHeight);

        paint.setAntiAlias(true);
        paint.setTextSize(size);

        // Portrait layout runs left to right from x 0. A backing rect as wide as the three texts
        // plus nine gaps is painted first. Each dot is centred one gap after the current x, and
        // its text starts 1.5 gaps after that x. Example: the first dot is at 4m and its text
        // starts at 6m.
        if (portrait) {
            left = 0;
            float labelsTotalWidth = ChartTextUtils.getTextWidth(labels[0], size)
                    + ChartTextUtils.getTextWidth(labels[1], size) +
                    ChartTextUtils.getTextWidth(labels[2], size) +
                    9 * labelGap;

            colors = 16777215;

            paint.setColor(colors);
            canvas.drawRect(0, 0, labelsTotalWidth, bitmap.getHeight(), paint);

            colors = -16745729;

            paint.setColor(colors);
            canvas.drawCircle(left + labelGap, centerY, legendSize, paint);
            left += labelGap + labelGap / 2;

            colors = -11908534;

            paint.setColor(colors);
            canvas.drawText(labels[0], left, fontY, paint);
            left += ChartTextUtils.getTextWidth(labels[0], size);

            colors = -13261;

            paint.setColor(colors);
            canvas.drawCircle(left + labelGap, centerY, legendSize, paint);
            left += labelGap + labelGap / 2;

            colors = -11908534;

            paint.setColor(colors);
            canvas.drawText(labels[1], left, fontY, paint);
            left += ChartTextUtils.getTextWidth(labels[1], size);

            colors = -2621185;

            paint.setColor(colors);
            canvas.drawCircle(left + labelGap, centerY, legendSize, paint);
            left += labelGap + labelGap / 2;

            colors = -11908534;

            paint.setColor(colors);
            canvas.drawText(labels[2], left, fontY, paint);
            left += ChartTextUtils.getTextWidth(labels[2], size);
        } else {

            // Landscape layout is right-aligned. A backing rect is painted from a left edge
            // computed from the gaps, the dot size and the label widths out to the bitmap's right
            // edge. The layout then walks leftwards.
            left = rect.width() - 9 * labelGap - legendSize - ChartTextUtils
                    .getTextWidth(labels[2], size) - ChartTextUtils.getTextWidth(labels[2], size) -
                    ChartTextUtils.getTextWidth(labels[0], size);

            colors = 16777215;

            paint.setColor(colors);
            canvas.drawRect(left, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            // labels[2] ends one gap before the rect's right edge. Each dot sits half a gap to the
            // left of the text that follows it. The next text then ends a further gap to the left.
            left = rect.width() - labelGap - ChartTextUtils.getTextWidth(labels[2], size);

            colors = -11908534;

            paint.setColor(colors);
            canvas.drawText(labels[2], left, fontY, paint);
            left -= labelGap / 2;

            colors = -2621185;

            paint.setColor(colors);
            canvas.drawCircle(left, centerY, legendSize, paint);

            left -= labelGap + ChartTextUtils.getTextWidth(labels[1], size);

            colors = -11908534;

            paint.setColor(colors);
            canvas.drawText(labels[1], left, fontY, paint);
            left -= labelGap / 2;

            colors = -13261;

            paint.setColor(colors);
            canvas.drawCircle(left, centerY, legendSize, paint);

            left -= labelGap + ChartTextUtils.getTextWidth(labels[0], size);

            colors = -11908534;

            paint.setColor(colors);
            canvas.drawText(labels[0], left, fontY, paint);
            left -= labelGap / 2;

            colors = -16745729;

            paint.setColor(colors);
            canvas.drawCircle(left, centerY, legendSize, paint);

            left -= legendSize;
        }
    }
}
