/*
 * Chart data source that hosts a TrendChartView for minute data inside a given container. clear()
 * builds a fresh view sized by KLineConfig.getPointCount and adds it so that it fills the
 * container. loadData, refresh and stop then act on that view. Only KLineMinuteEntity data is
 * accepted, and cached data is ignored. clear() must run before loadData or refresh, because
 * chartView stays null until it does.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnotix.cwealth.portfolio.data.klinedata.KLineBaseEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineMinuteEntity;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

public class MinuteChartPanel extends ChartDataSource {
    private static final String TAG = MinuteChartPanel.class.getSimpleName();
    private final Context context;
    private final LayoutInflater inflater;
    private final ChartType chartType;
    private final StockExchangeType exchangeType;
    private final ChartEventListener listener;
    private final ViewGroup container;
    /**
     * Null until clear() succeeds; each later clear() call replaces it.
     */
    private TrendChartView chartView;
    private int dataIndex;
    private boolean allowZoom;
    private boolean allowDrag;

    public MinuteChartPanel(Context context, ViewGroup container,
                            ChartType chartType, StockExchangeType exchangeType, int dataIndex,
                            ChartEventListener listener,
                            boolean allowZoom, boolean allowDrag) {
        super();
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.chartType = chartType;
        this.exchangeType = exchangeType;
        this.dataIndex = dataIndex;
        this.listener = listener;
        this.container = container;
        this.allowZoom = allowZoom;
        this.allowDrag = allowDrag;
    }

    @Override
    public void clear() {
        // The point count comes from KLineConfig for this type, exchange and index, and the
        // indicator flag is false for minute charts. If the constructor throws, chartView keeps
        // its previous value. If addView throws, chartView holds a new view that was never
        // attached. In both cases the error is only logged.
        try {
            chartView = new TrendChartView(context, chartType,
                    exchangeType, listener, KLineConfig.getPointCount(
                    chartType, false, exchangeType, dataIndex), false, allowZoom, allowDrag, dataIndex);
            this.container.addView(chartView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            Logger2.error(TAG, "initChart error: " + e.getMessage());
        }
    }

    @Override
    public void loadData(KLineBaseEntity<?> entity, int currentDays, int type) {
        // Other entity types are ignored without notice, and currentDays and type are not used for
        // minute data.
        if (entity instanceof KLineMinuteEntity) {
            chartView.setMinuteData((KLineMinuteEntity) entity);
        }
    }

    /**
     * This panel does nothing with cached entities.
     */
    @Override
    public void loadCacheData(KLineBaseEntity<?> entity, int currentDays, int type, boolean isRefresh) {

    }

    @Override
    public void refresh() {
        // refresh only stops rendering on the view. Unlike stop() it has no null check, so clear()
        // must have created the view first.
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
