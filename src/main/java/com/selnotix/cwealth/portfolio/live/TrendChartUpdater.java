/*
 * Singleton that drives five separate live-refresh schedules, each a daemon java.util.Timer with
 * one task: minute chart updates, title polling every ten seconds, stock info every fifteen
 * seconds, a two-minute tick and a five-second tick. Outside trading hours each start method
 * returns without scheduling; otherwise it sets its running flag and creates a new timer. Each
 * stop or cancel method cancels the task and timer, drops both references and clears the flag. The
 * tasks read flags, listeners and time fields straight from this instance and call listeners on
 * the timer thread.
 */
package com.selnotix.cwealth.portfolio.live;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.selnotix.cwealth.bean.portfolio.StockChartTitleRaw;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

import java.util.Timer;
import java.util.TimerTask;

public class TrendChartUpdater {

	protected static final String logTag = TrendChartUpdater.class
			.getSimpleName();

	/**
	 * 重复分钟图定时器
	 */
	private Timer minuteTimer;
	/**
	 * 定时器更新标志
	 */
	boolean minuteRunning = true;
	/**
	 * 更新分钟图计时任务
	 */
	private TimerTask minuteTask;

	private TimerTask titleTask;
	private Timer titleTimer;
	/**
	 * Each running flag is checked again by its task on every tick, so clearing it silences a run
	 * that was already queued when the timer was cancelled.
	 */
	boolean titleRunning = true;

	private TimerTask stockInfoTask;
	private Timer stockInfoTimer;
	boolean stockInfoRunning = true;

	private TimerTask twoMinTask;
	private Timer twoMinTimer;
	boolean twoMinRunning = true;

	private TimerTask fiveSecTask;
	private Timer fiveSecTimer;
	boolean fiveSecRunning = true;

	/**
	 * Tasks read these on each tick, so a replacement takes effect on the next tick; a null
	 * listener makes that tick do nothing.
	 */
	ChartUpdateListener chartListener;
	ChartTitleListener titleListener;
	StockInfoListener stockInfoListener;
	TwoMinStockListener indexListener;
	FastStockListener fastListener;

	/**
	 * 分钟图更新次数
	 */
	int updateCount;

	/**
	 * Set from outside through setLatestTime; MinuteUpdateTask copies it into lastTime when it is
	 * not empty.
	 */
	String latestTime;

	String lastTime;

	/**
	 * Replaced by ChartTitleTask on every tick, so it holds only the newest title request.
	 */
	GsonRequest<StockChartTitleRaw> titleRequest;

	private static TrendChartUpdater instance;

	/**
	 * Passed unchanged to onChartUpdate on every minute tick.
	 */
	String secondaryCode;

	private TrendChartUpdater() {
	}

	public static synchronized TrendChartUpdater getInstance() {
		if (instance == null) {
			instance = new TrendChartUpdater();
		}
		return instance;
	}

	public void setChartListener(ChartUpdateListener chartListener) {
		this.chartListener = chartListener;
	}

	public void setTitleListener(ChartTitleListener titleListener) {
		this.titleListener = titleListener;
	}

	public void setStockInfoListener(StockInfoListener stockInfoListener) {
		this.stockInfoListener = stockInfoListener;
	}

	public void setIndexListener(TwoMinStockListener indexListener) {
		this.indexListener = indexListener;
	}

	public void setFastListener(FastStockListener fastListener) {
		this.fastListener = fastListener;
	}

	/**
	 * 更新分钟图
	 * 
	 * @param time
	 *            当前最近时间
	 */
	public void startLiveUpdate(String code, String time, ChartType chartType) {
		if (!ExchangeTimeChecker.isExchangeTime()) {
			Logger2.debug(logTag, "startUpdate::out of exchange time");
			return;
		}
		minuteRunning = true;
		// Resetting the count makes the first tick send the given time rather than latestTime.
		updateCount = 0;
		minuteTask = new MinuteUpdateTask(this, time, chartType);
		// Daemon timer, so it does not keep the process alive; the first tick runs at once, then
		// every 60 000 ms.
		minuteTimer = new Timer(true);
		minuteTimer
				.schedule(minuteTask, 0, 1000 * 60);
	}

	public void setLatestTime(String lastTime) {
		this.latestTime = lastTime;
	}

	public void setSecondaryCode(String secondaryCode) {
		this.secondaryCode = secondaryCode;
	}

