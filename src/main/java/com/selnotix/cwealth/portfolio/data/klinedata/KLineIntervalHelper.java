/*
 * Produces sparse date labels for a chart's time axis. skipCalcforCandle() chooses month or year
 * granularity and a skip count from how many periods must be spanned, and getMinIvCount() derives
 * a minimum label spacing from the request size. intervalforCandle() is fed dates in order and
 * returns the previous period's label each time the month or year changes. The object keeps the
 * last period key between calls, so one instance serves one pass over one series.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import com.selnotix.cwealth.util.Logger2;

/**
 * 不同周期间隔计算辅助类，主要是跳跃几个数据显示时间
 */
public class KLineIntervalHelper {
    private final static String TAG = KLineIntervalHelper.class.getSimpleName();

    /**
     * 每K_MIN_CT个请求数据对应的最小间隔数
     */
    public static final int K_MIN_IV_CT = 12;

    /**
     * 月间隔阈值,达到后按年间隔
     */
    public static final int K_CANDLE_IV_DIS = 12;

    /**
     * 计算最小间隔数的基数
     */
    public static final float K_MIN_CT = 100f;

    /**
     * Set by the first period change; later changes also reload mSkipCount.
     */
    private boolean mHasSkipFirst = false;

    /**
     * Reloaded from mSkipMonth or mSkipYear on each period change after the first; nothing here
     * counts it down.
     */
    public int mSkipCount;
    public int mSkipYear;
    public int mSkipMonth;

    /**
     * Period key of the previous date; -1 means no date seen yet.
     */
    public long mLastFmt = -1;

    /**
     * 蜡烛图定制方法
     */
    public void skipCalcforCandle(int countSkip) {
        // Below 12 the count is taken as months. From 12 up it is taken as whole years, for
        // example 30 becomes mSkipYear 2 with mSkipMonth -1.
        if (countSkip < K_CANDLE_IV_DIS) { // 小于12个间隔量
            mSkipMonth = countSkip;
            mSkipCount = mSkipMonth;
            mSkipYear = -1;
        } else if (countSkip >= K_CANDLE_IV_DIS) { // 大于等于12个间隔量
            mSkipYear = countSkip / K_CANDLE_IV_DIS;
            mSkipCount = mSkipYear;
            mSkipMonth = -1;
        } else {
            mSkipMonth = -1;
            mSkipYear = -1;
        }
    }

    /**
     * 简单算法,求K线最小间隔数量设置整数
     */
    public static int getMinIvCount(int aReqCount) {
        // For example, 200 requested gives 200/100*12 = 24. 60 requested gives 7.2, truncated to
        // 7, then doubled to 14 because 60 <= 70.
        int min = (int) ((aReqCount / K_MIN_CT) * K_MIN_IV_CT);
        if (aReqCount <= K_MIN_DB_REQ_CT) {
            min = min * 2;
        }
        Logger2.debug(TAG, "getMinIvCount::aReqCount = " + aReqCount + " min = " + min);
        return min;
    }

    public static final int K_MIN_DB_REQ_CT = 70; // 请求数量不超过该值时间隔数乘以2

    public static final int K_YEAR_DIV_CT = 10000;// 日期格式转换系数
    public static final int K_MONTH_DIV_CT = 100; // 日期格式转换系数

    /**
     * Treats aDate as a yyyyMMdd number: dividing by 100 gives a yyyyMM key in month mode, and by
     * 10000 a yyyy key in year mode. Returns null while the key is unchanged. When the key changes
     * it returns the previous period's label, such as year+"年"+month+"月" or the bare year, and
     * then stores the new key. If both skip fields are set, it returns null at once.
     */
    public String intervalforCandle(long aDate) {
        String retStr = null, valueStr = null;
        if (mSkipMonth != -1 && mSkipYear != -1) { // 月、年间隔都已设置时直接返回
            return retStr;
        }

        int fmtNum = (mSkipMonth != -1) ? K_MONTH_DIV_CT : K_YEAR_DIV_CT;
        long fmt = aDate / fmtNum;
        // 缓存fmt
        if (mLastFmt == -1) {
            mLastFmt = fmt;
        }
        // 周期变化时返回上一周期的标签
        if (mLastFmt != fmt) {
            if (!mHasSkipFirst) {// 第一次周期变化
                mHasSkipFirst = true;
                if (mSkipMonth != -1) { // 月格式
                    valueStr = String.valueOf(mLastFmt / (K_MONTH_DIV_CT) + "年" + String.format("%d", (mLastFmt % (K_MONTH_DIV_CT))) + "月");
                } else {
                    valueStr = String.valueOf(mLastFmt);
                }
                retStr = valueStr;
            } else {
                mSkipCount = mSkipMonth != -1 ? mSkipMonth : mSkipYear;
                if (mSkipMonth != -1) { // 月格式
                    valueStr = String.valueOf(mLastFmt / (K_MONTH_DIV_CT) + "年" + String.format("%d", (mLastFmt % (K_MONTH_DIV_CT))) + "月");
                } else {
                    valueStr = String.valueOf(mLastFmt);
                }
                retStr = valueStr;
            }
            mLastFmt = fmt;
        }
        return retStr;
    }

    /**
     * Month and day come from a yyyyMMdd number without zero padding, so month 3, day 7 reads
     * "3月7日". A date of 0 returns null.
     */
    public String intervalForMargin(long aDate) {
        int fmtNum = K_MONTH_DIV_CT; // 融资融券以月为单位 K_MONTH_DIV_CT为100
        if (0 == aDate) {
            return null;
        }
        return (aDate / fmtNum) % K_MONTH_DIV_CT + "月" + aDate % fmtNum + "日";
    }
}
