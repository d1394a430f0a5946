/*
 * Turns the server's column-style responses, where each field is an array indexed by day, into
 * lists with one Mash per index, each wrapping a Kline and, for some inputs, event lists and
 * MAKline entries. Each convert method takes its loop length from one array (open_price, date or
 * history_date) and reads the same index from every other array, so those arrays must be at least
 * that long. Series that are not prices, such as financing balance, fund inflow or investor
 * counts, are copied into every price field of the Kline so they fit the same structure. Every
 * KlineList result comes back with errorNo set to 0; convertMinuteRawData instead builds a
 * StockTimeline in reverse index order.
 */
package com.selnotix.cwealth.portfolio.data.utils;

import com.selnotix.cwealth.bean.portfolio.TradeRecordData;
import com.selnotix.cwealth.portfolio.data.klinebean.CandleData;
import com.selnotix.cwealth.portfolio.data.klinebean.Hugutong;
import com.selnotix.cwealth.portfolio.data.klinebean.MarginStock;
import com.selnotix.cwealth.portfolio.data.klinebean.MarginTrade;
import com.selnotix.cwealth.portfolio.data.klinebean.MinuteData;
import com.selnotix.cwealth.portfolio.data.klinebean.TradeAccount;
import com.selnotix.cwealth.portfolio.data.klinedata.Event;
import com.selnotix.cwealth.portfolio.data.klinedata.Kline;
import com.selnotix.cwealth.portfolio.data.klinedata.KlineList;
import com.selnotix.cwealth.portfolio.data.klinedata.MAKline;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.data.klinedata.StockTimeline;
import com.selnotix.cwealth.portfolio.data.klinedata.TimeLine;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class CandleRawNetDataConverter {

    private static final String TAG = CandleRawNetDataConverter.class.getSimpleName();

    // 从服务器返回的K线数据,转换成通用的K线数据
    static public KlineList convertCandleRawNetData(CandleData candleData) {
        KlineList result = new KlineList();
        List<Mash> mashDataList = new ArrayList<Mash>();
        // The loop length comes from open_price alone; history_date, close, high, low, volume,
        // updown_percent, yest_close_price and, when present, the three MA arrays are read at the
        // same index, so any shorter one throws ArrayIndexOutOfBoundsException.
        int totalLength = candleData.line.open_price.length;

        // Logs each open price before conversion; it has no effect on the result.
        for (int i = 0; i < candleData.line.open_price.length; i++) {
            Logger2.log(TAG, "candleData.open_price[" + i + "] = " + candleData.line.open_price[i]);
        }

        for (int i = 0; i < totalLength; i++) {

            Mash singleData = new Mash();

            Kline kline = new Kline();
            singleData.date = candleData.line.history_date[i];
            kline.open = candleData.line.open_price[i];
            kline.close = candleData.line.close_price[i];
            kline.high = candleData.line.high_price[i];
            kline.low = candleData.line.low_price[i];

            kline.volume = candleData.line.volume[i];
            kline.netChangeRatio = candleData.line.updown_percent[i];
            kline.preClose = candleData.line.yest_close_price[i];

            singleData.kline = kline;

            // 每根kline当天的事件
            singleData.event = checkEvent(candleData.line.event, candleData.line.history_date[i]);

            // The MA lines are filled only when all three arrays are present; if any one is null,
            // ma5, ma10 and ma20 all stay unset on every Mash rather than being partly filled.
            if (candleData != null && candleData.line != null) {
                if (candleData.line.ma5_price != null && candleData.line.ma10_price != null && candleData.line.ma20_price != null) {
                    MAKline ma5 = new MAKline();
                    ma5.avgPrice = candleData.line.ma5_price[i];
                    singleData.ma5 = ma5;

                    MAKline ma10 = new MAKline();
                    ma10.avgPrice = candleData.line.ma10_price[i];
                    singleData.ma10 = ma10;

                    MAKline ma20 = new MAKline();
                    ma20.avgPrice = candleData.line.ma20_price[i];
                    singleData.ma20 = ma20;
                }
            }

            mashDataList.add(singleData);
        }

        result.mashData = mashDataList;

        // No input problem is reported through errorNo; arrays that are too short end the call
        // with an exception instead.
        result.errorNo = 0;

        return result;
    }

    static public KlineList convertMarginStockBalanceData(MarginStock marginStockData, int type) {
        KlineList result = new KlineList();

        List<Mash> mashDataList = new ArrayList<Mash>();
        // Sized from date; close_price, updown_percent, rzye, rzmre, rzche and rzye_updown_percent
        // must each have at least as many entries.
        int totalLength = marginStockData.date.length;

        for (int i = 0; i < totalLength; i++) {
            Mash singleData = new Mash();

            Kline kline = new Kline();
            singleData.date = marginStockData.date[i];
            kline.close_price = marginStockData.close_price[i];
            kline.updown_percent_for_price = marginStockData.updown_percent[i];
            kline.balance_of_financing = marginStockData.rzye[i];
            kline.purchases = marginStockData.rzmre[i];
            kline.payments = marginStockData.rzche[i];
            kline.updown_percent_for_financing_balance = marginStockData.rzye_updown_percent[i];

            // 只有类型0才带余额占流通市值比
            if (type == 0) {
                // For any other type yezbltsz is never read, so it may be null or short, and the
                // Kline field keeps its default.
                kline.balance_of_current_market_value = marginStockData.yezbltsz[i];
            }

            singleData.kline = kline;

            mashDataList.add(singleData);
        }

        result.mashData = mashDataList;
        result.errorNo = 0;

        return result;
    }

    static public KlineList convertMarginStockPriceData(MarginStock marginStockData) {
        KlineList result = new KlineList();

        List<Mash> mashDataList = new ArrayList<Mash>();
        // Copies only the closing price and its change percent, the price part of what the balance
        // conversion copies, so every other Kline field keeps its default and event stays unset.
        int totalLength = marginStockData.date.length;

        for (int i = 0; i < totalLength; i++) {
            Mash singleData = new Mash();

            Kline kline = new Kline();
            singleData.date = marginStockData.date[i];
            kline.close_price = marginStockData.close_price[i];
            kline.updown_percent_for_price = marginStockData.updown_percent[i];

            singleData.kline = kline;

            mashDataList.add(singleData);
        }

        result.mashData = mashDataList;
        result.errorNo = 0;

        return result;
    }

    static public KlineList convertMarginMarketData(MarginTrade marginTradeData) {
        KlineList result = new KlineList();

        List<Mash> mashDataList = new ArrayList<Mash>();
        int totalLength = marginTradeData.date.length;

        for (int i = 0; i < totalLength; i++) {

            Mash singleData = new Mash();

            Kline kline = new Kline();
            singleData.date = marginTradeData.date[i];

            // 取巧的方法
            kline.close = marginTradeData.rzye[i];
            // All six price and volume fields get the same rzye value, so high equals low and each
            // entry carries one number whichever field a caller reads; the change ratio comes from
            // rzye_updown_percent.
            kline.open = marginTradeData.rzye[i];
            kline.high = marginTradeData.rzye[i];
            kline.low = marginTradeData.rzye[i];
            kline.preClose = marginTradeData.rzye[i];
            kline.volume = marginTradeData.rzye[i];

            kline.netChangeRatio = marginTradeData.rzye_updown_percent[i];

            singleData.kline = kline;
            // An empty list rather than null, unlike the two margin stock conversions, which leave
            // event unset.
            singleData.event = new ArrayList<Event>();
            mashDataList.add(singleData);
        }

        result.mashData = mashDataList;
        result.errorNo = 0;

        return result;
    }

    // 港股通资金流入
    static public KlineList convertHugutongData(Hugutong hugutongData) {

        KlineList result = new KlineList();

        List<Mash> mashDataList = new ArrayList<Mash>();
        int totalLength = hugutongData.date.length;

        for (int i = 0; i < totalLength; i++) {

            Mash singleData = new Mash();

            Kline kline = new Kline();
            singleData.date = hugutongData.date[i];

            // 取巧的方法
            kline.close = hugutongData.cash_inflow[i];
            // Same single-value layout as the margin market data, using cash_inflow; the raw
            // inflow and its two change values are also kept in their own fields.
            kline.open = hugutongData.cash_inflow[i];
            kline.high = hugutongData.cash_inflow[i];
            kline.low = hugutongData.cash_inflow[i];
            kline.preClose = hugutongData.cash_inflow[i];
            kline.volume = hugutongData.cash_inflow[i];

            kline.cash_inflow = hugutongData.cash_inflow[i];
            kline.cash_inflow_updown_percent = hugutongData.cash_inflow_updown_percent[i];
            kline.cash_inflow_updown_price = hugutongData.cash_inflow_updown_price[i];
            // day_limit is one value for the whole response, so every entry gets the same copy.
            kline.day_limit = hugutongData.day_limit;


            singleData.kline = kline;
            singleData.event = new ArrayList<Event>();
            mashDataList.add(singleData);
        }

        result.mashData = mashDataList;
        result.errorNo = 0;

        return result;
    }

    // 交易账户数据: 新增投资者数(单位万)
    static public KlineList convertTradeAccountData(TradeAccount tradeAccountData) {

        KlineList result = new KlineList();

        List<Mash> mashDataList = new ArrayList<Mash>();
        int totalLength = tradeAccountData.date.length;

        for (int i = 0; i < totalLength; i++) {

            Mash singleData = new Mash();

            Kline kline = new Kline();
            singleData.date = tradeAccountData.date[i];

            // 取巧的方法
            kline.close = tradeAccountData.new_investor_num[i] * 10000.0F;
            // new_investor_num is scaled from units of ten thousand to a plain count, e.g. 1.5
            // becomes 15000.0, and all six fields get that one value.
            kline.open = tradeAccountData.new_investor_num[i] * 10000.0F;
            kline.high = tradeAccountData.new_investor_num[i] * 10000.0F;
            kline.low = tradeAccountData.new_investor_num[i] * 10000.0F;
            kline.preClose = tradeAccountData.new_investor_num[i] * 10000.0F;
            kline.volume = tradeAccountData.new_investor_num[i] * 10000.0F;

            kline.netChangeRatio = tradeAccountData.new_investor_updown_percent[i];

            singleData.kline = kline;

            MAKline ma5 = new MAKline();
            // ma5 carries trade_account_percent, a second series held in the moving-average slot
            // of each entry; ma10 and ma20 stay unset.
            ma5.avgPrice = tradeAccountData.trade_account_percent[i];
            singleData.ma5 = ma5;

            mashDataList.add(singleData);
        }

        result.mashData = mashDataList;
        result.errorNo = 0;

        return result;
    }

    // 交易账户占比数据
    // high和low固定为100和0, 作为百分比的上下限
    static public KlineList convertTradeRateData(TradeAccount tradeRateData) {

        KlineList result = new KlineList();


        List<Mash> mashDataList = new ArrayList<Mash>();
        int totalLength = tradeRateData.date.length;

        for (int i = 0; i < totalLength; i++) {

            Mash singleData = new Mash();

            Kline kline = new Kline();
            singleData.date = tradeRateData.date[i];

            // close, open, preClose and volume all hold the account percentage, while high and low
            // bound the range whatever the data, e.g. an entry of 37.5 still spans 0 to 100.
            kline.close = tradeRateData.trade_account_percent[i];
            kline.open = tradeRateData.trade_account_percent[i];
            kline.high = 100;
            kline.low = 0;
            kline.preClose = tradeRateData.trade_account_percent[i];
            kline.volume = tradeRateData.trade_account_percent[i];

            // The change ratio comes from new_investor_updown_percent, not from any change in the
            // percentage itself.
            kline.netChangeRatio = tradeRateData.new_investor_updown_percent[i];

            singleData.kline = kline;

            MAKline ma5 = new MAKline();
            ma5.avgPrice = tradeRateData.trade_account_percent[i];
            singleData.ma5 = ma5;

            mashDataList.add(singleData);
        }

        result.mashData = mashDataList;
        result.errorNo = 0;

        return result;
    }


    /**
     *
     * @param remoteEvents 所有事件
     * @param historyDate 当前线格的日期
     * @return 条件筛选后的事件
     */
    private static List<Event> checkEvent(List<Event> remoteEvents, long historyDate) {
        // Linear scan that keeps the order of remoteEvents; every event whose history_date matches
        // exactly is copied, duplicates included, and a day with no match gets an empty list,
        // never null. It is called once per candle, so the cost grows with days times events.
        List<Event> result = new ArrayList<Event>();

        for (int i = 0; i < remoteEvents.size(); i++) {
            if (remoteEvents.get(i).history_date == historyDate) {
                result.add(remoteEvents.get(i));
            }
        }

        return result;
    }

    // 解析分时图和五日走势图
    public static StockTimeline convertMinuteRawData(MinuteData minuteData, ChartType type) {
        StockTimeline result = new StockTimeline();

        List<TimeLine> data = new ArrayList<TimeLine>();

        // Loop length comes from history_date; price, updown_percent and volume, and history_time
        // for five-day charts, are read at the same index.
        int byeByeValue = minuteData.line.history_date.length;

        for (int i = 0; i < minuteData.line.price.length; i++) {
            Logger2.log(TAG, "minuteData.data.history.price[" + i + "] = " + minuteData.line.price[i]);
        }

        // Walks from the last index to the first, so the output is reversed: with 3 points, input
        // indexes 2, 1, 0 become list positions 0, 1, 2.
        for (int i = byeByeValue - 1; i >= 0; i--) {
            TimeLine rawData = new TimeLine();
            rawData.price = minuteData.line.price[i];
            // Only MINUTES and FIVEDAYS set a time; for any other ChartType both date and time
            // keep their defaults.
            if (type == ChartType.MINUTES) {
                // The minute's time in seconds, as FormatUtils.formatTimeOfDay takes it; the int
                // field cannot hold milliseconds.
                rawData.time = minuteData.line.history_date[i];
            } else if (type == ChartType.FIVEDAYS){
                rawData.date = minuteData.line.history_date[i];
                // Seconds too, as the minute line's.
                rawData.time = minuteData.line.history_time[i];
                Logger2.log(TAG, "convertMinuteRawData::timeLine.date = " + rawData.date + " timeLine.time = " +
                        rawData.time);
            }
            rawData.netChangeRatio = minuteData.line.updown_percent[i];
            // The cast drops any fractional part of the volume.
            rawData.volume = (int) minuteData.line.volume[i];

            data.add(rawData);
        }

        result.timeLine = data;
        result.errorNo = 0;

        // preClose comes from line_origin_price, one value for the whole line.
        result.preClose = minuteData.line.line_origin_price;
        return result;
    }

    public static com.selnotix.cwealth.portfolio.data.klinedata.KlineList convertTradeRecordData(
            TradeRecordData recordData) {
        com.selnotix.cwealth.portfolio.data.klinedata.KlineList result =
                new com.selnotix.cwealth.portfolio.data.klinedata.KlineList();

        List<Mash> mashDataList = new ArrayList<Mash>();
        // Each entry's asset, high and low hold the same asset value, and preClose is the single
        // origin asset for every entry; open, close and volume are not set.
        int totalLength = recordData.history_date.length;

        for (int i = 0; i < totalLength; i++) {

            Mash singleData = new Mash();

            Kline kline = new Kline();
            singleData.date = recordData.history_date[i];

            kline.asset = recordData.asset[i];
            kline.high = recordData.asset[i];
            kline.low = recordData.asset[i];
            kline.preClose = recordData.line_origin_asset;

            singleData.kline = kline;

            mashDataList.add(singleData);
        }

        //大于零,并且小于最低显示的时候,补一个值.
        if (totalLength > 0 && totalLength < 26) {
            Mash singleData = new Mash();

            Kline kline = new Kline();

            kline.asset = recordData.line_origin_asset;
            kline.high = recordData.line_origin_asset;
            kline.low = recordData.line_origin_asset;
            kline.preClose = recordData.line_origin_asset;

            singleData.kline = kline;

            mashDataList.add(singleData);
        }

        result.mashData = mashDataList;

        result.errorNo = 0;

        return result;
    }
}
