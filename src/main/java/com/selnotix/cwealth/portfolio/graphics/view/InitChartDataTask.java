/*
 * Runnable that starts loading data for one chart type through the activity's provider manager.
 * MINUTES and FIVEDAYS go through initMinute. Every other listed type goes through initKCandle,
 * after first writing a per-type day count into activity.dayCount, so the stored value and the
 * value passed on always match. Each call reads the activity's uniqKey, exchangeCode,
 * derivativeType and statusType when the task runs, not when it is built, and passes true as its
 * final flag.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

class InitChartDataTask implements Runnable {

    /**
     * Host callback whose activity supplies the provider manager, the identifiers and the shared
     * dayCount field.
     */
    final TrendChartViewCallback owner;
    /**
     * Type fixed at construction; it alone decides which branch runs.
     */
    final ChartType chartType;

    InitChartDataTask(final TrendChartViewCallback owner, final ChartType chartType) {
        this.owner = owner;
        this.chartType = chartType;
    }

    @Override
    public void run() {
        // There is no default branch, so a type not listed here does nothing and leaves dayCount
        // untouched. A null chartType throws NullPointerException when the switch evaluates it.
        switch (chartType) {
            // Neither minute case writes dayCount, so activity.dayCount keeps whatever the last
            // candle branch stored.
            case MINUTES:
                // The only difference between the two initMinute calls is the fourth argument: 0
                // here, 2 for FIVEDAYS.
                owner.activity.kLinePvdMgr.initMinute(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, 0, true);
                break;
            case FIVEDAYS:
                owner.activity.kLinePvdMgr.initMinute(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, 2, true);
                break;
            case ONEMONTH:
                // dayCount is assigned before the call so that the activity field and the argument
                // agree; for ONEMONTH both are 23.
                owner.activity.dayCount = 23;
                // Arguments are the activity's identifiers and statusType, a per-type code (1
                // here), the day count just stored, and the count that KLineConfig.getDayCount
                // returns for this type.
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 1, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            case THREEMONTH:
                owner.activity.dayCount = 66;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 3, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            case SIXMONTH:
                owner.activity.dayCount = 140;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 4, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            // MARGIN_MARKET, MARGIN_STOCK, HUGUTONG, DAY_K, WEEK_K and MONTH_K all use dayCount 71
            // and differ only by code (8, 10, 12, 13, 14, 15). Each of them also logs a debug line
            // naming its branch.
            case MARGIN_MARKET:
                Logger2.debug(TrendChartActivity.TAG, "initData::MARGIN_MARKET");
                owner.activity.dayCount = 71;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 8, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            // ACCOUNT is the one logged branch with a different count: dayCount 31 with code 9.
            case ACCOUNT:
                Logger2.debug(TrendChartActivity.TAG, "initData::ACCOUNT");
                owner.activity.dayCount = 31;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 9, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            case MARGIN_STOCK:
                Logger2.debug(TrendChartActivity.TAG, "initData::MARGIN_STOCK");
                owner.activity.dayCount = 71;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 10, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            case HUGUTONG:
                Logger2.debug(TrendChartActivity.TAG, "initData::HUGUTONG");
                owner.activity.dayCount = 71;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 12, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            case DAY_K:
                Logger2.debug(TrendChartActivity.TAG, "initData::DAY_K");
                owner.activity.dayCount = 71;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 13, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            case WEEK_K:
                Logger2.debug(TrendChartActivity.TAG, "initData::WEEK_K");
                owner.activity.dayCount = 71;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 14, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            case MONTH_K:
                Logger2.debug(TrendChartActivity.TAG, "initData::MONTH_K");
                owner.activity.dayCount = 71;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 15, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            // Worked example: ONEYEAR writes 85 to activity.dayCount, then calls initKCandle with
            // code 5, 85, and KLineConfig.getDayCount(ONEYEAR).
            case ONEYEAR:
                Logger2.debug(TrendChartActivity.TAG, "initData::ONEYEAR");
                owner.activity.dayCount = 85;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 5, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            case TWOYEAR:
                owner.activity.dayCount = 170;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 6, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
            // FIVEYEAR uses 60, which is below TWOYEAR's 170, so dayCount does not rise with the
            // length of the period across these branches.
            case FIVEYEAR:
                owner.activity.dayCount = 60;
                owner.activity.kLinePvdMgr.initKCandle(owner.activity.uniqKey, owner.activity.exchangeCode, owner.activity.derivativeType, owner.activity.statusType, 7, owner.activity.dayCount, KLineConfig.getDayCount(chartType), true);
                break;
        }
    }
}
