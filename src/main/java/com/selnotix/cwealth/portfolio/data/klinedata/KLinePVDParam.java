/*
 * Mutable holder for the settings of one kline data request: symbol, exchange, counts, offset,
 * type, interval, action, last result, dynamic and full-update flags, plus bets price, bets date,
 * stock status and stock type. Setters store values exactly as given, with no range or null
 * checks. print logs only the symbol, count, offset and type at debug level, between start and end
 * markers.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import com.selnotix.cwealth.util.Logger2;

/**
 * @brief	<ul>
 * 			k线图数据管理的参数类<br>
 * 			KLine PVD Param<br>
 * 			
 * 			</ul>
 *
 */
public class KLinePVDParam
{
	private static final String		TAG				= KLinePVDParam.class.getSimpleName();
	/**
	 * Both strings start as empty strings rather than null, and their setters accept null
	 * unchanged.
	 */
	private String mReqSymbol 		= ""; 
	private String mExchange	 	= ""; 
	/**
	 * Count, offset, type, network count and interval start at -1, while the result, action,
	 * status and stock type fields start at 0.
	 */
	private int mReqCount 			= -1; 
	private int mReqOffset 			= -1; 
	private int mReqType 			= -1; 
	private int mNetReqCount 		= -1; 
	private int mInterval 			= -1; 
	private int mLastResult 		= 0; 
	private int mActionType  		= 0; 
	/**
	 * Both flags default to true until set.
	 */
	private boolean mIsDynamic 		= true; 
	private boolean mIsFullUpdate 	= true;
	private float mBetsPrices 		= -1; 
	private int mStockStatus 		= 0; 
	private int mStockType 			= 0; 
	private long mBetsDate			= 0l;
	
	public long getBetsDate() {
		return mBetsDate;
	}

	public void setBetsDate(long mBetsDate) {
		this.mBetsDate = mBetsDate;
	}

	public float getBetsPrices() {
		return mBetsPrices;
	}

	public void setBetsPrices(float mBetsPrices) {
		this.mBetsPrices = mBetsPrices;
	}

	public boolean getIsFullUpdate() {
		return mIsFullUpdate;
	}

	public void setIsFullUpdate(boolean mIsFullUpdate) {
		this.mIsFullUpdate = mIsFullUpdate;
	}

	public int getStockStatus() {
		return mStockStatus;
	}

	public void setStockStatus(int mStockStatus) {
		this.mStockStatus = mStockStatus;
	}

	public int getStockType() {
		return mStockType;
	}

	public void setStockType(int mStockType) {
		this.mStockType = mStockType;
	}

	public String getExchange() {
		return mExchange;
	}

	public void setExchange(String mExchange) {
		this.mExchange = mExchange;
	}

	public void setIsDynamic(boolean isDynamic)
	{
		mIsDynamic = isDynamic;
	}
	
	public boolean getIsDynamic()
	{
		return mIsDynamic;
	}
	
	public void setInterval(int interval)
	{
		mInterval = interval;
	}
	
	public int getInterval()
	{
		return mInterval;
	}
	
	public void setActionType(int actionType)
	{
		mActionType = actionType;
	}
	
	public int getActionType()
	{
		return mActionType;
	}
	
	public void setLastResult(int lastResult)
	{
		mLastResult = lastResult;
	}
	
	public int getLastResult()
	{
		return mLastResult;
	}
	
	public void setReqSymbol(String symbol)
	{
		mReqSymbol = symbol;
	}
	
	public String getReqSymbol()
	{
		return mReqSymbol;
	}
	
	public void setNetReqCount(int netReqCount)
	{
		mNetReqCount = netReqCount;
	}
	
	public int getNetReqCount()
	{
		return mNetReqCount;
	}
	
	public void setReqCount(int reqCount)
	{
		mReqCount = reqCount;
	}
	
	public int getReqCount()
	{
		return mReqCount;
	}
	
	public void setReqOffset(int reqOffset)
	{
		mReqOffset = reqOffset;
	}
	
	public int getReqOffset()
	{
		return mReqOffset;
	}
	
	public void setReqType(int reqType)
	{
		mReqType = reqType;
	}
	
	public int getReqType()
	{
		return mReqType;
	}
	
	/**
	 * Exchange, network count, interval, action, flags and the bets and stock fields are not
	 * logged.
	 */
	public void print(){
		Logger2.debug(TAG, "*KLinePVDParam start");
		Logger2.debug(TAG, mReqSymbol);
		Logger2.debug(TAG, Integer.toString(mReqCount));
		Logger2.debug(TAG, Integer.toString(mReqOffset));
		Logger2.debug(TAG, Integer.toString(mReqType));
		Logger2.debug(TAG, "*KLinePVDParam end");		
	}
}
