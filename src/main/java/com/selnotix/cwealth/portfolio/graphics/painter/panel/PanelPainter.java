/*
 * Draws the first and then the second graph of a TexturePair through the inherited drawGraph,
 * skipping either one that is null.
 */
package com.selnotix.cwealth.portfolio.graphics.painter.panel;

import com.selnotix.cwealth.portfolio.graphics.chart.ShapeDrawer;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TexturePair;

public class PanelPainter extends ShapeDrawer {

    public void drawIndicators(final TexturePair canvas) {
        if (canvas.getFirst() != null) {
            drawGraph(canvas.getFirst());
        }

        if (canvas.getSecond() != null) {
            drawGraph(canvas.getSecond());
        }
    }
}
