/*
 * Draws a PrimaryShape's primary and secondary circle layers and its grid paths, skipping any that
 * are null. When the indicator group and its primary groups exist, it then draws those groups as a
 * background text batch through the inherited routine.
 */
package com.selnotix.cwealth.portfolio.graphics.painter.panel;

import com.selnotix.cwealth.portfolio.graphics.handler.DataChartRenderer;
import com.selnotix.cwealth.portfolio.graphics.shape.data.IndicatorGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PrimaryShape;

public class CandleChartRenderer extends DataChartRenderer<PrimaryShape> {

    /**
     * indicatorGroup may be null, and isStatic is not used here.
     */
    public void drawCandles(final PrimaryShape canvas, IndicatorGroup indicatorGroup, final boolean isStatic) {

        this.drawCandleData(canvas);

        if (indicatorGroup != null && indicatorGroup.getPrimaryGroups() != null) {
            drawBackground(indicatorGroup.getPrimaryGroups());
        }

    }


    public void drawCandleData(final PrimaryShape canvas) {
        if (canvas.getPrimary() != null) {
            drawCircle(canvas.getPrimary());
        }

        if (canvas.getSecondary() != null) {
            drawCircle(canvas.getSecondary());
        }

        if (canvas.getPaths() != null) {
            drawGrid(canvas.getPaths());
        }
    }


}
