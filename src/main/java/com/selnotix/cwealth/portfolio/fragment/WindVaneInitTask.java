/*
 * Deferred task posted when the wind-vane chart type switches. It sets the static point count for
 * the new type and asks pvdMgr to initialise candle data with the fragment's code, exchange,
 * derivative and status fields.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;

class WindVaneInitTask implements java.lang.Runnable {
    final WindVaneChartListener owner;
    final ChartType chartType;

    WindVaneInitTask(WindVaneChartListener owner, ChartType chartType) {
        this.owner = owner;
        this.chartType = chartType;
    }

    @Override
    public void run() {
        // Each handled type fixes its own values: HUGUTONG uses 12 and 71 points, ACCOUNT uses 9
        // and 31, and MARGIN_MARKET uses 8 and 71. Other types leave the point count and data
        // untouched.
        switch (chartType) {
            case HUGUTONG: // 沪股通
                // The static pointCount is written first, so the same value is passed to
                // initKCandle and seen by every WindVaneFragment.
                WindVaneFragment.pointCount = 71;
                owner.fragment.pvdMgr.initKCandle(owner.fragment.code, owner.fragment.exchangeCode,
                        owner.fragment.derivativeType, owner.fragment.statusType,
                        12, WindVaneFragment.pointCount,
                        KLineConfig.getDayCount(chartType), false);
                break;
            case ACCOUNT:
                WindVaneFragment.pointCount = 31;
                owner.fragment.pvdMgr.initKCandle(owner.fragment.code, owner.fragment.exchangeCode,
                        owner.fragment.derivativeType, owner.fragment.statusType,
                        9, WindVaneFragment.pointCount, KLineConfig.getDayCount(chartType), false);
                break;
            case MARGIN_MARKET://  融资融券
                WindVaneFragment.pointCount = 71;
                owner.fragment.pvdMgr.initKCandle(owner.fragment.code, owner.fragment.exchangeCode,
                        owner.fragment.derivativeType, owner.fragment.statusType,
                        8, WindVaneFragment.pointCount, KLineConfig.getDayCount(chartType), false);
                break;
        }
    }

}
