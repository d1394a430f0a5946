/*
 * Intraday response with timeline points, ticks, ask and bid lists, previous close, a timestamp
 * string, a version and error fields.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import java.util.List;

public class StockTimeline {
    public int errorNo;
    public String errorMsg;
    public List<TimeLine> timeLine;
    public List<Tick> tick;
    public List<Ask> ask;
    public List<Bid> bid;
    public float preClose;
    public String latestTimelineStamp;//分时时间戳,如 20160415170757302 ： 2016-04-15 17:07:57:302
    public long version;				//版本
}
