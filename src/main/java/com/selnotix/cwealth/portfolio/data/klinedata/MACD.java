/*
 * Nullable boxed diff, dea and macd values for one point.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

public class MACD {
	public Float diff;//	diff数据，用于日线
	public Float dea;//	dea数据，用于日线
	public Float macd;//	macd数据，用于日线
}
