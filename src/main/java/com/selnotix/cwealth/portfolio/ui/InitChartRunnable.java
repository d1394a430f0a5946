/*
 * Runs on the activity's handler after the chart type changes and starts loading data for that
 * type through kLinePvdMgr. Minute and five-day charts go through initMinute; the candle charts go
 * through initKCandle with a per-type candle cap and a day count from KLineConfig. Each candle
 * case first writes the static StockDetailsActivity.maxCount and then passes that same value on,
 * so the cap must be assigned before the call. A type with no case starts no load.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;

class InitChartRunnable implements Runnable {
  final ChartType type;
  final TrendChartCallback owner;
  InitChartRunnable(final TrendChartCallback owner,
                           final ChartType type){
    this.owner = owner;
    this.type = type;
  }

  @Override
  public void run() {
    // The type comes from TrendChartCallback.onTypeSwitched.
    switch (type) {
      case MINUTES:
        // MINUTES passes 0 where FIVEDAYS passes 2; both use the activity's key, exchange code and
        // derivative type with a false final flag, and neither touches maxCount.
        owner.activity.kLinePvdMgr.initMinute(owner.activity.mUniqKey, owner.activity.exchangeCode, owner.activity.derivativeType,
            0, false);
        break;
      case FIVEDAYS:
        owner.activity.kLinePvdMgr.initMinute(owner.activity.mUniqKey, owner.activity.exchangeCode, owner.activity.derivativeType,
            2, false);
        break;
      case THREEMONTH:
        // Three-month charts cap at 66 candles and pass 3 ahead of the cap.
        StockDetailsActivity.maxCount = 66;
        owner.activity.kLinePvdMgr.initKCandle(owner.activity.mUniqKey, owner.activity.exchangeCode, owner.activity.derivativeType,
          owner.activity.statusType, 3, StockDetailsActivity.maxCount, KLineConfig.getDayCount(type), false);
        break;
      case DAY_K:
        // Day, week and month K charts share a cap of 70 and differ only in the code passed before
        // it: 13, 14 and 15.
        StockDetailsActivity.maxCount = 70;
        owner.activity.kLinePvdMgr.initKCandle(owner.activity.mUniqKey, owner.activity.exchangeCode, owner.activity.derivativeType,
            owner.activity.statusType, 13, StockDetailsActivity.maxCount, KLineConfig.getDayCount(type), false);
        break;
      case WEEK_K:
        StockDetailsActivity.maxCount = 70;
        owner.activity.kLinePvdMgr.initKCandle(owner.activity.mUniqKey, owner.activity.exchangeCode, owner.activity.derivativeType,
            owner.activity.statusType, 14, StockDetailsActivity.maxCount, KLineConfig.getDayCount(type), false);
        break;
      case MONTH_K:
        StockDetailsActivity.maxCount = 70;
        owner.activity.kLinePvdMgr.initKCandle(owner.activity.mUniqKey, owner.activity.exchangeCode, owner.activity.derivativeType,
            owner.activity.statusType, 15, StockDetailsActivity.maxCount, KLineConfig.getDayCount(type), false);
        break;
      case ONEMONTH:
        // One month caps at 23 candles with code 1; six months cap at 140 with code 4.
        StockDetailsActivity.maxCount = 23;
        owner.activity.kLinePvdMgr.initKCandle(owner.activity.mUniqKey, owner.activity.exchangeCode, owner.activity.derivativeType,
            owner.activity.statusType, 1, StockDetailsActivity.maxCount, KLineConfig.getDayCount(type), false);
        break;
      case SIXMONTH:
        // maxCount is static, so the last switched chart's cap is what the rest of the class sees.
        StockDetailsActivity.maxCount = 140;
        owner.activity.kLinePvdMgr.initKCandle(owner.activity.mUniqKey, owner.activity.exchangeCode, owner.activity.derivativeType,
            owner.activity.statusType, 4, StockDetailsActivity.maxCount, KLineConfig.getDayCount(type), false);
        break;
    }
  }
}
