/*
 * Base for ShapeDrawer renderers typed by a RenderBase subtype. It adds one shared step: drawing a
 * batch of text items as background, textured from the bitmap in cache slot 20.
 */
package com.selnotix.cwealth.portfolio.graphics.handler;

import com.selnotix.cwealth.portfolio.graphics.chart.ShapeDrawer;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemListBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.RenderBase;

public abstract class DataChartRenderer<Data extends RenderBase> extends ShapeDrawer {

    protected void drawBackground(final ItemListBuffers primariesData) {

        drawTextBatch(primariesData, ComponentBitmapCache.getInstance().getBitmap(20));
    }


}
