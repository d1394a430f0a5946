/*
 * Receives kline provider callbacks and pushes their results into the activity's chart panel and
 * title bars. Candle results from network, cache and memory reach the panel only when it is a
 * TrendChartPanel, so they are dropped while a minute panel is showing. For the four special chart
 * types, the last candle is then forwarded to the matching show method. Minute results load into
 * whatever panel is current, and the first minute completion starts realtime updates. The two
 * index callbacks colour and fill the candle or minute title for a selected point.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.util.Pair;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.data.klinedata.IKLineDrawListener;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineCandleEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineMinuteEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.data.klinedata.TimeLine;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

public class TrendChartDrawListener implements IKLineDrawListener {
    final TrendChartActivity activity;
	public TrendChartDrawListener( TrendChartActivity activity )
	{
		this.activity = activity;
	}
	@Override
	public void onCandlePVDNetStart() {
		
	}
	/**
	 * Branches on the error code: 0 with data loads it and refreshes the special-type display, 2
	 * restarts the chart, 3 with data loads it without that display step, and 1 refreshes only
	 * when focused. Any other code, or a minute panel, does nothing.
	 */
	@Override
	public void onCandlePVDNetEnd(KLineCandleEntity aCandle, int aErrno, int aDrawIndex, int aStartIndex,
			boolean aFocused, boolean aNotifyMinute){
        Logger2.debug(TrendChartActivity.TAG, "-----onCandlePVDNetEnd-----aErrno = " + aErrno);
        // Because this check guards the whole body, the cast in the code 2 branch always succeeds.
        if (activity.chartSource instanceof TrendChartPanel) {
            if (aErrno == 0 && null != aCandle) {
                activity.chartSource.loadData(aCandle, aDrawIndex, aStartIndex);
                // The mash shown for each special type is read back through
                // kLinePvdMgr.getLastCadle rather than built from aCandle.
                if (activity.chartType == TrendChartView.ChartType.MARGIN_MARKET ) {
                    Mash last = activity.kLinePvdMgr.getLastCadle();
                    activity.showMarginMarketMash(last);
                } else if (activity.chartType == TrendChartView.ChartType.ACCOUNT ) {
                    Mash last = activity.kLinePvdMgr.getLastCadle();
                    activity.showAccountMash(last);
                } else if (activity.chartType == TrendChartView.ChartType.MARGIN_STOCK ) {
                    Mash last = activity.kLinePvdMgr.getLastCadle();
                    activity.showMarginStockMash(last);
                } else if (activity.chartType == TrendChartView.ChartType.HUGUTONG) {
                    Mash last = activity.kLinePvdMgr.getLastCadle();
                    activity.showHugutongMash(last);
                }
            } else if (aErrno == 2) {
                ((TrendChartPanel) activity.chartSource).startChart();
            } else if (aErrno == 3 && aCandle != null) {
                activity.chartSource.loadData(aCandle, aDrawIndex, aStartIndex);
            } else if (aErrno == 1 && aFocused) {
                activity.chartSource.refresh();
            }
        }
	}
	@Override
	public void onCandlePVDCacheStart() {
		
	}
	/**
	 * Loads cached candles whenever aCandle is non-null, whatever aErrno holds. Here the last two
	 * loadData arguments are aStartIndex and aAddCount, while the network path passes the draw and
	 * start indexes.
	 */
	@Override
	public void onCandlePVDCacheEnd(KLineCandleEntity aCandle,int aErrno, int aStartIndex, int aAddCount) {
		if (aCandle != null && activity.chartSource instanceof TrendChartPanel) {
			activity.chartSource.loadData(aCandle, aStartIndex, aAddCount);
		}
	}
	@Override
	public void onCandlePVDMemStart() {
		
	}
	/**
	 * Memory results update the existing panel entity through updateEntity instead of loadData;
	 * neither aErrno nor aStartIndex affects the outcome.
	 */
	@Override
	public void onCandlePVDMemEnd(KLineCandleEntity aCandle, int aErrno, int aStartIndex) {
		if (aCandle != null && activity.chartSource instanceof TrendChartPanel) {
			((TrendChartPanel) activity.chartSource).updateEntity(aCandle);
		}
	}
	/**
	 * Fills the title for a selected candle. The four special chart types hand the whole mash to
	 * their show methods, and every other type gets the candle title coloured and formatted field
	 * by field. A null mash changes nothing.
	 */
	@Override
	public void onCandleIndexComplete(Mash mash, int aFlag) {
        Logger2.debug(TrendChartActivity.TAG, "-----onCandleIndexComplete----- aMash = " + mash);
        if (mash != null) {
            if (activity.chartType == TrendChartView.ChartType.MARGIN_MARKET) {
                activity.showMarginMarketMash(mash);
            } else if (activity.chartType == TrendChartView.ChartType.ACCOUNT) {
                activity.showAccountMash(mash);
            } else if (activity.chartType == TrendChartView.ChartType.MARGIN_STOCK) {
                activity.showMarginStockMash(mash);
            } else if (activity.chartType == TrendChartView.ChartType.HUGUTONG) {
                activity.showHugutongMash(mash);
            } else {
                // Each price is coloured against the previous close: above it is up_color, equal
                // is dark_gray, below is down_color. For example, a high of 10.5 against a
                // preClose of 10.0 leaves 0.5, giving up_color.
                if ((mash.kline.high - mash.kline.preClose) > 0) {
                    activity.candleTitle.setHighColor(activity.getResources().getColor(R.color.up_color));
                } else if ((mash.kline.high - mash.kline.preClose) == 0) {
                    activity.candleTitle.setHighColor(activity.getResources().getColor(R.color.dark_gray));
                } else {
                    activity.candleTitle.setHighColor(activity.getResources().getColor(R.color.down_color));
                }

                if ((mash.kline.open - mash.kline.preClose) > 0) {
                    activity.candleTitle.setOpenColor(activity.getResources().getColor(R.color.up_color));
                } else if ((mash.kline.open - mash.kline.preClose) == 0) {
                    activity.candleTitle.setOpenColor(activity.getResources().getColor(R.color.dark_gray));
                } else {
                    activity.candleTitle.setOpenColor(activity.getResources().getColor(R.color.down_color));
                }

                if ((mash.kline.low - mash.kline.preClose) > 0) {
                    activity.candleTitle.setLowColor(activity.getResources().getColor(R.color.up_color));
                } else if ((mash.kline.low - mash.kline.preClose) == 0) {
                    activity.candleTitle.setLowColor(activity.getResources().getColor(R.color.dark_gray));
                } else {
                    activity.candleTitle.setLowColor(activity.getResources().getColor(R.color.down_color));
                }

                // The close alone decides both the close colour and the ratio colour, so the
                // percentage always matches the close.
                if ((mash.kline.close - mash.kline.preClose) > 0) {
                    activity.candleTitle.setCloseColor(activity.getResources().getColor(R.color.up_color));
                    activity.candleTitle.setRatioColor(activity.getResources().getColor(R.color.up_color));
                } else if ((mash.kline.close - mash.kline.preClose) == 0) {
                    activity.candleTitle.setCloseColor(activity.getResources().getColor(R.color.dark_gray));
                    activity.candleTitle.setRatioColor(activity.getResources().getColor(R.color.dark_gray));
                } else {
                    activity.candleTitle.setCloseColor(activity.getResources().getColor(R.color.down_color));
                    activity.candleTitle.setRatioColor(activity.getResources().getColor(R.color.down_color));
                }

                activity.candleTitle.setDate(FormatUtils.formatDateYmd(mash.date));
                // A derivativeType of 3 formats all four prices with three decimals; every other
                // value uses two.
                if (activity.derivativeType == 3) {
                    activity.candleTitle.setHigh(FormatUtils.formatThreeDecimals(mash.kline.high));
                    activity.candleTitle.setOpen(FormatUtils.formatThreeDecimals(mash.kline.open));
                    activity.candleTitle.setLow(FormatUtils.formatThreeDecimals(mash.kline.low));
                    activity.candleTitle.setClose(FormatUtils.formatThreeDecimals(mash.kline.close));
                } else {
                    activity.candleTitle.setHigh(FormatUtils.formatTwoDecimals(mash.kline.high));
                    activity.candleTitle.setOpen(FormatUtils.formatTwoDecimals(mash.kline.open));
                    activity.candleTitle.setLow(FormatUtils.formatTwoDecimals(mash.kline.low));
                    activity.candleTitle.setClose(FormatUtils.formatTwoDecimals(mash.kline.close));
                }
                // A percent sign is appended after the sign-formatted ratio text.
                activity.candleTitle.setRatio(FormatUtils.formatWithSign(mash.kline.netChangeRatio) + "%");
            }
        }
	}
	@Override
	public void onMinutePVDNetStart() {
		
	}
	@Override
	public void onMinutePVDNetEnd() {
		
	}
	@Override
	public void onMinutePVDCacheStart() {
		
	}
	@Override
	public void onMinutePVDCacheEnd() {
		
	}
    /**
     * Counts minute completions and records the latest time and secondary code on both the
     * activity and the shared TrendChartUpdater before loading any data.
     */
    @Override   
    public void onMinutePVDComplete(KLineMinuteEntity aMinutes, int aErrno, int aStartIndex, boolean aFocused, boolean aNotifyCandle, String aLastTime, String aSecondaryCode){
        ++activity.minuteCompleteCount;
        activity.lastTime = aLastTime;
        Logger2.debug(TrendChartActivity.TAG, "onMinutePVDComplete-----mLastTime = " + activity.lastTime);
        TrendChartUpdater.getInstance().setLatestTime(aLastTime);
        TrendChartUpdater.getInstance().setSecondaryCode(aSecondaryCode);
        // Only the first completion starts realtime updates. A second call leaves the count at 2
        // and skips this, and nothing here resets the counter.
        if (activity.minuteCompleteCount == 1) {
            activity.startRealtimeUpdate();
        }

        if (aErrno == 0 && null != aMinutes) {
            // An empty minute array is still loaded when the request was focused; an unfocused
            // empty result leaves the panel as it is.
            if (aFocused || aMinutes.getKLineArray().size() != 0) {
                // Unlike the candle callbacks, there is no panel type check here, so the data goes
                // to whatever chartSource currently holds.
                activity.chartSource.loadData(aMinutes, 0, 0);
            }
        } else if (aErrno == 2 && aFocused) {
            activity.chartSource.refresh();
        }
    }
	/**
	 * Fills the minute title for a selected time point, colouring price and ratio by the sign of
	 * netChangeRatio. aLine must be non-null, since the log call reads its fields first.
	 */
	@Override
	public void onMinuteIndexComplete(TimeLine aLine, int aFlag){
        Logger2.debug(TrendChartActivity.TAG, "time = " + aLine.time + " price = " + aLine.price + " updownPercent = " + aLine.netChangeRatio + "volume = " + aLine.volume);
        if (aLine.netChangeRatio > 0) {
            activity.minuteTitle.setPriceColor(activity.getResources().getColor(R.color.up_color));
            activity.minuteTitle.setRatioColor(activity.getResources().getColor(R.color.up_color));
        } else if (aLine.netChangeRatio == 0) {
            activity.minuteTitle.setPriceColor(activity.getResources().getColor(R.color.dark_gray));
            activity.minuteTitle.setRatioColor(activity.getResources().getColor(R.color.dark_gray));
        } else {
            activity.minuteTitle.setPriceColor(activity.getResources().getColor(R.color.down_color));
            activity.minuteTitle.setRatioColor(activity.getResources().getColor(R.color.down_color));
        }

        // Price precision follows the same derivativeType rule as the candle title: three decimals
        // for 3, two otherwise.
        activity.minuteTitle.setTime(FormatUtils.formatTimeOfDay(aLine.time));
        if (activity.derivativeType == 3) {
            activity.minuteTitle.setPrice(FormatUtils.formatThreeDecimals(aLine.price));
        } else {
            activity.minuteTitle.setPrice(FormatUtils.formatTwoDecimals(aLine.price));
        }
        activity.minuteTitle.setRatio(FormatUtils.formatWithSign(aLine.netChangeRatio) + "%");
        // Show the volume with its unit.
        Pair<String, String> volume = ChartTextUtils.formatVolumeWithUnit( KLineConfig.StockExchangeType.A, activity.derivativeType, aLine.volume);
        activity.minuteTitle.setVolume(volume.first+ volume.second);
    }
}
