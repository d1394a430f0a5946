/*
 * Renders one chart layer by handing a BitmapItem's item, vertex and texture-coordinate arrays and
 * bitmap to the inherited drawTexturedItem.
 */
package com.selnotix.cwealth.portfolio.graphics.chart;

import com.selnotix.cwealth.portfolio.graphics.shape.data.BitmapItem;

/**
 * 绘制图表的图层
 */
public class TrendLayerDrawer extends ShapeDrawer {

    /**
     * 绘制图表的图层
     */
    public void drawTrendLayer(BitmapItem data, boolean portrait) {
        drawTexturedItem(data.getItem(), data.getVertices(), data.getTextures(), data.getBitmap());
    }

}
