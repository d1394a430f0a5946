/*
 * Renders one minute-chart frame from a MinuteRenderData through the inherited ShapeDrawer
 * primitives. drawMinutes merges the per-segment price paths into two flat arrays for a single
 * triangle-strip call. It then draws the volume lines, grid, shaded price area and data series,
 * each only when its data is present. The shaded area is painted with android.graphics onto a
 * cached bitmap chosen by isStatic, used as the texture for the price layer, then erased to white
 * so the shared bitmap starts blank the next time.
 */
package com.selnotix.cwealth.portfolio.graphics.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.shape.data.MinuteRenderData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.SeriesData;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;

import java.nio.FloatBuffer;

public class MinutesChartRenderer extends ShapeDrawer {

    private final String TAG4 = MinutesChartRenderer.class.getSimpleName();

    public void drawMinutes(final MinuteRenderData minutesCanvasData, final boolean isStatic) {

        //Realtime Trend Lines
        {
            // The first pass only sums lengths, so both merged arrays can be allocated at their
            // exact size. The secondary list is read with the primary list's indices, so it needs
            // at least as many entries as the primary list.
            int nPathCount = 0;
            int nVertexCount = 0;
            for (int i = 0; i < minutesCanvasData.getPricePaths().getPrimaryPaths().size(); i++) {
                Logger2.debug(TAG4, "draw::i = " + i);
                nPathCount += minutesCanvasData.getPricePaths().getPrimaryPaths().get(i).length;
                nVertexCount += minutesCanvasData.getPricePaths().getSecondaryPaths().get(i).length;
            }

            float[] paths = new float[nPathCount];
            float[] vertices = new float[nVertexCount];
            // The second pass appends each segment at the running offset. For primary lengths 4
            // and 6 the array holds 10 floats, and the second segment starts at index 4.
            int nPathIndex = 0;
            int nVertexIndex = 0;
            for (int i = 0; i < minutesCanvasData.getPricePaths().getPrimaryPaths().size(); i++) {
                final float[] vPath = minutesCanvasData.getPricePaths().getPrimaryPaths().get(i);
                System.arraycopy(vPath, 0, paths, nPathIndex, vPath.length);
                nPathIndex += vPath.length;

                final float[] vVertex = minutesCanvasData.getPricePaths().getSecondaryPaths().get(i);
                System.arraycopy(vVertex, 0, vertices, nVertexIndex, vVertex.length);
                nVertexIndex += vVertex.length;
            }

            drawTriangleStrip(paths, vertices, DensityUtil.dip2px(App.getInstance(), 1));
        }

        //draw the volume if it's available
        if (minutesCanvasData.getVolumeLayer().getVertices().length != 0) {
            drawLines(minutesCanvasData.getVolumeLayer(), DensityUtil.dip2px(App.getInstance(), 1));
        }

        Logger2.debug(TAG4, "minutesCanvasData.getmGrids().getmVertices().size() = " + minutesCanvasData.getExtraPaths().getPrimaryPaths().size());
        //draw the grids
        if (minutesCanvasData.getExtraPaths().getPrimaryPaths().size() != 0) {
            drawGrid(minutesCanvasData.getExtraPaths());
        }


        //draw the minutes area
        if (minutesCanvasData.getTimes() != null && minutesCanvasData.getTimes().length != 0) {
            drawBufferLayer(minutesCanvasData, isStatic);
        }

        //draw data series
        if (minutesCanvasData.getSeries() != null) {
            final SeriesData dataSeries = minutesCanvasData.getSeries();
            if (dataSeries.getLayerPair().getVertices().length != 0) {
                drawLines(dataSeries.getLayerPair(), DensityUtil.dip2px(App.getInstance(), 0.5f));
            }
            if (dataSeries.getPrimary() != null) {
                drawTextWithColor(dataSeries.getPrimary(), ComponentBitmapCache.getInstance().
                        getBitmap(201), 0xFF262626);
            }
            if (dataSeries.getSecondary() != null) {
                drawTextWithColor(dataSeries.getSecondary(), ComponentBitmapCache.getInstance().
                        getBitmap(202), 0xFF262626);
            }
            drawGraph(dataSeries.getStyle());
        }
    }

