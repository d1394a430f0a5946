/*
 * Defines the contract for candle chart parsers: parseData builds a DetailedLayerGroup from candle
 * data and chart parameters, and addHoldingData and removeHoldingData change that group for a held
 * point, using an offset and a touch y.
 */
package com.selnotix.cwealth.portfolio.data.parser;

import com.selnotix.cwealth.portfolio.data.klinedata.KLineCandleEntity;
import com.selnotix.cwealth.portfolio.graphics.shape.data.DetailedLayerGroup;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;

/**
 * 基准的k线图数据解析器
 * 
 */
public abstract class BasicCandleDataParser {

	public BasicCandleDataParser() {
	}

	public abstract DetailedLayerGroup parseData(KLineCandleEntity data,
			TrendChartParams chartParams);

	public abstract void addHoldingData(DetailedLayerGroup detailedLayerGroup,
			KLineCandleEntity data, TrendChartParams chartParams, int offset,
			float touchOffsetY);

	public abstract boolean removeHoldingData(
			DetailedLayerGroup detailedLayerGroup, KLineCandleEntity data,
			TrendChartParams chartParams);

}
