/*
 * Holds the full detail set for one stock: focus entries, news, notices and company info in lists
 * that start empty, plus quote figures, identifiers and a cache_time string. Unlike
 * StockDetailCandle, this class keeps pe, income, market_value and yest_close_price as floats, and
 * cash_flow as a plain string.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

public class StockDetails {
    public List<StockSpecialFocus> focus = new ArrayList<StockSpecialFocus>();
    public List<News> news_list = new ArrayList<News>();
    public List<Notice> notice_list = new ArrayList<Notice>();
    //资金流向
    public String cash_flow;
    public float hs;
    public float high_price;
    public float ask1;
    public float pe;
    public long bidvol1;
    public float open_price;
    public float price;
    public float lb;
    public float income;
    public List<CompanyInfoItem> company_info = new ArrayList<CompanyInfoItem>();
    public float low_price;
    public long askvol1;
    public long volume;
    public String code;
    public float status;
    public float bid1;
    public float market_value;
    public String family;
    public float yest_close_price;
    public String cache_time;
    public String margin_trade;
    public String name;
    public String time;
    public float updown_price;
    public float updown_percent;
    public String uniq_key;
    public String prd_type;
}
