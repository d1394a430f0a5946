/*
 * Decides whether the device clock falls within one of two sessions, 09:00–11:45 and 12:45–15:15,
 * on the current date in the default time zone, and formats dates for the debug log. Only the time
 * of day is compared. Every start method in TrendChartUpdater calls this once before it schedules
 * its timer.
 */
package com.selnotix.cwealth.portfolio.live;

import android.annotation.SuppressLint;

import com.selnotix.cwealth.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ExchangeTimeChecker {

	private static final String logTag = ExchangeTimeChecker.class
			.getSimpleName();
	
	/**
	 * Builds four boundary calendars from the current instant by overwriting hour, minute and
	 * second, then compares milliseconds, with both ends of each session included. For example
	 * 10:30 and 14:59 return true, while 12:00 falls in the midday gap and 16:00 is after close,
	 * so both return false.
	 */
	public static boolean isExchangeTime() {
		boolean isExchangeTime = false;
		Calendar aStartCal = new GregorianCalendar();
		aStartCal.set(Calendar.HOUR_OF_DAY, 9);
		aStartCal.set(Calendar.MINUTE, 00);
		aStartCal.set(Calendar.SECOND, 00);
		Logger2.debug(
				logTag,
				"isExchangeTime::aStartDate = "
						+ formatDate(aStartCal.getTime()) + " long = "
						+ aStartCal.getTimeInMillis());

		Calendar aStopCal = new GregorianCalendar();
		aStopCal.set(Calendar.HOUR_OF_DAY, 11);
		aStopCal.set(Calendar.MINUTE, 45);
		aStopCal.set(Calendar.SECOND, 00);
		Logger2.debug(
				logTag,
				"isExchangeTime::aStopDate = "
						+ formatDate(aStopCal.getTime()) + " long = "
						+ aStopCal.getTimeInMillis());

		Calendar pStartCal = new GregorianCalendar();
		pStartCal.set(Calendar.HOUR_OF_DAY, 12);
		pStartCal.set(Calendar.MINUTE, 45);
		pStartCal.set(Calendar.SECOND, 00);
		Logger2.debug(
				logTag,
				"isExchangeTime::pSartDate = "
						+ formatDate(pStartCal.getTime()) + " long = "
						+ pStartCal.getTimeInMillis());

		Calendar pStopCal = new GregorianCalendar();
		pStopCal.set(Calendar.HOUR_OF_DAY, 15);
		pStopCal.set(Calendar.MINUTE, 15);
		pStopCal.set(Calendar.SECOND, 00);
		Logger2.debug(
				logTag,
				"isExchangeTime::pStopDate = "
						+ formatDate(pStopCal.getTime()) + " long = "
						+ pStopCal.getTimeInMillis());

		Calendar now = new GregorianCalendar();
		Logger2.debug(
				logTag,
				"isExchangeTime::currentDate = "
						+ formatDate(now.getTime()) + " long = "
						+ now.getTimeInMillis());
		
		if ((now.getTimeInMillis() >= aStartCal.getTimeInMillis() && now.getTimeInMillis() <= aStopCal.getTimeInMillis())
				|| (now.getTimeInMillis() >= pStartCal.getTimeInMillis() && now.getTimeInMillis() <= pStopCal.getTimeInMillis())) {
			isExchangeTime = true;
			Logger2.debug(logTag,
					"isExchangeTime::in exchange time");
		}else{
			Logger2.debug(logTag,
					"isExchangeTime::out of exchange time");
		}
		return isExchangeTime;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date){
		// A new formatter is made on each call because SimpleDateFormat instances must not be
		// shared between threads, such as the timer threads that call this.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDate.format(date);
	}
}
