/*
 * Updates and draws one BitmapItem built for a fixed rectangle. The constructor reloads the shader
 * program and has LoadingDataParser build the item from the bounds and mode. load and failLoad
 * each let the parser update that same item before TrendLayerDrawer draws it.
 */
package com.selnotix.cwealth.portfolio.graphics.handler;

import com.selnotix.cwealth.portfolio.data.parser.LoadingDataParser;
import com.selnotix.cwealth.portfolio.graphics.chart.TrendLayerDrawer;
import com.selnotix.cwealth.portfolio.graphics.chart2.ShaderProgram;
import com.selnotix.cwealth.portfolio.graphics.shape.data.BitmapItem;

public class LoadingChartController {
    private final LoadingDataParser loadingParser = new LoadingDataParser();
    private final BitmapItem loadingData;
    private final TrendLayerDrawer overlayPainter;
    private final boolean isStatic;

    /**
     * isStatic is fixed here and passed to every later parser and draw call.
     */
    public LoadingChartController(
            final float left, final float top, final float right, final float bottom,
            final boolean isStatic) {

        ShaderProgram.reloadProgram();
        this.isStatic = isStatic;
        loadingData = loadingParser.parseData(left, top, right, bottom, this.isStatic);

        overlayPainter = new TrendLayerDrawer();
    }

    public void load() {
        loadingParser.onLoad(loadingData, isStatic);
        overlayPainter.drawTrendLayer(loadingData, isStatic);
    }

    public void failLoad() {
        loadingParser.onFailed(loadingData, isStatic);
        overlayPainter.drawTrendLayer(loadingData, isStatic);
    }

}
