package com.selnotix.cwealth.portfolio.data.klinedata;

import java.util.List;

/**
 * One row of a K-line series: the day's bar, its events and the MA5/10/20 averages.
 * Rows are equal when their dates are, so a reloaded row replaces the cached one.
 */
public class Mash {
	public long date;//	日期
	public Kline kline;//	当天的K线
	public List<Event> event;//	当天的事件
	public MAKline ma5;
	public MAKline ma10;
	public MAKline ma20;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Mash)) {
			return false;
		}
		// Only the date counts, so two rows with different bars but the same date are equal and
		// replace each other in sets.
		return date == ((Mash) o).date;
	}

	@Override
	public int hashCode() {
		// Same folding as Long.hashCode, keeping hashCode consistent with equals on date.
		return (int) (date ^ (date >>> 32));
	}

	@Override
	public String toString() {
		return "Mash [date=" + date + ", kline=" + kline + ", ma5=" + (ma5 == null ? null : ma5.avgPrice)
				+ ", ma10=" + (ma10 == null ? null : ma10.avgPrice) + ", ma20=" + (ma20 == null ? null : ma20.avgPrice)
				+ "]";
	}
}
