/*
 * Gathers a stock's detail view: a candle history line, quote figures such as high, low, open, bid
 * and ask, and lists of amount flows, news and notices that start empty rather than null. Here
 * yest_close_price, market_value, pe and income are kept as strings, status is a float, and
 * cash_flow is a CashFlow object.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.portfolio.data.klinebean.CandleDataHistory;

import java.util.ArrayList;
import java.util.List;

public class StockDetailCandle {
    public CandleDataHistory line;
    public List<Amount> amount_flow = new ArrayList<Amount>();
    public String stock_code;
    public String stock_family;
    public String stock_name;
    public float high_price;
    public String time;
    public float low_price;
    public String yest_close_price;
    public long volume;
    public float bid1;
    public float open_price;
    public long askvol1;
    public float status;
    public float price;
    public String market_value;
    public List<News> news_list = new ArrayList<News>();
    public long bidvol1;
    public String pe;
    public String income;
    public List<Notice> notice_list = new ArrayList<Notice>();
    public float ask1;
    public float updown_percent;
    public float updown_price;
    //资金流向
    public CashFlow cash_flow;
}
