/*
 * Public-field record for one candle: open, high, low, close, volume, amount, previous close,
 * change ratio and ccl, plus indicator fields whose inline comments tie their presence to request
 * parameters. toString covers most fields but leaves out day_limit, cash_inflow,
 * cash_inflow_updown_percent and cash_inflow_updown_price.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

public class Kline {
    public int ccl;
    public long day_limit;//涨停价格
    //开高低收量额
    public float open;
    public float high;
    public float low;
    public float close;
    public float volume;//volume
    /**
     * Only amount is a double, so it keeps more significant digits than the float price and volume
     * fields.
     */
    public double amount;
    public float preClose;//前收盘价
    public float netChangeRatio;//涨幅

    public int is_data_show;//	0看不见数据，1看得见数据；在k线图中，如果靠右侧的那几根k线（没有数据），显示为浅灰色的虚线，且不显示虚线下的数值。
    public float close_price;//	四个指标取前几天的数值，点四个指标中的哪个，价格线就移动到那个上面。举例：点量比，则价格线显示到前5天涨幅那儿。
    public long cash_inflow;//	如果参数省略，这个字段不能省略；如果请求参数带了1，那这个字段也要有
    public float cash_inflow_updown_percent;//	如果参数省略，这个字段不能省略；如果请求参数带了1，那这个字段也要有
    public long cash_inflow_updown_price;//	未确定
    public float updown_percent_for_price;//	未确定
    public long balance_of_financing;//	如果参数省略，这个字段不能省略；如果请求参数带了2，那这个字段也要有
    public float updown_percent_for_financing_balance;//	如果参数省略，这个字段不能省略；如果请求参数带了2，那这个字段也要有
    public float balance_of_current_market_value;//	当时流通市值，如果请求参数带了3，那这个字段也要有
    public long purchases;//	如果参数省略，这个字段不能省略；如果请求参数带了4，那这个字段也要有
    public long payments;//	未确定
    public float asset;//资产合计，如果请求参数带了4，那这个字段也要有
    /**
     * Fields are concatenated directly, so unset numbers print as 0 or 0.0.
     */
    @Override
    public String toString() {
        return "Kline [open=" + open + ", high=" + high + ", low=" + low + ", close=" + close + ", volume=" + volume
                + ", amount=" + amount + ", ccl=" + ccl + ", preClose=" + preClose + ", netChangeRatio=" + netChangeRatio
                + ", is_data_show=" + is_data_show + ", close_price=" + close_price + ", updown_percent_for_price="
                + updown_percent_for_price + ", balance_of_financing=" + balance_of_financing
                + ", updown_percent_for_financing_balance=" + updown_percent_for_financing_balance
                + ", balance_of_current_market_value=" + balance_of_current_market_value + ", purchases="
                + purchases + ", payments=" + payments + ", asset=" + asset + "]";
    }

    
}
