/*
 * Routes kline candle data events from network, cache and memory loads into the trade record
 * fragment's chart. Each handler acts only when the chart view is a TrendChartPanel; network
 * results load data, restart the chart or refresh it by error code. Start events, index results
 * and all minute-data callbacks are ignored.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.data.klinedata.IKLineDrawListener;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineCandleEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineMinuteEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.data.klinedata.TimeLine;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartPanel;
import com.selnotix.cwealth.util.Logger2;

public class TradeRecordKLineListener implements IKLineDrawListener {
    final TradeRecordFragment fragment;

    public TradeRecordKLineListener(TradeRecordFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCandlePVDNetStart() {

    }

    @Override
    public void onCandlePVDNetEnd(KLineCandleEntity entity, int errorCode, int startPos, int endPos, boolean isRefresh, boolean hasMore) {
        Logger2.debug(TradeRecordFragment.LOG_TAG, "tnt__bb__ onCandlePVDNetEnd --- ");
        // Any other chart view type leaves the network result unused.
        if (fragment.chartView instanceof TrendChartPanel) {
            // Code 0 with null data does not load; it falls through to the final refresh branch.
            if (errorCode == 0 && entity != null) {
                fragment.chartView.loadCacheData(entity, startPos, endPos, hasMore);
            } else if (errorCode == 2) {
                ((TrendChartPanel) fragment.chartView).startChart();
            } else if (errorCode == 3 && entity != null) {
                // Code 3 with data is handled the same as code 0; code 3 without data also ends in
                // refresh.
                fragment.chartView.loadCacheData(entity, startPos, endPos, hasMore);
            } else if (errorCode == 1) {
                // Code 1 and any code not handled above refresh the chart without new data.
                fragment.chartView.refresh();
            } else {
                fragment.chartView.refresh();
            }
        }
    }


    @Override
    public void onCandlePVDCacheStart() {

    }

    @Override
    public void onCandlePVDCacheEnd(KLineCandleEntity entity, int errorCode, int startPos, int endPos) {
        // Cache results use loadData rather than loadCacheData, and the error code is not checked.
        if (entity != null && fragment.chartView instanceof TrendChartPanel) {
            Logger2.debug(TradeRecordFragment.LOG_TAG, "tnt__bb__ onCandlePVDCacheEnd --- ");
            fragment.chartView.loadData(entity, startPos, endPos);
        }
    }

    @Override
    public void onCandlePVDMemStart() {

    }

    @Override
    public void onCandlePVDMemEnd(KLineCandleEntity entity, int errorCode, int args) {
        // Memory results replace the panel's entity through updateEntity; errorCode and args are
        // not used.
        if (entity != null && fragment.chartView instanceof TrendChartPanel) {
            Logger2.debug(TradeRecordFragment.LOG_TAG, "tnt__bb__ onCandlePVDMemEnd --- ");
            ((TrendChartPanel) fragment.chartView).updateEntity(entity);
        }
    }

    @Override
    public void onCandleIndexComplete(Mash mash, int args) {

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

    /**
     * Minute data is not drawn by this listener, so completed minute loads change nothing.
     */
    @Override
    public void onMinutePVDComplete(KLineMinuteEntity entity, int errorCode, int startPos, boolean isRefresh, boolean hasMore, String uniqKey, String prdType) {

    }

    @Override
    public void onMinuteIndexComplete(TimeLine line, int args) {

    }
}