	/**
	 * 关闭分钟图定时器
	 */
	public void cancelLiveUpdate() {
		Logger2.debug(logTag, "-------cancelLiveUpdate--------");
		if (minuteTask != null) {
			minuteTask.cancel();
			Logger2.debug(logTag, "cancelLiveUpdate::mMinuteUpdateTask.cancel() = "
					+ minuteTask.cancel());
			minuteTask = null;
		}
		// Timer.cancel discards the tasks still scheduled and lets the timer thread end, so a new
		// timer is needed to start again.
		if (minuteTimer != null) {
			Logger2.debug(logTag, "cancelLiveUpdate::mTimer = " + minuteTimer);
			minuteTimer.cancel();
			minuteTimer = null;
		}
		minuteRunning = false;
	}

	public void startTitleUpdate(String uniq_key, int titleType) {
		if (!ExchangeTimeChecker.isExchangeTime()) {
			Logger2.debug(logTag, "updateChartTitle::out of exchange time");
			return;
		}
		titleRunning = true;
		titleTask = new ChartTitleTask(this, uniq_key, titleType);
		titleTimer = new Timer(true);
		// The first request goes out at once, then every 10 000 ms.
		titleTimer.schedule(titleTask, 0, 5000 * 2);
	}

	public void cancelTitleUpdate() {
		Logger2.debug(logTag, "---------cancelTitleUpdate---------");
		if (titleTask != null) {
			titleTask.cancel();
			titleTask = null;
		}
		if (titleTimer != null) {
			titleTimer.cancel();
			titleTimer = null;
		}
		titleRunning = false;
	}

	/**
	 * A fresh listener is made for each request, and each one points back to this updater, so
	 * responses reach whichever title listener is current.
	 */
	final ErrorListener createErrorListener() {
		return new ChartTitleErrorListener(this);
	}

	final Listener<StockChartTitleRaw> createTitleListener() {
		return new ChartTitleResponseListener(this);
	}

	/**
	 * The start and stop methods for stock info, two-minute and five-second updates are
	 * synchronized on this instance, so a start and a stop cannot interleave.
	 */
	public synchronized void startStockInfoUpdate(String tag) {
		Logger2.debug(logTag, "startUpdateStockInfo::tag = " + tag);
		if (!ExchangeTimeChecker.isExchangeTime()) {
			Logger2.debug(logTag, "startUpdateStockInfo::tag = " + tag
					+ " not in exchange time");
			return;
		}
		stockInfoRunning = true;
		stockInfoTask = new StockInfoTask(this, tag);
		stockInfoTimer = new Timer(true);
		// First tick after 5 000 ms, then every 15 000 ms.
		stockInfoTimer.schedule(stockInfoTask, 1000 * 5,
				1000 * 15);
	}

	public synchronized void stopStockInfoUpdate() {
		Logger2.debug(logTag, "--------stopUpdateStockInfo---------");
		if (stockInfoTask != null) {
			stockInfoTask.cancel();
			stockInfoTask = null;
		}
		if (stockInfoTimer != null) {
			stockInfoTimer.cancel();
			stockInfoTimer = null;
		}
		stockInfoRunning = false;
	}

	public synchronized void startTwoMinUpdate(String tag) {
		if (!ExchangeTimeChecker.isExchangeTime()) {
			Logger2.debug(logTag,
					"startTwoMinTimerAfterTwoMin::out of exchange time");
			return;
		}
		twoMinRunning = true;
		twoMinTask = new TwoMinStockTask(this, tag);
		twoMinTimer = new Timer(true);
		// First tick only after two minutes, then every 120 000 ms.
		twoMinTimer.schedule(twoMinTask, 120000L,
				120000L);
	}

	public synchronized void stopTwoMinUpdate() {
		Logger2.debug(logTag, "--------stopTwoMinTimerAfterTwoMin---------");
		if (twoMinTask != null) {
			twoMinTask.cancel();
			twoMinTask = null;
		}
		if (twoMinTimer != null) {
			twoMinTimer.cancel();
			twoMinTimer = null;
		}
		twoMinRunning = false;
	}

	public synchronized void startFiveSecUpdate(String tag) {
		if (!ExchangeTimeChecker.isExchangeTime()) {
			Logger2.debug(logTag,
					"startFiveSecondTimerAfterFiveSecond::out of exchange time");
			return;
		}
		fiveSecRunning = true;
		fiveSecTask = new FiveSecStockTask(this, tag);
		fiveSecTimer = new Timer(true);
		// Runs at once, then every 5 000 ms.
		fiveSecTimer.schedule(fiveSecTask, 0,
				5000L);
	}

	public synchronized void stopFiveSecUpdate() {
		Logger2.debug(logTag, "--------stopTwoMinTimerAfterTwoMin---------");
		if (fiveSecTask != null) {
			fiveSecTask.cancel();
			fiveSecTask = null;
		}
		if (fiveSecTimer != null) {
			fiveSecTimer.cancel();
			fiveSecTimer = null;
		}
		fiveSecRunning = false;
	}

}
