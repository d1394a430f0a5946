/*
 * Declares the operations a chart handler supplies: parsing a candle entity with chart parameters,
 * drawing the parsed result in static or non-static mode, and adding or removing held data at a
 * touch position.
 */
package com.selnotix.cwealth.portfolio.graphics.handler;

import com.selnotix.cwealth.portfolio.data.klinedata.KLineBaseEntity;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;

public abstract class ChartDataHandler {


    public abstract boolean draw(final boolean isStatic);

    public abstract void parseData(final KLineBaseEntity<?> data, final TrendChartParams params);

    public abstract boolean hold(final KLineBaseEntity<?> dataChunk, final int nTouchPosition, final float fTouchY);

    public abstract boolean unhold(final KLineBaseEntity<?> dataChunk);

}
