/*
 * Deferred task posted by TradeRecordChartListener when the chart type switches. For the
 * trade-record chart it resets the shared point count and starts candle loading through pvdMgr.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

class KCandleInitTask implements java.lang.Runnable {
    final TradeRecordChartListener owner;
    final ChartType chartType;

    KCandleInitTask(TradeRecordChartListener owner, ChartType chartType) {
        this.owner = owner;
        this.chartType = chartType;
    }

    @Override
    public void run() {
        // Only TRADE_RECORD is handled; any other chart type falls through the switch and loads
        // nothing.
        switch (chartType) {
            case TRADE_RECORD:
                Logger2.debug(TradeRecordFragment.LOG_TAG, "tnt__bb__ TrendChartListener initData --- ");
                // pointCount is static, so setting it to 26 affects every TradeRecordFragment
                // before the value is passed on.
                TradeRecordFragment.pointCount = 26;
                owner.fragment.pvdMgr.initKCandle(owner.fragment.code, owner.fragment.exchangeCode,
                        owner.fragment.derivativeType, owner.fragment.statusType,
                        11, TradeRecordFragment.pointCount, KLineConfig.getDayCount(chartType), false);
                break;
        }
    }

}
