/*
 * Draws a layer's content onto a target bitmap, using the ShapeDrawer text-batch path when a new
 * texture is needed and the label path otherwise.
 */
package com.selnotix.cwealth.portfolio.graphics.gl;

import android.graphics.Bitmap;

import com.selnotix.cwealth.portfolio.graphics.chart.ShapeDrawer;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LayerWrapper;

public class BitmapDrawer extends ShapeDrawer {
    public void drawComponent(LayerWrapper layerWrapper, Bitmap target, boolean needNewTexture) {
        if (needNewTexture) {
            drawTextBatch(layerWrapper.getLayer(), target);
        }
        else {
            drawLabels(layerWrapper.getLayer(), target);
        }
    }
}
