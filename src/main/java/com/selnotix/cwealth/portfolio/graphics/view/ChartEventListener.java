/*
 * Callback contract a chart view uses to tell its host about data requests, visible-range resets
 * and updates, index selection, loading state, a finished image with its moving-average strings,
 * and type changes. Each range and index call also carries the chart type it concerns.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

public interface ChartEventListener {

    public void onDataRequested(TrendChartView.ChartType type);

    public void onRangeReset(int start, int end,TrendChartView.ChartType type);

    public void onRangeUpdate(int start, int end,TrendChartView.ChartType type);

    public void onIndexSelected(int index,TrendChartView.ChartType type);

    public void onLoadingChanged(boolean isLoading);

    public void onChartImageReady(android.graphics.Bitmap image, boolean isEmpty,
                                  com.selnotix.cwealth.portfolio.graphics.view.GLRenderer.Status status,
                                  java.lang.String[] maValues);

    public void onTypeSwitched(TrendChartView.ChartType type);

    public void onChartTypeChanged(TrendChartView.ChartType type);
}
