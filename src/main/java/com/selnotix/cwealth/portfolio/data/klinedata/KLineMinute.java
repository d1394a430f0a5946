/*
 * Copies previous close, ticks, bids and asks from a StockTimeline; with null, the lists stay null
 * and mPreClose stays 0.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import java.util.List;

public class KLineMinute {
	public List<Tick> mTick;
	public List<Bid> mBid;
	public List<Ask> mAsk;
	
	public float mPreClose;
	
	public KLineMinute(StockTimeline aTimeline) {
		if (aTimeline != null) {
			mPreClose = aTimeline.preClose;
			mTick = aTimeline.tick;
			mBid = aTimeline.bid;
			mAsk = aTimeline.ask;
		}
	}
}
