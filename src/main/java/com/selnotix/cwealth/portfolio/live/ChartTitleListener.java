/*
 * Callback that receives a chart-title response whose status is 0.
 */
package com.selnotix.cwealth.portfolio.live;

import com.selnotix.cwealth.bean.portfolio.StockChartTitleRaw;

public interface ChartTitleListener {
	public void onChartTitle(StockChartTitleRaw raw);

}
