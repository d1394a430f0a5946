/*
 * Declares the abstract interface of a chart data source: refreshing, clearing and stopping it,
 * and loading a K-line entity over a start–end range, either live or from cache.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.data.klinedata.KLineBaseEntity;

public abstract class ChartDataSource {
	
	public abstract void refresh();
	
	public abstract void clear();
	
	public abstract void stop();
	
	public abstract void loadData(KLineBaseEntity<?> data, int start, int end);
	

	public abstract void loadCacheData(KLineBaseEntity<?> data, int start, int end,boolean isRefreshing);
	
}
