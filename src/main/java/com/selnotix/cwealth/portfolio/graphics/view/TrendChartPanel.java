/*
 * Chart data source that hosts a TrendChartView for candle-style trend data inside a given
 * container. The constructor turns indicators off for four chart types. clear() then builds the
 * view with a fixed count of 20 and that indicator flag, and adds it so that it fills the
 * container. Later calls pass data, cached data, appended entities and the no-more-data signal
 * straight to that view, so clear() must come first.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnotix.cwealth.portfolio.data.klinedata.KLineBaseEntity;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

public class TrendChartPanel extends ChartDataSource {
    private static final String TAG = TrendChartPanel.class.getSimpleName();

    /**
     * Defaults to true; only the four types checked in the constructor turn it off.
     */
    private boolean showIndicators = true;

    private final LayoutInflater inflater;
    private final Context context;
    private final ChartType chartType;
    private final ChartEventListener listener;
    private final ViewGroup container;
    private TrendChartView chartView;
    private final StockExchangeType exchangeType;
    private final int dataIndex;
    private boolean allowZoom;
    private boolean allowDrag;

    public TrendChartPanel(Context context, ViewGroup container, ChartType chartType, StockExchangeType exchangeType, ChartEventListener listener, int dataIndex,
                           boolean allowZoom, boolean allowDrag) {
        super();
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.chartType = chartType;
        // Example: ACCOUNT sets showIndicators to false, while DAY_K leaves it true.
        if (this.chartType == ChartType.MARGIN_MARKET
                || this.chartType == ChartType.ACCOUNT
                || this.chartType == ChartType.MARGIN_STOCK
                || this.chartType == ChartType.HUGUTONG) {
            showIndicators = false;
        }
        this.exchangeType = exchangeType;
        this.listener = listener;
        this.container = container;
        this.dataIndex = dataIndex;
        this.allowZoom = allowZoom;
        this.allowDrag = allowDrag;
    }

    @Override
    public void loadData(KLineBaseEntity<?> entity, int currentDays, int type) {
        // Passes every entity type through, unlike MinuteChartPanel, which keeps only minute
        // entities.
        chartView.setData(entity, currentDays, type);
    }

    @Override
    public void loadCacheData(KLineBaseEntity<?> entity, int currentDays, int type, boolean isRefresh) {
        chartView.setDataFromCache(entity, currentDays, type, isRefresh);
    }

    @Override
    public void clear() {
        // 20 is passed where MinuteChartPanel uses KLineConfig.getPointCount. Errors are only
        // logged: a failed constructor leaves chartView unchanged, and a failed addView leaves it
        // set to a view that was never attached.
        try {
            chartView = new TrendChartView(context, chartType,
                    exchangeType, listener, 20, showIndicators, allowZoom, allowDrag,
                    dataIndex);
            container.addView(chartView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            Logger2.error(TAG, "initChart error: " + e.getMessage());
        }
    }

    /**
     * startChart forwards onNoMoreData and does no null check, so clear() must have created the
     * view.
     */
    public void startChart() {
        chartView.onNoMoreData();
    }

    /**
     * Forwards one entity to appendData on the view. Like the other forwarders, it assumes clear()
     * has already created the view.
     */
    public void updateEntity(KLineBaseEntity<?> entity) {
        chartView.appendData(entity);
    }

    @Override
    public void refresh() {
        // Stops rendering on the view. Unlike stop() it has no null check.
        chartView.stopRendering();
    }

    @Override
    public void stop() {
        // The null guard makes stop a no-op if it is called before clear().
        if (chartView != null) {
            chartView.disableDraw();
        }
    }
}
