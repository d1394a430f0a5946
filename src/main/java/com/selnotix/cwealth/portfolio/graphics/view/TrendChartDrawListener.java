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

/**
 * Receives candle and minute data callbacks and pushes the results into the activity's chart panel
 * and info views.
 */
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
	 * Candle network results reach the panel only when the active panel is a TrendChartPanel;
	 * minute panels ignore them.
	 */
	@Override
	public void onCandlePVDNetEnd(KLineCandleEntity aCandle, int aErrno, int aDrawIndex, int aStartIndex,
			boolean aFocused, boolean aNotifyMinute){
        Logger2.debug(TrendChartActivity.TAG, "-----onCandlePVDNetEnd-----aErrno = " + aErrno);
        if (activity.chartPanel instanceof TrendChartPanel) {
            // Error code 0 with a candle is a full success: the panel gets the data, and the
            // special chart types also refresh their info row from the last candle.
            if (aErrno == 0 && null != aCandle) {
                activity.chartPanel.setData(aCandle, aDrawIndex, aStartIndex);
                if (activity.chartType == TrendChartView.ChartType.MARGIN_MARKET ) {
                    Mash last = activity.klineData.getLastCadle();
                    activity.showMarginMarketCandle(last);
                } else if (activity.chartType == TrendChartView.ChartType.ACCOUNT ) {
                    Mash last = activity.klineData.getLastCadle();
                    activity.showAccountCandle(last);
                } else if (activity.chartType == TrendChartView.ChartType.MARGIN_STOCK ) {
                    Mash last = activity.klineData.getLastCadle();
                    activity.showMarginStockCandle(last);
                } else if (activity.chartType == TrendChartView.ChartType.HUGUTONG) {
                    Mash last = activity.klineData.getLastCadle();
                    activity.showHugutongCandle(last);
                }
            } else if (aErrno == 2) {
                ((TrendChartPanel) activity.chartPanel).showError();
            } else if (aErrno == 3 && aCandle != null) {
                activity.chartPanel.setData(aCandle, aDrawIndex, aStartIndex);
            } else if (aErrno == 1 && aFocused) {
                activity.chartPanel.showNoData();
            }
        }
	}
	@Override
	public void onCandlePVDCacheStart() {
		
	}
	@Override
	public void onCandlePVDCacheEnd(KLineCandleEntity aCandle,int aErrno, int aStartIndex, int aAddCount) {
		// Cached data is applied with the start index and added count, and only to a
		// TrendChartPanel.
		if (aCandle != null && activity.chartPanel instanceof TrendChartPanel) {
			activity.chartPanel.setData(aCandle, aStartIndex, aAddCount);
		}
	}
	@Override
	public void onCandlePVDMemStart() {
		
	}
	@Override
	public void onCandlePVDMemEnd(KLineCandleEntity aCandle, int aErrno, int aStartIndex) {
		// Memory results call updateData instead of setData, so the panel's current range stays as
		// it is.
		if (aCandle != null && activity.chartPanel instanceof TrendChartPanel) {
			((TrendChartPanel) activity.chartPanel).updateData(aCandle);
		}
	}
	/**
	 * Fills the candle info row for the candle picked at an index; a null mash is ignored.
	 */
	@Override
	public void onCandleIndexComplete(Mash mash, int aFlag) {
        Logger2.debug(TrendChartActivity.TAG, "-----onCandleIndexComplete----- aMash = " + mash);
        if (mash != null) {
            if (activity.chartType == TrendChartView.ChartType.MARGIN_MARKET) {
                activity.showMarginMarketCandle(mash);
            } else if (activity.chartType == TrendChartView.ChartType.ACCOUNT) {
                activity.showAccountCandle(mash);
            } else if (activity.chartType == TrendChartView.ChartType.MARGIN_STOCK) {
                activity.showMarginStockCandle(mash);
            } else if (activity.chartType == TrendChartView.ChartType.HUGUTONG) {
                activity.showHugutongCandle(mash);
            } else {
                if ((mash.kline.high - mash.kline.preClose) > 0) {
                    activity.candleInfoView.setHighColor(activity.getResources().getColor(R.color.up_color));
                } else if ((mash.kline.high - mash.kline.preClose) == 0) {
                    activity.candleInfoView.setHighColor(activity.getResources().getColor(R.color.dark_gray));
                } else {
                    activity.candleInfoView.setHighColor(activity.getResources().getColor(R.color.down_color));
                }

                if ((mash.kline.open - mash.kline.preClose) > 0) {
                    activity.candleInfoView.setOpenColor(activity.getResources().getColor(R.color.up_color));
                } else if ((mash.kline.open - mash.kline.preClose) == 0) {
                    activity.candleInfoView.setOpenColor(activity.getResources().getColor(R.color.dark_gray));
                } else {
                    activity.candleInfoView.setOpenColor(activity.getResources().getColor(R.color.down_color));
                }

                if ((mash.kline.low - mash.kline.preClose) > 0) {
                    activity.candleInfoView.setLowColor(activity.getResources().getColor(R.color.up_color));
                } else if ((mash.kline.low - mash.kline.preClose) == 0) {
                    activity.candleInfoView.setLowColor(activity.getResources().getColor(R.color.dark_gray));
                } else {
                    activity.candleInfoView.setLowColor(activity.getResources().getColor(R.color.down_color));
                }

                // Close and ratio share a color because the ratio is the close's change from the
                // previous close.
                if ((mash.kline.close - mash.kline.preClose) > 0) {
                    activity.candleInfoView.setCloseColor(activity.getResources().getColor(R.color.up_color));
                    activity.candleInfoView.setRatioColor(activity.getResources().getColor(R.color.up_color));
                } else if ((mash.kline.close - mash.kline.preClose) == 0) {
                    activity.candleInfoView.setCloseColor(activity.getResources().getColor(R.color.dark_gray));
                    activity.candleInfoView.setRatioColor(activity.getResources().getColor(R.color.dark_gray));
                } else {
                    activity.candleInfoView.setCloseColor(activity.getResources().getColor(R.color.down_color));
                    activity.candleInfoView.setRatioColor(activity.getResources().getColor(R.color.down_color));
                }

                activity.candleInfoView.setDate(FormatUtils.formatDateYmd(mash.date));
                // precisionType 3 selects three decimals; any other value falls back to two.
                if (activity.precisionType == 3) {
                    activity.candleInfoView.setHigh(FormatUtils.formatThreeDecimals(mash.kline.high));
                    activity.candleInfoView.setOpen(FormatUtils.formatThreeDecimals(mash.kline.open));
                    activity.candleInfoView.setLow(FormatUtils.formatThreeDecimals(mash.kline.low));
                    activity.candleInfoView.setClose(FormatUtils.formatThreeDecimals(mash.kline.close));
                } else {
                    activity.candleInfoView.setHigh(FormatUtils.formatTwoDecimals(mash.kline.high));
                    activity.candleInfoView.setOpen(FormatUtils.formatTwoDecimals(mash.kline.open));
                    activity.candleInfoView.setLow(FormatUtils.formatTwoDecimals(mash.kline.low));
                    activity.candleInfoView.setClose(FormatUtils.formatTwoDecimals(mash.kline.close));
                }
                // The ratio gets a sign and a percent suffix, e.g. 1.5 shown as +1.50% if
                // formatWithSign uses two places.
                activity.candleInfoView.setRatio(FormatUtils.formatWithSign(mash.kline.netChangeRatio) + "%");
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
     * Every minute result counts up, records the last time and secondary code in the activity and
     * in TrendChartUpdater, and may update the panel.
     */
    @Override   
    public void onMinutePVDComplete(KLineMinuteEntity aMinutes, int aErrno, int aStartIndex, boolean aFocused, boolean aNotifyCandle, String aLastTime, String aSecondaryCode){
        ++activity.minuteCompleteCount;
        activity.lastTime = aLastTime;
        Logger2.debug(TrendChartActivity.TAG, "onMinutePVDComplete-----mLastTime = " + activity.lastTime);
        TrendChartUpdater.getInstance().setLatestTime(aLastTime);
        TrendChartUpdater.getInstance().setSecondaryCode(aSecondaryCode);
        // onFirstMinuteData runs only on the first completion; the counter keeps growing
        // afterwards and never resets here.
        if (activity.minuteCompleteCount == 1) {
            activity.onFirstMinuteData();
        }

        if (aErrno == 0 && null != aMinutes) {
            // Empty minute arrays reach the panel only for focused requests, so background
            // refreshes never wipe a drawn chart.
            if (aFocused || aMinutes.getKLineArray().size() != 0) {
                activity.chartPanel.setData(aMinutes, 0, 0);
            }
        } else if (aErrno == 2 && aFocused) {
            activity.chartPanel.showNoData();
        }
    }
	/**
	 * Fills the minute info row for the selected point; aLine must not be null because it is read
	 * right away.
	 */
	@Override
	public void onMinuteIndexComplete(TimeLine aLine, int aFlag){
        Logger2.debug(TrendChartActivity.TAG, "time = " + aLine.time + " price = " + aLine.price + " updownPercent = " + aLine.netChangeRatio + "volume = " + aLine.volume);
        // The sign of the change ratio decides the color of both price and ratio: positive up,
        // zero gray, negative down.
        if (aLine.netChangeRatio > 0) {
            activity.minuteInfoView.setPriceColor(activity.getResources().getColor(R.color.up_color));
            activity.minuteInfoView.setRatioColor(activity.getResources().getColor(R.color.up_color));
        } else if (aLine.netChangeRatio == 0) {
            activity.minuteInfoView.setPriceColor(activity.getResources().getColor(R.color.dark_gray));
            activity.minuteInfoView.setRatioColor(activity.getResources().getColor(R.color.dark_gray));
        } else {
            activity.minuteInfoView.setPriceColor(activity.getResources().getColor(R.color.down_color));
            activity.minuteInfoView.setRatioColor(activity.getResources().getColor(R.color.down_color));
        }

        activity.minuteInfoView.setTime(FormatUtils.formatTimeOfDay(aLine.time));
        if (activity.precisionType == 3) {
            activity.minuteInfoView.setPrice(FormatUtils.formatThreeDecimals(aLine.price));
        } else {
            activity.minuteInfoView.setPrice(FormatUtils.formatTwoDecimals(aLine.price));
        }
        activity.minuteInfoView.setRatio(FormatUtils.formatWithSign(aLine.netChangeRatio) + "%");
        // Show the volume with its unit.
        Pair<String, String> volume = ChartTextUtils.formatVolumeWithUnit( KLineConfig.StockExchangeType.A, activity.precisionType, aLine.volume);
        activity.minuteInfoView.setVolume(volume.first+ volume.second);
    }
}