    /**
     * Paints the shaded area onto cache slot 16 in static mode or slot 17 otherwise, then maps
     * that bitmap onto the price layer. The layer's vertices fill the first buffer and its
     * textures the second, and position(0) rewinds each buffer so it is read from the start.
     * Erasing to white afterwards leaves the shared cached bitmap blank for its next use.
     */
    private void drawBufferLayer(final MinuteRenderData minutesCanvasData, final boolean isStatic) {
        Bitmap bitmap;
        if (isStatic) {
            bitmap = ComponentBitmapCache.getInstance().getBitmap(16);
        } else {
            bitmap = ComponentBitmapCache.getInstance().getBitmap(17);
        }
        drawAreaPath(new Canvas(bitmap), new Paint(),
                minutesCanvasData.getTimes(),
                minutesCanvasData.isVisible());
        final FloatBuffer vTexCoord = allocateBuffer(minutesCanvasData.getPriceLayer().getVertices().length * 4);
        vTexCoord.put(minutesCanvasData.getPriceLayer().getVertices()).position(0);

        final FloatBuffer triangleVerticesData = allocateBuffer(minutesCanvasData.getPriceLayer().getTextures().length * 4);
        triangleVerticesData.put(minutesCanvasData.getPriceLayer().getTextures()).position(0);
        drawTextured(vTexCoord, triangleVerticesData, bitmap);
        bitmap.eraseColor(Color.WHITE);
    }

    /**
     * times holds interleaved x,y pairs, and its last value is the baseline y for every fill. The
     * canvas is first filled opaque white so earlier content does not show through. No moveTo
     * precedes the first lineTo, so each contour starts at (0,0).
     */
    private void drawAreaPath(final Canvas canvas, final Paint paint, final float[] times, final boolean isVisible) {
        if (times.length <= 1) {
            return;
        }
        canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);
        paint.setAntiAlias(true);

        // With 20 pairs (40 values), the first fill runs through pairs 0 to 15, drops to the
        // baseline at pair 15's x, goes back to x = 0 and closes. The translucent second fill
        // starts at pair 15, runs through pairs 16 and 17, drops at pair 18's x and returns along
        // the baseline to pair 15's x.
        if (isVisible) {

            // the first 16 points are filled in one color, the remaining ones in another
            final Path area = new Path();
            area.lineTo(times[0], times[1]);

            int i;
            // The loop stops at pair 15 or at the third-last pair, whichever comes first. It
            // leaves i one past the last pair drawn, so i * 2 - 2 is that pair's x.
            for (i = 1; i <= 15 && i < times.length / 2 - 2; i++) {
                area.lineTo(times[i * 2], times[i * 2 + 1]);
            }

            area.lineTo(times[i * 2 - 2], times[times.length - 1]);
            area.lineTo(0, times[times.length - 1]);
            area.close();

            paint.setColor(0xFFDEF4FF);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(area, paint);

            if (times.length / 2 > 15) {
                area.reset();
                area.lineTo(times[30], times[31]);
                for (i = 16; i < times.length / 2 - 2; i++) {
                    area.lineTo(times[i * 2], times[i * 2 + 1]);
                }
                area.lineTo(times[(times.length / 2 - 2) * 2], times[times.length - 1]);
                area.lineTo(times[30], times[times.length - 1]);
                area.lineTo(times[30], times[31]);

                area.close();

                paint.setColor(0x80CADBED);
                paint.setStrokeWidth(1);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(area, paint);
            }
        } else {
            // Hidden mode draws one translucent fill from pair 0 through the third-last pair. When
            // there are at least four values it drops to the baseline at the second-last pair's x,
            // then returns along the baseline to pair 0's x.
            final Path area = new Path();

            area.lineTo(times[0], times[1]);

            int i;
            for (i = 1; i < times.length / 2 - 2; i++) {
                area.lineTo(times[i * 2], times[i * 2 + 1]);
            }
            if (times.length > 3) {
                area.lineTo(times[(times.length / 2 - 2) * 2], times[times.length - 1]);
            }

            area.lineTo(times[0], times[times.length - 1]);

            area.lineTo(times[0], times[1]);

            area.close();

            paint.setColor(0x80CADBED);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(area, paint);
        }

    }
}
