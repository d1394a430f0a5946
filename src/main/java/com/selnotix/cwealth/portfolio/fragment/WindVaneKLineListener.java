/*
 * Feeds candle and minute results from the data layer into the wind-vane fragment's chartView.
 * Candle results from the network, the cache and memory are applied only when chartView is a
 * TrendChartPanel, each through its own loading call. Minute results are loaded or refreshed
 * without that check. The start, index and most minute-phase callbacks are empty.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.data.klinedata.IKLineDrawListener;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineCandleEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineMinuteEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.data.klinedata.TimeLine;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartPanel;
import com.selnotix.cwealth.util.Logger2;

public class WindVaneKLineListener implements IKLineDrawListener {
    final WindVaneFragment fragment;

    public WindVaneKLineListener(WindVaneFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCandlePVDNetStart() {

    }

    @Override
    public void onCandlePVDNetEnd(KLineCandleEntity entity, int errorCode, int itemCount, int dayCount, boolean hasData,
                                  boolean isFromCache) {
        Logger2.info(WindVaneFragment.LOG_TAG, "onCandlePVDNetEnd::isFromCache = " + isFromCache + " aErrrno = " + errorCode);
        // The error code chooses the action: 0 or 3 with an entity loads it as cache data, 2
        // starts the chart, 1 refreshes only if hasData is true, and any other code does nothing.
        if (fragment.chartView instanceof TrendChartPanel) {
            if (errorCode == 0 && entity != null) {
                fragment.chartView.loadCacheData(entity, itemCount, dayCount, isFromCache);
            } else if (errorCode == 2) {
                ((TrendChartPanel) fragment.chartView).startChart();
            } else if (errorCode == 3 && entity != null) {
                fragment.chartView.loadCacheData(entity, itemCount, dayCount, isFromCache);
            } else if (errorCode == 1 && hasData) {
                fragment.chartView.refresh();
            }
        }
    }

    @Override
    public void onCandlePVDCacheStart() {

    }

    @Override
    public void onCandlePVDCacheEnd(KLineCandleEntity entity, int errorCode, int itemCount, int dayCount) {
        // A null entity from the cache is ignored, and chartView is not touched.
        if (entity != null && fragment.chartView instanceof TrendChartPanel) {
            fragment.chartView.loadData(entity, itemCount, dayCount);
        }
    }

    @Override
    public void onCandlePVDMemStart() {

    }

    @Override
    public void onCandlePVDMemEnd(KLineCandleEntity entity, int errorCode, int itemCount) {
        // Memory results replace the panel's entity through updateEntity rather than a full load.
        if (entity != null && fragment.chartView instanceof TrendChartPanel) {
            ((TrendChartPanel) fragment.chartView).updateEntity(entity);
        }
    }

    @Override
    public void onCandleIndexComplete(Mash mash, int aErrrno) {

    }

    @Override
    public void onMinutePVDNetStart() {

    }

    @Override
    public void onMinutePVDNetEnd() {

    }

    @Override
    public void onMinutePVDCacheStart() {

    }

    @Override
    public void onMinutePVDCacheEnd() {

    }

    @Override
    public void onMinutePVDComplete(KLineMinuteEntity entity, int errorCode, int itemCount, boolean hasData, boolean isFromCache,
                                    String stockCode, String stockName) {
        // Unlike the candle callbacks, this path calls chartView without checking that it is a
        // TrendChartPanel; minute data loads with zero item and day counts.
        if (errorCode == 0 && entity != null) {
            // Because of short-circuiting, getKLineArray is read only when hasData is false. With
            // hasData false and an empty array, nothing is loaded.
            if (hasData || entity.getKLineArray().size() != 0) // 先判hasData,再判数据条数
                fragment.chartView.loadData(entity, 0, 0);
        } else if (errorCode == 2) {
            if (hasData)
                fragment.chartView.refresh();
        }
    }

    @Override
    public void onMinuteIndexComplete(TimeLine lineArray, int aErrrno) {
    }

}
