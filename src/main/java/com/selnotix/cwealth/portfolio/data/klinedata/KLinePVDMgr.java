/*
 * Routes kline chart data requests to one candle provider and one minute provider that share a
 * draw listener, and wraps most calls so exceptions are logged instead of thrown. Starting one
 * chart kind resets the other provider with true, while clearAllPVD resets both with false. The
 * latest listener lives in a static field shared by every instance, and setDrawListener swaps it
 * along with both providers' listeners under the class lock. getInstance keeps one lazily built
 * instance and rebinds it to each caller's listener.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import com.selnotix.cwealth.util.Logger2;

/**
 * @brief	<ul>
 * 			k线图数据管理的manager<br>
 * 			KLine PVD Manager<br>
 * 			
 * 			</ul>
 *
 */
public class KLinePVDMgr
{
	private static final String					TAG	= KLinePVDMgr.class.getSimpleName();
	/**
	 * Shared by all instances; the constructor and setDrawListener set it, and getDrawListener
	 * reads it.
	 */
	private static IKLineDrawListener			mLastDrawer		= null;
	private static KLinePVDMgr					mInstance		= null;
	
	/**
	 * @brief	消息提供者
	 * 			<br>
	 */
	private KLCandleProvider		mPvdCandle			= null;
	private KLMinuteProvider		mPvdMintue			= null;
	
	/**
	 * @brief	构造函数
	 * 			<br>
	 */
	public KLinePVDMgr(IKLineDrawListener listener)
	{
		mPvdCandle	= new KLCandleProvider(listener);
		mPvdMintue	= new KLMinuteProvider(listener);
		mLastDrawer = listener;
	}
	
	public void setDrawListener(IKLineDrawListener listener){
		// This is the same lock as the creation block in getInstance, so a rebind never
		// interleaves with building the singleton.
		synchronized (KLinePVDMgr.class) {
			mLastDrawer = listener;
			if (mPvdCandle != null)
				mPvdCandle.changeDrawListener(listener);

			if (mPvdMintue != null) {
				mPvdMintue.changeDrawListener(listener);
			}			
		}
	}
	
	@Deprecated
	public static KLinePVDMgr getInstance(IKLineDrawListener listener){
		// Example: getInstance(a) then getInstance(b) returns one object whose providers and
		// static listener now point at b, because the rebind below runs on every call.
		if(mInstance==null){
			synchronized (KLinePVDMgr.class) {
				if(mInstance==null){
					mInstance = new KLinePVDMgr(listener);
				}
			}
		}
		mInstance.setDrawListener(listener);
		return mInstance;
	}
	
	static public IKLineDrawListener getDrawListener(){
		return mLastDrawer;
	}
	
	/**
	 * Passes false to both resets, while each init method passes true to the provider it is not
	 * initializing.
	 */
	public void clearAllPVD(){
		if (mPvdMintue != null)
			mPvdMintue.minuteReset(false);	
		if (mPvdCandle != null)
			mPvdCandle.candleReset(false);
	}
	
	public void initKCandle(String reqSymbol, String exchange, int pricePrecision, int limit, int type, int chartType, int netReqCount, boolean isDynamic)
	{
		if (mPvdCandle != null){
			try {
				mPvdCandle.initKCandle(reqSymbol, exchange, pricePrecision, limit, type, chartType, netReqCount, isDynamic);
			} catch (Exception e) {
				// Failures are only logged at info level, so the caller cannot tell that the init
				// failed.
				Logger2.info(TAG, "exception = "+e.toString());
			}
		}
		// This still runs when candle init threw, since the exception is caught above, so opening
		// a candle chart always leaves the minute provider reset.
		if (mPvdMintue != null){
			mPvdMintue.minuteReset(true);
		}
	}
	
	public void actionKCandleNet(int actionType, int lastScore)
	{
		if (mPvdCandle != null){
			try {
				mPvdCandle.actionKCandleNet(actionType, lastScore);
			} catch (Exception e) {
				Logger2.info(TAG, "exception = "+e.toString());
			}
		}
	}
	
	public void actionKCandleMem(int actionType, int lastScore)
	{
		if (mPvdCandle != null){
			try {
				mPvdCandle.actionKCandleMem(actionType, lastScore);
			} catch (Exception e) {
				Logger2.error(TAG, "exception = "+e.toString());
			}
		}
	}
	
	
	public void getCandleFromIndex(int lastScore)
	{
		if (mPvdCandle != null){
			try {
				mPvdCandle.getCandleFromIndex(lastScore);
			} catch (Exception e) {
				Logger2.error(TAG, "exception = "+e.toString());
			}
		}
	}
	
	/**
	 * Returns null when the provider is absent or its call throws.
	 */
	public Mash getLastCadle()
	{
		Mash mash = null;
		if (mPvdCandle != null){
			try {
				mash = mPvdCandle.getLastCandle();
			} catch (Exception e) {
				Logger2.error(TAG, "exception = "+e.toString());
			}
		}
		return mash;
	}
	
	public void initMinute(String reqSymbol, String exchange, int pricePrecision, int netReqCount, boolean isDynamic)
	{
		if (mPvdMintue != null){
			try {
				mPvdMintue.initMinute(reqSymbol, exchange, pricePrecision, netReqCount, isDynamic);
			} catch (Exception e) {
				Logger2.info(TAG, "exception = "+e.toString());
			}
		}
		if (mPvdCandle != null){
			mPvdCandle.candleReset(true);
		}
	}
	
	public void getMinute()
	{
		if (mPvdMintue != null){
			try {
				mPvdMintue.getMinute();
			} catch (Exception e) {
				Logger2.info(TAG, "exception = "+e.toString());
			}
		}
	}
	
	public void refreshMinute(boolean isFullUpdate, float betsPrices, long betsDate, int stockStatus)
	{
		if (mPvdMintue != null){
			try {
				mPvdMintue.updateMinute(isFullUpdate, betsPrices, betsDate, stockStatus);
			} catch (Exception e) {
				Logger2.info(TAG, "exception = "+e.toString());
			}
		}
		
	}
	
	public void getMinuteFromIndex(int lastScore)
	{
		if (mPvdMintue != null){
			try {
				mPvdMintue.getMinuteFromIndex(lastScore);
			} catch (Exception e) {
				Logger2.info(TAG, "exception = "+e.toString());
			}
		}
	}
	
	/**
	 * Calls made on the returned providers skip this class's exception logging.
	 */
	public KLMinuteProvider getKLMinuteProvider(){
		return mPvdMintue;
	}
	
	public KLCandleProvider getKLCandleProvider(){
		return mPvdCandle;
	}
	
}
